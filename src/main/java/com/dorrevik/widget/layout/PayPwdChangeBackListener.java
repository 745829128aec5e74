/*
 * Click handler that hides the pay-password change view's keyboard, then asks the InfoLayout to go
 * back.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class PayPwdChangeBackListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	PayPwdChangeBackListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		infoLayout.mPayPasswordChangeView.hideKeyboard();
		infoLayout.onBack();
	}
}
