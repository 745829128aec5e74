/*
 * Opens the search window from the buy page's button: after a click sound, it preloads the page's
 * current criteria, registers the page's result handler, and adds the window to the parent panel
 * when one exists.
 */
package com.garladex.trade;

import android.view.View;

import com.garladex.base.PanelContainer;
import com.garladex.bgm.EventDispatcher;

final class SearchClickListener implements android.view.View.OnClickListener {

	final BuyPage buyPage;

	SearchClickListener(BuyPage page) {
		buyPage = page;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().playSound(2);
		ItemSearchWindow itemsearchwindow = new ItemSearchWindow(buyPage
				.getContext());
		itemsearchwindow.setCriteria(buyPage.searchParams);
		itemsearchwindow.setListener(buyPage.searchResultListener);
		PanelContainer panelcontainer = buyPage.getParentPanel();
		if (panelcontainer != null) {
			panelcontainer.addPanel(itemsearchwindow);
		}
	}
}
