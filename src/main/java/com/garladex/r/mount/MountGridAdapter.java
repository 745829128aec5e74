/*
 * Adapter that pages a mount list six at a time: each position is one page, built as a new
 * MountGridView over the shared list. It keeps the grid it built last, for draw, and holds the
 * last touched slot, which MountTouchListener writes. Until setMountCount is called, it reports
 * zero pages.
 */
package com.garladex.r.mount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;

import app.config.Canvas2;
import app.util.ScreenLayout;

import java.util.List;

public final class MountGridAdapter extends BaseAdapter {
   private int mountCount;
   private MountGridView gridView;
   private List mounts;
   /**
    * The last slot chosen on any page, or null after a touch that missed every visible slot.
    */
   public MountItemView touchedView;

   public MountGridAdapter() {
      this.gridView = null;
      this.mounts = null;
   }

   public final MountItemView getTouchedView() {
      return this.touchedView;
   }

   @Override
   public final int getCount() {
      // Ceiling division: 13 mounts give 2 full pages plus 1 for the remainder, so 3 pages; 0
      // mounts give 0 pages.
      int pageCount = this.mountCount / 6;
      if(this.mountCount % 6 != 0) {
         ++pageCount;
      }

      return pageCount;
   }

   @Override
   public final Object getItem(int position) {
      // Items are just page numbers; each grid reads the mounts itself.
      return Integer.valueOf(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
	      Object layout = view;
	      if(view == null) {
	    	  layout = new AbsoluteLayout(parent.getContext());
	      }

	      ((AbsoluteLayout)layout).removeAllViews();
	      // The layout is emptied first and always gets a new grid, so nothing from the previous
	      // page, including hidden slots, carries over.
	      MountGridView mgv = new MountGridView(parent.getContext());
	      mgv.setSelectListener(new MountTouchListener(this));
	      mgv.setMounts(this.mounts);
	      mgv.setMountCount(this.mountCount);
	      mgv.setPage(position);
	      mgv.refresh();

	      ((AbsoluteLayout)layout).addView(mgv, ScreenLayout.FILL_PARAMS);
	      // Only the grid built last is kept, so draw renders whichever page getView built most
	      // recently.
	      this.gridView = mgv;

	      return (AbsoluteLayout)layout;
   }

   public final void setMountCount(int count) {
      this.mountCount = count;
   }

   public final void draw(Canvas2 canvas) {
      if(this.gridView != null) {
         this.gridView.render(canvas);
      }

   }

   public final void setMounts(List mounts) {
      this.mounts = mounts;
   }
}
