package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import app.core.GameThread;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers for assets, the work directory and zip extraction. All state is static, so the
 * progress counters and copy buffer are shared by every caller.
 */
public final class FileUtils
{
    public static final String externalPath;
    private static final File externalDir;
    private static ProgressListener progressListener;
    public static File workDir;
    private static int totalBytes;
    private static int copiedBytes;
    private static byte[] copyBuffer;

    static
    {
        externalDir = Environment.getExternalStorageDirectory();
        externalPath = FileUtils.externalDir.getPath();
        FileUtils.workDir = null;
        FileUtils.totalBytes = 0;
        FileUtils.copiedBytes = 0;
        // One 4096-byte buffer serves every extracted entry, and extractEntry reads at most 4096
        // bytes into it at a time.
        FileUtils.copyBuffer = new byte[4096];
    }

    /**
     * Extracts each entry under workDir with the prefix s joined to its name. Returns 0 once
     * getNextEntry reports no more entries, or -4 for a null stream or a zip IOException.
     * Per-entry results are not checked, so one failed entry does not stop the loop.
     */
    private static int extractZip(final String s, final ZipInputStream zipInputStream) {
        int n = -4;
        if (zipInputStream == null) {
            return n;
        }
        try {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                extractEntry(zipInputStream, zipEntry, s);
                if (FileUtils.progressListener != null) {
                    // Progress stays below 100 until every entry has been extracted.
                    int n2 = (int)(FileUtils.copiedBytes / (FileUtils.totalBytes * 1.1f) * 100.0f);
                    // totalBytes is the zip asset's own size, while copiedBytes counts
                    // uncompressed output, so the ratio can pass 1. For example, 1100 bytes copied
                    // of a 1000-byte asset gives 1100 / 1100 * 100 = 100, which is clamped to 99.
                    if (n2 >= 100) {
                        n2 = 99;
                    }
                    FileUtils.progressListener.onProgress(n2);
                }
            }
            // 100 is reported only after the whole archive has been read.
            if (FileUtils.progressListener != null) {
                FileUtils.progressListener.onProgress(100);
            }
            n = 0;
        }
        catch (IOException ex) {
            final String message = "unzipFileToTarget, e=" + ex;
            Logger.logError();
        }
        return n;
    }

    /**
     * Writes one entry to workDir/(s + name). s is joined with no separator, so a folder prefix
     * needs its own trailing slash. Returns 0 on success, -4 if the file cannot be opened or
     * written, and -5 for a null entry or name.
     */
    private static int extractEntry(final ZipInputStream zipInputStream, final ZipEntry zipEntry, final String s) {
        int n = -5;
        if (zipEntry != null) {
            final String name = zipEntry.getName();
            if (name != null) {
                final File file = new File(FileUtils.workDir, s + name);
                if (zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    n = 0;
                }
                else {
                    // The parent folders must exist before FileOutputStream can create the file.
                    final File file2 = new File(file.getParent());
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 4096);
                        int read;
                        // ZipInputStream returns -1 at the end of the current entry, not the end
                        // of the archive. Each chunk read adds to the progress count.
                        while ((read = zipInputStream.read(FileUtils.copyBuffer, 0, 4096)) != -1) {
                            bufferedOutputStream.write(FileUtils.copyBuffer, 0, read);
                            final int copiedBytes = FileUtils.copiedBytes;
                            FileUtils.copiedBytes = read + copiedBytes;
                        }
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        n = 0;
                    }
                    catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                        n = -4;
                    }
                    catch (IOException ex2) {
                        ex2.printStackTrace();
                        return -4;
                    }
                    finally {
                        closeOutputStream(bufferedOutputStream);
                    }
                }
            }
        }
        return n;
    }

    public static Bitmap decodeResource(final int n) {
        return BitmapFactory.decodeResource(GameThread.resources, n, null);
    }

    /**
     * Reads the whole asset into memory, then decodes it. Returns null, after logging, if the
     * asset cannot be opened or read.
     */
    public static Bitmap loadBitmapFromAssets(final String s) {
        final byte[] readAllBytes = readAllBytes(openAsset(s));
        Bitmap decodeByteArray;
        if (readAllBytes == null) {
            Logger.logError();
            decodeByteArray = null;
        }
        else {
            decodeByteArray = BitmapFactory.decodeByteArray(readAllBytes, 0, readAllBytes.length);
        }
        return decodeByteArray;
    }

    public static void setProgressListener(final ProgressListener progressListener) {
        FileUtils.progressListener = progressListener;
    }

    /**
     * A null stream is ignored, and a failed close is logged rather than thrown.
     */
    public static void closeInputStream(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            }
            catch (Exception obj) {
                final String message = "safeCloseInputStream: e=" + obj.getMessage();
                Logger.logError();
            }
        }
    }

    /**
     * A null stream is ignored, and a failed close is logged rather than thrown.
     */
    public static void closeOutputStream(final OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            }
            catch (Exception obj) {
                final String message = "safeCloseOutputStream: e=" + obj.getMessage();
                Logger.logError();
            }
        }
    }

    /**
     * A null file is ignored, and a failed close prints its stack trace rather than throwing.
     */
    public static void closeRandomAccessFile(final RandomAccessFile randomAccessFile) {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uses external storage when it is mounted, and otherwise the activity's private files folder.
     * With no mount and a null activity, workDir keeps its previous value. Every relative path in
     * this class resolves against workDir.
     */
    public static void initWorkDir(final String s, final Activity activity) {
        String string = null;
        if (isExternalStorageMounted()) {
            string = FileUtils.externalPath + "/" + s;
        }
        else if (activity != null) {
            string = activity.getFilesDir().getAbsolutePath() + "/" + s;
        }
        if (string != null) {
            FileUtils.workDir = new File(string);
            if (!FileUtils.workDir.exists()) {
                FileUtils.workDir.mkdirs();
            }
        }
    }

    /**
     * Copies in 1 KB chunks. A null argument or a missing asset makes this a no-op, and any
     * exception is printed, not thrown.
     */
    public static void copyAssetToFile(final String s, final File file) {
        if (file == null || s == null) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = openAsset(s);
            if (inputStream != null) {
                fileOutputStream = new FileOutputStream(file);
                final byte[] array = new byte[1024];
                while (true) {
                    final int read = inputStream.read(array);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(array, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            closeOutputStream(fileOutputStream);
            closeInputStream(inputStream);
        }
    }

    /**
     * totalBytes is set before extraction so the progress ratio has a denominator. It is raised to
     * at least 1 so that ratio stays finite.
     */
    public static void unzipFromAssets(final String s, final String s2) {
        FileUtils.totalBytes = getAssetSize(s);
        if (FileUtils.totalBytes <= 0) {
            FileUtils.totalBytes = 1;
        }
        FileUtils.copiedBytes = 0;
        InputStream open = null;
        ZipInputStream zipInputStream = null;
        try {
            open = openAsset(s);
            if (open != null) {
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(open);
                zipInputStream = new ZipInputStream(bufferedInputStream);
            }
            // A missing asset leaves the stream null, and extractZip then returns -4. That result
            // is dropped here.
            extractZip(s2, zipInputStream);
        }
        catch (Exception ex) {
            final String message = "unzipFileInAssets: e=" + ex.getMessage();
            Logger.logError();
        }
        finally {
            closeInputStream(zipInputStream);
            closeInputStream(open);
        }
    }

    /**
     * Overwrites workDir/s, creating parent folders first. Does nothing if workDir or array is
     * null.
     */
    public static void writeFile(final String s, final byte[] array) {
        if (FileUtils.workDir != null) {
            final File file = new File(FileUtils.workDir, s);
            if (array != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    final File file2 = new File(file.getParent());
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(array);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
                finally {
                    closeOutputStream(fileOutputStream);
                }
            }
        }
    }

    public static boolean isExternalDirAvailable() {
        boolean b = true;
        if (FileUtils.externalDir == null) {
            b = false;
        }
        return b;
    }

    /**
     * Takes full paths, not paths relative to workDir. Returns 0 after copying, or -1 on any
     * exception, including a missing source.
     */
    public static int copyFile(final String s, final String s2) {
        int n;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(s);
            fileOutputStream = new FileOutputStream(s2);
            final byte[] array = new byte[1024];
            while (true) {
                final int read = fileInputStream.read(array);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(array, 0, read);
            }
            fileInputStream.close();
            fileOutputStream.close();
            n = 0;
        }
        catch (Exception ex) {
            n = -1;
        }
        finally {
            closeInputStream(fileInputStream);
            closeOutputStream(fileOutputStream);
        }
        return n;
    }

    /**
     * Returns null and logs instead of throwing, so every caller must handle null.
     */
    public static InputStream openAsset(final String s) {
        try {
            return GameThread.context.getAssets().open(s);
        }
        catch (Exception obj) {
            final String message = "getInputStream: e=" + obj.getMessage() + " file=" + s;
            Logger.logError();
            return null;
        }
    }

    private static void closeStream(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            }
            catch (IOException obj) {
                final String message = "closeStream: e=" + obj.getMessage();
                Logger.logError();
            }
        }
    }

    /**
     * Environment.MEDIA_MOUNTED holds this same "mounted" string.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Bytes free for the app on workDir's file system, computed in long. For example, 4096-byte
     * blocks * 250000 available = 1,024,000,000. Returns 0 when workDir is unset.
     */
    public static long getAvailableWorkDirSpace() {
        long n;
        if (FileUtils.workDir == null) {
            n = 0L;
        }
        else {
            final StatFs statFs = new StatFs(FileUtils.workDir.getPath());
            final long n2 = statFs.getBlockSize();
            statFs.getBlockCount();
            n = statFs.getAvailableBlocks() * n2;
        }
        return n;
    }

    /**
     * Sizes the buffer from available(), so this relies on that call reporting the full remaining
     * length. Both the wrapper and the source are closed on every path, and null is returned on
     * error.
     */
    private static byte[] readAllBytes(final InputStream inputStream) {
        byte[] array = null;
        if (inputStream != null) {
            final DataInputStream dataInputStream = new DataInputStream(inputStream);
            try {
                final byte[] bytes = new byte[dataInputStream.available()];
                dataInputStream.readFully(bytes);
                array = bytes;
            }
            catch (IOException obj) {
                final String message = "getInputStream: e=" + obj.getMessage();
                Logger.logError();
            }
            finally {
                closeStream(dataInputStream);
                closeStream(inputStream);
            }
        }
        return array;
    }

    public static byte[] readAssetBytes(final String s) {
        return readAllBytes(openAsset(s));
    }

    /**
     * Takes a full path, not one relative to workDir. Returns 0 for a missing file.
     */
    public static long getFileSize(final String s) {
        final String message = "getFileSizeInSD filePath=" + s;
        Logger.logDebug();
        final File file = new File(s);
        long n;
        if (!file.exists()) {
            Logger.logError();
            n = 0L;
        }
        else {
            n = file.length();
        }
        return n;
    }

    // Deletes the direct children of a directory, then the entry itself.
    public static void deleteRecursive(final String s) {
        if (s != null) {
            final File file = new File(FileUtils.workDir, s);
            if (file.isDirectory()) {
                final String[] list = file.list();
                for (int i = 0; i < list.length; ++i) {
                    // File.delete does nothing to a non-empty folder, so a nested folder with
                    // contents stays, and then so does this one.
                    new File(file, list[i]).delete();
                }
            }
            file.delete();
        }
    }

    public static boolean fileExists(final String s) {
        return new File(FileUtils.workDir, s).exists();
    }

    /**
     * Returns null for a missing or empty file. Otherwise fills a buffer sized by available() with
     * a single read().
     */
    public static byte[] readFileBytes(final String s) {
        byte[] array = null;
        final File file = new File(FileUtils.workDir, s);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                final int available = fileInputStream.available();
                if (available > 0) {
                    array = new byte[available];
                    fileInputStream.read(array);
                }
                fileInputStream.close();
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
            finally {
                closeInputStream(fileInputStream);
            }
        }
        return array;
    }

    /**
     * Returns the asset's available() byte count, or 0 when the asset cannot be opened.
     */
    private static int getAssetSize(final String s) {
        int available;
        InputStream inputStream = null;
        try {
            inputStream = GameThread.context.getResources().getAssets().open(s);
            available = inputStream.available();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            available = 0;
        }
        finally {
            closeInputStream(inputStream);
        }
        return available;
    }
}
