/*
 * Called by PullLoadListView when the user asks for the next page.
 */
package com.garladex.trade;

public interface LoadMoreListener {

	void onLoadMore();
}
