/*
 * Footer tap handler: dispatches event 2 on the shared EventDispatcher, then calls beginLoading,
 * which ignores taps while a load is running.
 */
package com.garladex.ui.list;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class FooterClickListener implements View.OnClickListener
		{
	final LoadMoreListView listView;

	FooterClickListener(final LoadMoreListView listView)
			{
		this.listView = listView;
			}

	@Override
        public final void onClick(final View view)
			{
		EventDispatcher.getInstance().dispatch(2);
		this.listView.beginLoading();
			}
		}
