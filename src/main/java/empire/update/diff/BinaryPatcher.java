package empire.update.diff;

import java.io.EOFException;
import java.io.IOException;

/**
 * Builds the new file from the old one and a ".p" diff. The diff is a sequence of commands
 * until its end: i8 0 = copy {i32 offset, i32 length} from the old file, i8 1 = insert
 * {i32 length, bytes}.
 */
public final class BinaryPatcher {

    public static final byte COPY = 0;

    public static final byte INSERT = 1;

    /**
     * An unknown command, or a copy beyond the old file, ends with an IOException.
     */
    public static void patch(PatchFile oldFile, PatchFile diff, PatchFile newFile, boolean verbose)
        throws IOException {
        byte[] buf = new byte[8192];
        while (diff.getFilePointer() < diff.length()) {
            byte op = diff.readByte();
            int length;
            if (op == COPY) {
                int offset = diff.readInt();
                length = diff.readInt();
                if (offset < 0 || length < 0 || (long) offset + length > oldFile.length()) {
                    throw new IOException("copy outside the old file: " + offset + "+" + length);
                }
                oldFile.seek(offset);
            } else if (op == INSERT) {
                length = diff.readInt();
                if (length < 0) {
                    throw new IOException("bad insert length: " + length);
                }
            } else {
                throw new IOException("unknown patch command: " + op);
            }
            if (verbose) {
                System.out.println("patch: op=" + op + " length=" + length);
            }
            PatchFile from = op == COPY ? oldFile : diff;
            while (length > 0) {
                int n = from.read(buf, 0, Math.min(buf.length, length));
                if (n < 0) {
                    throw new EOFException();
                }
                newFile.write(buf, 0, n);
                length -= n;
            }
        }
    }

}
