/*
 * Callback for a download's progress percentage and its IDLE or DOWNLOAD state changes.
 */
package com.garladex.download;

public abstract interface DownloadListener
{
  public abstract void onProgress(int percent);

  public abstract void onStateChanged(DownloadState state);
}
