/*
 * Computes the MD5 checksum of a file as a 32-character lowercase hex string, reading it in 2 KB
 * chunks; PatchApplier compares these strings with the checksums stored in its patch list.
 */
package empire.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class FileMd5Util {

    /**
     * Returns the lowercase hex MD5 of the file, or null if it cannot be read.
     */
    public static String fileMd5(File file) {
        byte[] bs = new byte[2048];
        String md5 = null;
        MessageDigest messagedigest;
        FileInputStream in = null;
        try {
            int len;
            messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(bs)) != -1) {
                messagedigest.update(bs, 0, len);
            }
            md5 = toHex(messagedigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }

    private final static char hexDigits[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Expects a 16-byte MD5 digest and writes two hex characters per byte, high nibble first; for
     * byte 0xAB (-85) the sign-extended int shifted right by 4 and masked gives 0xA, so the output
     * is "ab".
     */
    private static String toHex(byte[] bs) {
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte b = bs[i];
            str[k++] = hexDigits[b >>> 4 & 0xf];
            str[k++] = hexDigits[b & 0xf];
        }
        return new String(str);
    }

}
