/*
 * Half-size list popup whose entries come from EquipInfo.getTypeItems(); ItemSearchWindow.setType
 * receives the picked index.
 */
package com.garladex.trade;

import android.content.Context;

import com.garladex.dialog.DefaultListPopup;
import com.garladex.dialog.PanelSize;

public final class ItemTypePopup extends DefaultListPopup {
	public ItemTypePopup(Context context) {
		super(context, "物品类型", EquipInfo.getTypeItems(), PanelSize.POPUP_HALF);
	}
}
