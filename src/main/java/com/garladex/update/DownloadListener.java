/*
 * FileDownloader fires these once before transfer and after each chunk.
 */
package com.garladex.update;

public interface DownloadListener {
    void onPercent(int percent);
    void onTransfer(int percent, int transferred, int speed);
}
