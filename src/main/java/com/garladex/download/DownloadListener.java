package com.garladex.download;

/**
 * Receives whole-percent progress and idle/download state changes from AsyncDownloader.
 */
public abstract interface DownloadListener
{
  public abstract void onProgress(int paramInt);

  public abstract void onStateChanged(DownloadState paramDownloadState);
}
