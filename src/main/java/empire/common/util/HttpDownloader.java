/*
 * Downloads the whole body of a URL into a byte array, printing the stack trace and returning null
 * on any failure. The timeouts are public static fields read at each call, so changing them
 * affects every later download. Both streams are closed in finally through null-tolerant helpers.
 */
package empire.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 网络数据下载工具类<br>
 * <br>
 */
public final class HttpDownloader {

    /** 连接超时 */
    public static int connectTimeout = 60000;

    /** 读取超时 */
    public static int readTimeout = 120000;

    /**
     * Skips a stream that was never opened and only prints close errors, so the finally block
     * cannot throw.
     */
    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private static void closeQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] download(String urlString) {
        byte[] imageData = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            in = urlConnection.getInputStream();
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int off = 0;
            int len = 0;
            int size = buffer.length;
            // 循环使用缓冲区，写满后从头开始
            while ((len = in.read(buffer, off, size - off)) >= 0) {
                out.write(buffer, off, len);
                off += len;
                if (off >= size) {
                    off = 0;
                }
            }
            buffer = null;
            imageData = out.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return imageData;
    }
}
