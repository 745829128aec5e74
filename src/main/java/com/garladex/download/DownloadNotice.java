package com.garladex.download;

import com.garladex.ui.Dialogs;

/**
 * Shows the player AsyncDownloader's background download in the world: a notice when it starts and
 * its progress every 20 percent, up to 100.
 */
public final class DownloadNotice implements DownloadListener
{
  private int shownStep = -1;

  @Override
  public final void onProgress(int percent)
  {
    if (percent / 20 != this.shownStep)
    {
      this.shownStep = percent / 20;
      Dialogs.showToast("游戏资源已下载" + percent + "%");
    }
  }

  @Override
  public final void onStateChanged(DownloadState state)
  {
    if (state == DownloadState.DOWNLOAD)
      Dialogs.showToast("正在后台下载游戏资源");
  }
}
