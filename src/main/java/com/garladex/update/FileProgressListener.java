/*
 * Forwards patch progress to the manager's callback as a download percentage and, at 100, saves
 * the current local version with status 2.
 */
package com.garladex.update;

import empire.update.PatchProgressListener;

final class FileProgressListener implements PatchProgressListener {
   final UpdateManager manager;

   FileProgressListener(UpdateManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onProgress(int percent) {
      if (manager.callback != null) {
         manager.callback.onDownloadPercent(percent);
      }

      if (percent == 100) {
         UpdateManager.saveLastResInfo(manager.localVersion, 2);
      }

   }
}
