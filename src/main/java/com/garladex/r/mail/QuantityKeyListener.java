/*
 * Key listener for an ItemQuantityPopup's quantity field that caps the typed number at the
 * selected item's itemCount.
 */
package com.garladex.r.mail;

import android.view.KeyEvent;
import android.view.View;

import empire.common.util.StringUtil;

final class QuantityKeyListener implements View.OnKeyListener {
	
	final ItemQuantityPopup host;
	
	QuantityKeyListener(ItemQuantityPopup host) {
		this.host = host;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		String quantityStr = host.quantityField.getText().toString();
		// Text is parsed by StringUtil.parseIntOrDefault with 1 as the fallback value.
		int quantity = StringUtil.parseIntOrDefault(quantityStr, 1);
		
		// 检查物品数量
		if (host.selectedItem != null && host.selectedItem.itemCount < quantity) {
			host.quantityField.setText(String.valueOf(host.selectedItem.itemCount));
		}

		// the key event is not consumed
		return false;
	}

}
