/*
 * Click handler that hides the bind-question view's keyboard, then asks the InfoLayout to go back.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class BindQuestionBackListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	BindQuestionBackListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		infoLayout.mBindQuestionView.hideKeyboard();
		infoLayout.onBack();
	}
}
