/*
 * Click handler that hides the pay-password set view's keyboard, then asks the InfoLayout to go
 * back.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class PayPwdSetBackListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	PayPwdSetBackListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		infoLayout.mPayPasswordSetView.hideKeyboard();
		infoLayout.onBack();
	}
}
