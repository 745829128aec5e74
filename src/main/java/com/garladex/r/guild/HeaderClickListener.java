/*
 * A tap on the PullListView header dispatches event 2 through EventDispatcher, then puts the list
 * into its loading state.
 */
package com.garladex.r.guild;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class HeaderClickListener implements View.OnClickListener {
	private final PullListView owner;

	HeaderClickListener(PullListView pullListView) {
		this.owner = pullListView;
	}

	@Override
	public void onClick(View v) {
		final EventDispatcher e = EventDispatcher.getInstance();
		e.dispatch(2);
		this.owner.startLoading();
	}
}
