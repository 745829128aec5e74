/*
 * Turns a touch on a MountGridView into a slot lookup and passes the result, which may be null, to
 * the grid's select listener.
 */
package com.garladex.r.mount;

import android.view.MotionEvent;
import android.view.View;

final class MountGridTouchListener implements View.OnTouchListener {
   final MountGridView gridView;

   MountGridTouchListener(MountGridView gridView) {
      this.gridView = gridView;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      int worldx = (int)motionEvent.getX();
      int worldy = (int)motionEvent.getY();
      if(this.gridView.selectListener != null) {
         MountItemView itemView = this.gridView.findSlotAt(worldx, worldy);
         this.gridView.selectListener.onSelect(itemView);
      }

      // Returning false leaves the event unconsumed, and every touch action, not just a tap,
      // reports a selection.
      return false;
   }
}
