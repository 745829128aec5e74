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
