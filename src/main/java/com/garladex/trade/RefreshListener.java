/*
 * Fetches the next buy-list page by repeating the stored search with paging on.
 */
package com.garladex.trade;

final class RefreshListener implements LoadMoreListener {

	final BuyPage buyPage;

	RefreshListener(BuyPage page) {
		buyPage = page;
	}

	@Override
	public final void onLoadMore() {
		buyPage.requestSearch(buyPage.searchParams, true);
	}
}
