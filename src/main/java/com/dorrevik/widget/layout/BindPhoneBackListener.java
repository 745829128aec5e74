/*
 * Click handler that hides the bind-phone view's keyboard, then asks the InfoLayout to go back.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class BindPhoneBackListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	BindPhoneBackListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		infoLayout.mBindPhoneView.hideKeyboard();
		infoLayout.onBack();
	}
}
