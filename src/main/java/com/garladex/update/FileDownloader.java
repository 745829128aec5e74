/*
 * Downloads a URL into a file with an HTTP range request that resumes at a byte offset, and
 * reports progress to one registered listener. download returns 0 on success or when nothing
 * remains. It returns -1 for an unknown length or a socket error and -2 for too little free space
 * or another I/O error. It returns -3 for null arguments, a missing file or a non-I/O exception.
 */
package com.garladex.update;

import app.util.FileUtils;
import app.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

public final class FileDownloader {
    private DownloadListener listener;
    private static FileDownloader instance = null;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private FileDownloader() {
    }

    public final void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public final int download(String url, String savePath, long startPos) {
        if (url == null || savePath == null) {
            return -3;
        }
        int result = -3;
        InputStream in = null;
        RandomAccessFile out = null;
        HttpURLConnection conn = null;
        File dstFile = new File(savePath);
        // Precondition: savePath has a parent directory, which is created if absent.
        dstFile.getParentFile().mkdirs();
        
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("User-Agent", "NetFox");
            // Asks for bytes from startPos to the end, so the content length read next is the
            // remaining size, not the whole file.
            conn.setRequestProperty("RANGE", "bytes=" + startPos + "-");
            
            int length = conn.getContentLength();
            String msg = "remain Size=" + length + "startIndex =" + startPos;
            Logger.logDebug();
            
            if (length < 0) {
                return -1;
            } else if (length == 0) {
                Logger.logDebug();
                return 0;
            } else {
                // Whole size is the remaining length plus the offset: length 1000 at startPos 200
                // gives 1200.
                int total = (int)((long)length + startPos);
                long totalSize = total;
                long freeSize = FileUtils.getAvailableWorkDirSpace();
                // Need is 2.2 times the whole file less the bytes already saved: total 1200 at
                // offset 200 needs 2640 - 200 = 2440 bytes free.
                long needSize = (long)((float)totalSize * 2.2F) - startPos;
                msg = "checkSDFreeSizeToDownloadAndUnzip, totalFileSize=" + totalSize + "  minNeedSize=" + needSize + "  freeSize=" + freeSize;
                Logger.logDebug();
                
                if (freeSize < needSize) {
                    return -2;
                } else {
                    if (listener != null) {
                        // onPercent receives the whole file size in bytes here, not a percentage.
                        listener.onPercent(total);
                    }
                    
                    in = conn.getInputStream();
                    byte[] buf = new byte[1024];
                    out = new RandomAccessFile(savePath, "rw");
                    // Writing starts at startPos, so earlier bytes of an existing partial file are
                    // kept.
                    out.seek(startPos);
                    
                    long transferred = startPos;
                    long startTime = System.currentTimeMillis();
                    
                    int speed;
                    int len;
                    while ((len = in.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, len);
                        transferred += (long)len;
                        if (listener != null) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            // Speed counts only the bytes fetched in this call per elapsed
                            // millisecond; zero elapsed time gives 0 instead of dividing by zero.
                            speed = elapsed == 0L ? 0 : (int)((transferred - startPos) / elapsed);
                            // Progress includes the resumed bytes: 600 of 1200 gives 50.
                            int progress = (int)((float)transferred / totalSize * 100.0F);
                            listener.onTransfer(progress, (int)transferred, speed);
                        }
                    }
                    
                    Logger.logDebug();
                    result = 0;
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg = "download Exception,  e=" + e.toString();
            Logger.logDebug();
            
            // FileNotFoundException is tested before its superclass IOException, so it maps to -3.
            if (e instanceof SocketException) {
                result = -1;
            } else if (e instanceof FileNotFoundException) {
                result = -3;
            } else if (e instanceof IOException) {
                result = -2;
            }
            
            return result;
        } finally {
            // Runs after every return above, so an opened connection is always disconnected.
            Logger.logDebug();
            FileUtils.closeInputStream(in);
            FileUtils.closeRandomAccessFile(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
