package com.garladex.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by both boxes of SellSilverDialog; any edit recomputes the prices.
 */
final class ItemFilterWatcher implements TextWatcher {
	final SellSilverDialog owner;

	ItemFilterWatcher(SellSilverDialog dialog) {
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
