/*
 * One page of the mount grid: six fixed MountItemView slots in two columns and three rows. refresh
 * maps slot i to mount page*6+i in the shared list, flags the player's current mount, and hides
 * slots past mountCount. Touches go through MountGridTouchListener to findSlotAt and then to the
 * select listener; render passes drawing on to each slot. Set the mounts, count and page before
 * calling refresh.
 */
package com.garladex.r.mount;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.core.GameView;
import app.util.Logger;
import app.util.ScreenLayout;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

import empire.common.data.Mount;

import java.util.List;

public final class MountGridView extends GameView {
   protected List mounts;
   private MountItemView[] slots;
   private int mountCount;
   MountSelectListener selectListener;
   private int page;

   public MountGridView(Context context) {
      super(context);
      this.slots = new MountItemView[6];
      int x = 20;
      int y = 0;

      // two columns, three rows
      for(int i = 0; i < 6; ++i) {
         MountItemView mountItem = new MountItemView(this.getContext());
         layoutParams = ScreenLayout.createLayoutParams(190, 190, x, y);
         addView(mountItem, layoutParams);
         // Each slot's view id equals its index.
         mountItem.setId(i);
         this.slots[i] = mountItem;
         // After each odd index, y moves down 200 and x returns to 20, so the 190-square slots sit
         // at x 20 and 230 and at y 0, 200 and 400.
         if(i % 2 == 1) {
            y += 200;
            x = 20;
         } else {
            x += 210;
         }
      }

      this.setOnTouchListener(new MountGridTouchListener(this));
   }

   /**
    * Returns the first slot whose bounds contain the point, with all edges inclusive. If that slot
    * is hidden the search still stops and null is returned; null is also returned when no slot
    * matches.
    */
   protected final MountItemView findSlotAt(int worldX, int worldY) {
      MountItemView ret = null;
      if(this.slots != null) {
         MountItemView[] views = this.slots;
         int len = views.length;

         for(int idx = 0; idx < len; ++idx) {
            MountItemView mountItemView = views[idx];
            if(mountItemView != null) {
               int left = mountItemView.getLeft();
               int top = mountItemView.getTop();
               int right = mountItemView.getRight();
               int bottom = mountItemView.getBottom();
               if(worldX >= left && worldX <= right && worldY >= top && worldY <= bottom) {
                  if(mountItemView.getVisibility() == View.VISIBLE) {
                     ret = mountItemView;
                  }
                  break;
               }
            }
         }
      }

      return ret;
   }

   @Override
   public final void render(Canvas2 canvas) {
      MountItemView[] views = this.slots;
      int len = views.length;
      for(int i = 0; i < len; ++i) {
         views[i].render(canvas);
      }

   }

   public final void setMountCount(int count) {
      this.mountCount = count;
   }

   public final void refresh() {
      for(int slotIdx = 0; slotIdx < 6; ++slotIdx) {
         MountItemView slotView;
         if(this.slots == null) {
            slotView = null;
         } else if(slotIdx >= 0 && slotIdx < this.slots.length) {
            slotView = this.slots[slotIdx];
         } else {
            slotView = null;
         }

         if(slotView == null) {
            Logger.logError();
         } else {
            // Example: page 2, slot 3 maps to mount index 15.
            int mountIdx = this.page * 6 + slotIdx;

            Mount mount;
            // A missing list or an out-of-range index gives setMount a null mount.
            if(this.mounts == null) {
               mount = null;
            } else if(mountIdx >= 0 && mountIdx < this.mounts.size()) {
               mount = (Mount)this.mounts.get(mountIdx);
            } else {
               mount = null;
            }
            PlayerView player = WorldManager.getInstance().player;
            // The current-mount flag is false when no player exists.
            slotView.setMount(mount, player == null? false : player.isCurrentMount(mount));

            // hide invalid slots in last page
            if(mountIdx >= this.mountCount) {
               // Checked against mountCount, not the list size. Example: mountCount 13 on page 2
               // covers indexes 12 to 17, so slots 1 to 5 are hidden. Nothing here makes a slot
               // visible again; the adapter builds a new grid for each page.
               slotView.setVisibility(View.GONE);
            }
         }
      }
   }

   public final void setPage(int page) {
      this.page = page;
   }

   @Override
   public final void reset() {}

   @Override
   public final void release() {}

   public final void setSelectListener(MountSelectListener listener) {
      this.selectListener = listener;
   }

   public final void setMounts(List mounts) {
      this.mounts = mounts;
   }
}
