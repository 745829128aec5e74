/*
 * Relays unzip-from-assets progress to the manager's callback as a download percentage, and does
 * nothing while no callback is set.
 */
package com.garladex.update;

import app.util.ProgressListener;

final class ProgressForwarder implements ProgressListener {
   final UpdateManager manager;

   ProgressForwarder(UpdateManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onProgress(int percent) {
      if (manager.callback != null) {
         manager.callback.onDownloadPercent(percent);
      }

   }
}
