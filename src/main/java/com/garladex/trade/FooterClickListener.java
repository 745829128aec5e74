/*
 * Lets a tap on the list footer trigger the same load as a pull: it plays click sound 2, then
 * calls loadMore.
 */
package com.garladex.trade;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class FooterClickListener implements android.view.View.OnClickListener {

	final PullLoadListView listView;

	FooterClickListener(PullLoadListView pullLoadListView) {
		listView = pullLoadListView;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().playSound(2);
		listView.loadMore();
	}
}
