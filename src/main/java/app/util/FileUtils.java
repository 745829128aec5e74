/*
 * Static file helpers that read assets, bitmaps and files, write and delete files, and unzip an
 * asset archive. writeFile, readFileBytes, fileExists, deleteRecursive and zip extraction resolve
 * paths against workDir, so initWorkDir should run before them. copyFile and getFileSize take
 * paths as given. Asset access goes through GameThread.context. In an unzip, unzipFromAssets sets
 * the shared byte counters, extractZip walks the archive, extractEntry writes each entry and adds
 * to copiedBytes, and any ProgressListener gets a percentage after each entry. Most failures are
 * logged or printed and come back as null, 0 or a negative code instead of an exception.
 */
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

public final class FileUtils
{
    /**
     * Path of the external storage root, read once at class load; initWorkDir appends the folder
     * name to it.
     */
    public static final String externalPath;
    private static final File externalDir;
    /**
     * Set through setProgressListener; while null, extraction reports no progress.
     */
    private static ProgressListener progressListener;
    /**
     * Base folder for the relative-path helpers; null until initWorkDir finds a location. With a
     * null parent, new File(workDir, path) treats path as given, so those helpers then resolve it
     * against the process's current directory.
     */
    public static File workDir;
    /**
     * Compressed size of the asset being unzipped, used as the progress denominator;
     * unzipFromAssets keeps it at least 1.
     */
    private static int totalBytes;
    /**
     * Uncompressed bytes written so far across all entries of the current unzip; unzipFromAssets
     * resets it and extractEntry raises it.
     */
    private static int copiedBytes;
    /**
     * One 4096-byte buffer that extractEntry reuses for every entry it writes.
     */
    private static byte[] copyBuffer;

    static
    {
        externalDir = Environment.getExternalStorageDirectory();
        externalPath = FileUtils.externalDir.getPath();
        FileUtils.workDir = null;
        FileUtils.totalBytes = 0;
        FileUtils.copiedBytes = 0;
        FileUtils.copyBuffer = new byte[4096];
    }

    /**
     * Extracts each entry under workDir with prefix joined to its name. Returns 0 once
     * getNextEntry reports no more entries, or -4 for a null stream or a zip IOException.
     * Per-entry results are not checked, so one failed entry does not stop the loop.
     */
    private static int extractZip(final String prefix, final ZipInputStream zipInputStream) {
        int result = -4;
        if (zipInputStream == null) {
            return result;
        }
        try {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                extractEntry(zipInputStream, zipEntry, prefix);
                if (FileUtils.progressListener != null) {
                    // Progress stays below 100 until every entry has been extracted.
                    int percent = (int)(FileUtils.copiedBytes / (FileUtils.totalBytes * 1.1f) * 100.0f);
                    if (percent >= 100) {
                        percent = 99;
                    }
                    FileUtils.progressListener.onProgress(percent);
                }
            }
            // Reached only when the loop ends normally, so an IOException from the archive skips
            // the final 100.
            if (FileUtils.progressListener != null) {
                FileUtils.progressListener.onProgress(100);
            }
            result = 0;
        }
        catch (IOException ex) {
            final String message = "unzipFileToTarget, e=" + ex;
            Logger.logError();
        }
        return result;
    }

    /**
     * Writes one entry to workDir/(prefix + name). prefix is joined with no separator, so a folder
     * prefix needs its own trailing slash. Returns 0 on success, -4 if the file cannot be opened or
     * written, and -5 for a null entry or name.
     */
    private static int extractEntry(final ZipInputStream zipInputStream, final ZipEntry zipEntry, final String prefix) {
        int result = -5;
        if (zipEntry != null) {
            final String name = zipEntry.getName();
            if (name != null) {
                final File file = new File(FileUtils.workDir, prefix + name);
                if (zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    result = 0;
                }
                else {
                    final File parentDir = new File(file.getParent());
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 4096);
                        int read;
                        // ZipInputStream returns -1 at the end of the current entry, not of the
                        // archive, so this loop writes only this entry's bytes.
                        while ((read = zipInputStream.read(FileUtils.copyBuffer, 0, 4096)) != -1) {
                            bufferedOutputStream.write(FileUtils.copyBuffer, 0, read);
                            final int copiedBytes = FileUtils.copiedBytes;
                            FileUtils.copiedBytes = read + copiedBytes;
                        }
                        // The finally block closes the stream too, and that close is the only one
                        // when opening or writing fails.
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        result = 0;
                    }
                    catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                        result = -4;
                    }
                    catch (IOException ex2) {
                        ex2.printStackTrace();
                        // Returning here still runs the finally block, so the stream is closed
                        // before -4 reaches extractZip, which ignores it.
                        return -4;
                    }
                    finally {
                        closeOutputStream(bufferedOutputStream);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Decodes a resource id with default options through GameThread.resources; BitmapFactory
     * returns null when the data cannot be decoded.
     */
    public static Bitmap decodeResource(final int resId) {
        return BitmapFactory.decodeResource(GameThread.resources, resId, null);
    }

    /**
     * Reads the whole asset into memory with readAllBytes and then decodes it. Returns null when
     * the asset cannot be opened or read, or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap loadBitmapFromAssets(final String assetName) {
        final byte[] bytes = readAllBytes(openAsset(assetName));
        Bitmap bitmap;
        if (bytes == null) {
            Logger.logError();
            bitmap = null;
        }
        else {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    /**
     * The listener stays set for later unzips until it is replaced; passing null turns reporting
     * off.
     */
    public static void setProgressListener(final ProgressListener progressListener) {
        FileUtils.progressListener = progressListener;
    }

    /**
     * Closes quietly: a null stream is ignored and any exception from close is logged rather than
     * thrown, so it can run in finally blocks after an earlier close.
     */
    public static void closeInputStream(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            }
            catch (Exception ex) {
                final String message = "safeCloseInputStream: e=" + ex.getMessage();
                Logger.logError();
            }
        }
    }

    /**
     * Output-stream counterpart of closeInputStream, with the same null and exception handling.
     */
    public static void closeOutputStream(final OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            }
            catch (Exception ex) {
                final String message = "safeCloseOutputStream: e=" + ex.getMessage();
                Logger.logError();
            }
        }
    }

    /**
     * Ignores null and prints, rather than throws, an IOException from close.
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
     * Prefers external storage whenever it is mounted, otherwise the activity's private files
     * directory. With neither, workDir keeps its previous value. For example, dirName "game" on
     * mounted storage gives externalPath + "/game".
     */
    public static void initWorkDir(final String dirName, final Activity activity) {
        String path = null;
        if (isExternalStorageMounted()) {
            path = FileUtils.externalPath + "/" + dirName;
        }
        else if (activity != null) {
            path = activity.getFilesDir().getAbsolutePath() + "/" + dirName;
        }
        if (path != null) {
            FileUtils.workDir = new File(path);
            if (!FileUtils.workDir.exists()) {
                FileUtils.workDir.mkdirs();
            }
        }
    }

    /**
     * Copies an asset into file, replacing its contents. Null arguments or an asset that cannot be
     * opened leave file untouched. Any I/O error is printed and dropped, so the caller gets no
     * signal of success or failure.
     */
    public static void copyAssetToFile(final String assetName, final File file) {
        if (file == null || assetName == null) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = openAsset(assetName);
            if (inputStream != null) {
                fileOutputStream = new FileOutputStream(file);
                final byte[] buffer = new byte[1024];
                while (true) {
                    final int read = inputStream.read(buffer);
                    // read returns -1 at the end of the stream; stopping on 0 as well also ends
                    // the loop if a read yields no bytes.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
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
     * Extracts an asset zip into workDir, prefixing each entry's path with prefix. The compressed
     * size is read first, through a separate open of the asset, because extractZip's percentage
     * divides by it. A missing asset gives size 0, clamped to 1, and a null zip stream, which
     * extractZip rejects with -4 before any progress call. That result is dropped, so failures
     * show only in the log.
     */
    public static void unzipFromAssets(final String assetName, final String prefix) {
        FileUtils.totalBytes = getAssetSize(assetName);
        if (FileUtils.totalBytes <= 0) {
            // Keeps the progress denominator positive; with 0, the float division in extractZip
            // would give NaN or infinity instead of a percentage.
            FileUtils.totalBytes = 1;
        }
        // Reset on each call so that progress counts only this archive.
        FileUtils.copiedBytes = 0;
        InputStream assetStream = null;
        ZipInputStream zipInputStream = null;
        try {
            assetStream = openAsset(assetName);
            if (assetStream != null) {
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(assetStream);
                zipInputStream = new ZipInputStream(bufferedInputStream);
            }
            extractZip(prefix, zipInputStream);
        }
        catch (Exception ex) {
            final String message = "unzipFileInAssets: e=" + ex.getMessage();
            Logger.logError();
        }
        finally {
            // Closing the ZipInputStream also closes the buffered and asset streams beneath it.
            // assetStream is closed separately for the case where no zip stream was created, and
            // closeInputStream ignores any error from a repeated close.
            closeInputStream(zipInputStream);
            closeInputStream(assetStream);
        }
    }

    /**
     * Overwrites workDir/path, creating parent folders first. Does nothing if workDir or array is
     * null.
     */
    public static void writeFile(final String path, final byte[] array) {
        if (FileUtils.workDir != null) {
            final File file = new File(FileUtils.workDir, path);
            if (array != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    final File parentDir = new File(file.getParent());
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates the file, so afterwards it holds exactly the
                    // bytes of array.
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

    /**
     * True whenever the external storage directory was obtained at class load; it does not tell
     * whether storage is mounted, which isExternalStorageMounted checks.
     */
    public static boolean isExternalDirAvailable() {
        boolean b = true;
        if (FileUtils.externalDir == null) {
            b = false;
        }
        return b;
    }

    /**
     * Copies between two paths taken as given, not under workDir. Returns 0 on success, or -1 for
     * any exception, such as a missing source or an unwritable destination. The destination is
     * truncated when it is opened, so a failure partway through can leave it holding part of the
     * source.
     */
    public static int copyFile(final String srcPath, final String destPath) {
        int result;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(srcPath);
            fileOutputStream = new FileOutputStream(destPath);
            final byte[] buffer = new byte[1024];
            while (true) {
                final int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            fileOutputStream.close();
            result = 0;
        }
        catch (Exception ex) {
            result = -1;
        }
        finally {
            closeInputStream(fileInputStream);
            closeOutputStream(fileOutputStream);
        }
        return result;
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened; the caller owns the
     * returned stream and must close it.
     */
    public static InputStream openAsset(final String assetName) {
        try {
            return GameThread.context.getAssets().open(assetName);
        }
        catch (Exception ex) {
            final String message = "getInputStream: e=" + ex.getMessage() + " file=" + assetName;
            Logger.logError();
            return null;
        }
    }

    /**
     * Like closeInputStream, but catches only IOException; readAllBytes uses it.
     */
    private static void closeStream(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            }
            catch (IOException ex) {
                final String message = "closeStream: e=" + ex.getMessage();
                Logger.logError();
            }
        }
    }

    /**
     * Environment.MEDIA_MOUNTED is "mounted", so read-only, removed or unmounted storage returns
     * false.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Free space on workDir's filesystem, computed as available blocks times block size, or 0 if
     * workDir is unset. blockSize is a long, so the product is computed in long and does not
     * overflow int: for example, 1,000,000 blocks of 4096 bytes give 4,096,000,000.
     */
    public static long getAvailableWorkDirSpace() {
        long bytes;
        if (FileUtils.workDir == null) {
            bytes = 0L;
        }
        else {
            final StatFs statFs = new StatFs(FileUtils.workDir.getPath());
            final long blockSize = statFs.getBlockSize();
            statFs.getBlockCount();
            bytes = statFs.getAvailableBlocks() * blockSize;
        }
        return bytes;
    }

    /**
     * Allocates as many bytes as available() reports on the stream, and readFully must fill
     * exactly that many. Returns null for a null stream or for any IOException, including an
     * EOFException when the stream ends early. Both streams are closed in every case, so the
     * caller must not reuse inputStream.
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
            catch (IOException ex) {
                final String message = "getInputStream: e=" + ex.getMessage();
                Logger.logError();
            }
            finally {
                closeStream(dataInputStream);
                closeStream(inputStream);
            }
        }
        return array;
    }

    public static byte[] readAssetBytes(final String assetName) {
        return readAllBytes(openAsset(assetName));
    }

    /**
     * Measures a path as given, not under workDir; a missing file and an empty file both return 0.
     */
    public static long getFileSize(final String path) {
        final String message = "getFileSizeInSD filePath=" + path;
        Logger.logDebug();
        final File file = new File(path);
        long size;
        if (!file.exists()) {
            Logger.logError();
            size = 0L;
        }
        else {
            size = file.length();
        }
        return size;
    }

    // Deletes the direct children of a directory, then the entry itself.
    public static void deleteRecursive(final String path) {
        if (path != null) {
            final File file = new File(FileUtils.workDir, path);
            if (file.isDirectory()) {
                final String[] list = file.list();
                for (int i = 0; i < list.length; ++i) {
                    // The path is resolved under workDir. File.delete removes only files and empty
                    // folders, so a child folder that still has entries stays, and then so does
                    // this folder.
                    new File(file, list[i]).delete();
                }
            }
            file.delete();
        }
    }

    public static boolean fileExists(final String path) {
        return new File(FileUtils.workDir, path).exists();
    }

    /**
     * Reads a workDir file into an array sized by available() and filled by a single read call.
     * Returns null if the file is missing, empty or unreadable.
     */
    public static byte[] readFileBytes(final String path) {
        byte[] array = null;
        final File file = new File(FileUtils.workDir, path);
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
     * Opens the asset on its own just to ask available(), then closes it. Any IOException gives 0,
     * which unzipFromAssets clamps to 1.
     */
    private static int getAssetSize(final String assetName) {
        int available;
        InputStream inputStream = null;
        try {
            inputStream = GameThread.context.getResources().getAssets().open(assetName);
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
