/*
 * Keeps the bind-phone view's proving control enabled only while its phone field has text.
 */
package com.dorrevik.widget.layout;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
	final InfoLayout infoLayout;

	PhoneTextWatcher(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the phone from the view rather than from the Editable. Null or empty disables the
		// control, and one or more characters enables it.
		String phone = infoLayout.mBindPhoneView.getPhone();
		if (phone != null && phone.length() > 0) {
			infoLayout.mBindPhoneView.setProvingAble(true);
		} else {
			infoLayout.mBindPhoneView.setProvingAble(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
