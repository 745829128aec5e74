/*
 * Click handler that switches the InfoLayout it holds to page 1 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ShowPageListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	ShowPageListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		infoLayout.toPage(1);
	}
}
