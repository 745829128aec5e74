/*
 * Takes the criteria chosen in the search window, closes the window, shows their summary on the
 * buy page and starts a fresh search from the first page.
 */
package com.garladex.trade;

final class SearchResultHandler implements SearchListener {

	final BuyPage buyPage;

	SearchResultHandler(BuyPage page) {
		buyPage = page;
	}

	@Override
	public final void onSearch(ItemSearchWindow itemsearchwindow, EquipInfo equipinfo) {
		if (itemsearchwindow != null) {
			itemsearchwindow.removeFromParent();
		}
		if (equipinfo != null) {
			String s = equipinfo.getSummary();
			buyPage.setInfoText(s);
		}
		buyPage.searchParams = equipinfo;
		buyPage.requestSearch(equipinfo, false);
	}
}
