/*
 * Stores the slot chosen in a mount grid page on its adapter, and dispatches event 2 only when a
 * real slot was hit.
 */
package com.garladex.r.mount;

import app.util.Logger;

import com.garladex.bgm.EventDispatcher;

final class MountTouchListener implements MountSelectListener {
   final MountGridAdapter adapter;

   MountTouchListener(MountGridAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onSelect(MountItemView itemView) {
      if(itemView != null) {
         EventDispatcher.getInstance().dispatch(2);
      }

      // Stored even when null, so a touch outside any slot clears the previous selection.
      this.adapter.touchedView = itemView;
      String logString = "MountGridViewListener: touchView setTo=" + this.adapter.touchedView;
      Logger.logDebug();
   }
}
