/*
 * Attached to all three SellItemDialog fields; it recomputes the shown prices after every edit.
 * The before and on-change hooks do nothing.
 */
package com.garladex.trade;

import android.text.Editable;
import android.text.TextWatcher;

final class SellAmountWatcher implements TextWatcher {
	final SellItemDialog owner;

	SellAmountWatcher(SellItemDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		owner.updatePrices();
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
