package com.garladex.trade;

/**
 * Loads the next page using the stored search criteria.
 */
final class RefreshListener implements LoadMoreListener {

	final BuyPage buyPage;

	RefreshListener(BuyPage buyPage1) {
		buyPage = buyPage1;
	}

	@Override
	public final void onLoadMore() {
		buyPage.requestSearch(buyPage.searchParams, true);
	}
}
