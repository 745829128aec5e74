package com.garladex.r.mail;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

/**
 * Tapping the footer starts loading without any drag.
 */
final class LoadingClickListener implements View.OnClickListener {
	
	final PullDownListView owner;

	LoadingClickListener(PullDownListView listView) {
		owner = listView;
	}

	@Override
	public void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		// startLoading ignores the tap while a load is pending.
		owner.startLoading();
	}
}
