package com.garladex.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by all three boxes; any edit, including setText, recomputes the prices.
 */
final class SellAmountWatcher implements TextWatcher {
	final SellItemDialog owner;

	SellAmountWatcher(SellItemDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public final void afterTextChanged(Editable paramEditable) {
		owner.updatePrices();
	}
	
	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
	
	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
