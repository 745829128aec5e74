/*
 * Adapts FileDownloader events to the manager's callback. The pre-transfer event becomes
 * onFileProgress with the current file name, and each chunk becomes onDownloadSpeed.
 */
package com.garladex.update;

final class StepProgressListener implements DownloadListener {
   final UpdateManager manager;

   StepProgressListener(UpdateManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onPercent(int percent) {
      if (manager.callback != null) {
         // The value passed is the whole file size in bytes, as FileDownloader supplies it.
         manager.callback.onFileProgress(manager.currentFileName, percent);
      }

   }

   @Override
   public final void onTransfer(int percent, int transferred, int speed) {
      if (manager.callback != null) {
         UpdateCallback callback = manager.callback;
         String fileName = manager.currentFileName;
         callback.onDownloadSpeed(percent, transferred, speed);
      }

   }
}
