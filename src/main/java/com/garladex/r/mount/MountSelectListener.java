/*
 * Callback that receives the mount slot picked by a touch, or null when the touch hit no visible
 * slot.
 */
package com.garladex.r.mount;

public interface MountSelectListener {
   void onSelect(MountItemView itemView);
}
