/*
 * Hosts a GridView of ranking rows. Its RankListAdapter reads this view's package-visible entries
 * list directly, so setEntries only replaces the list and tells the adapter to redraw.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.config.Canvas2;
import app.util.ScreenInfo;
import com.garladex.base.PanelContainer;

import java.util.List;

/**
 * Grid list of ranking entries.
 */
public final class RankListView extends PanelContainer {

	private BaseAdapter adapter;
	private GridView grid;
	List entries;

	public RankListView(Context context, List entries) {
		super(context);
		this.entries = entries;
		this.adapter = new RankListAdapter(this);

		// init grid view
		this.grid = new GridView(getContext());
		final ColorDrawable dr = new ColorDrawable(0);
		// A transparent ColorDrawable as the selector hides the grid's press and selection
		// highlight.
		this.grid.setSelector(dr);
		this.grid.setAdapter(adapter);

		// This is 43 layout units scaled by ScreenInfo.scaleY; at 1.5 the product is 64.5, and the
		// int cast gives 64 pixels.
		final int columnWidth = (int) (43 * ScreenInfo.scaleY);
		this.grid.setColumnWidth(columnWidth);
		this.addView(this.grid);
	}

	public final void setEntries(List entries) {
		this.entries = entries;
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void render(Canvas2 cs) {
	}

	@Override
	public final void release() {
		this.adapter = null;
		grid = null;
		entries = null;
	}
}
