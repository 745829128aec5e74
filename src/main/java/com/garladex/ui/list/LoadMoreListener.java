/*
 * Callback that LoadMoreListView invokes from beginLoading when a new load starts.
 */
package com.garladex.ui.list;

public interface LoadMoreListener
		{
	void onLoadMore();
		}
