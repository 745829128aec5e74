/*
 * List panel inside ItemPickDialog. A FilteredPickerList of the given items fills the content, and
 * an ItemQuantityPopup header carries a PickConfirmListener for the owning dialog. When the user
 * confirms, that listener reads getSelectedItem and the popup's quantity.
 */
package com.garladex.r.mail;

import android.content.Context;

import com.garladex.dialog.ListDialog;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.ui.list.FilteredPickerList;
import com.garladex.text.Descriptions;
import app.util.Logger;
import empire.common.data.PlayerItem;

import java.util.List;

public final class ItemPickPanel extends ListDialog {
	
	private MenuGridView itemList;
	final ItemPickDialog dialog;
	public ItemPickPanel(ItemPickDialog dialog, Context context, List list) {
		super(context, PopupType.POPUP_BIG);
		this.dialog = dialog;
		// confirmButton is assigned before setHeader uses it; PickConfirmListener later reads it
		// for the attachment count and treats null as 0.
		confirmButton = new ItemQuantityPopup(getContext(),new PickConfirmListener(dialog));
		setHeader(confirmButton);
		setCenterText(Descriptions.resourceString(2131100533), getHeaderHeight());
		itemList = new FilteredPickerList(getContext(), list, PanelSize.POPUP_HALF, ItemMenuType.WORLD_USE);
		setContentFitted(itemList);
	}
	ItemQuantityPopup confirmButton;
	/**
	 * Returns the grid's current selection only when it is a PlayerItem. No list, no selection, or
	 * a value of any other type gives null, and PickConfirmListener then closes the dialog without
	 * calling back.
	 */
	public final PlayerItem getSelectedItem() {
		if (itemList == null) {
			return null;
		}
		Object selectedItem_Unsafe = itemList.getSelectedItem();
		if (selectedItem_Unsafe == null) {
			Logger.logDebug();
			return null;
		}
		
		if (!(selectedItem_Unsafe instanceof PlayerItem)) {
			Class clazz_new = selectedItem_Unsafe.getClass();
			clazz_new.toString();
			Logger.logDebug();
			Logger.logDebug();
			return null;
		}
		
		else {
			PlayerItem ret = (PlayerItem) selectedItem_Unsafe;
			String message = "selected:"+ret.toString();
			Logger.logDebug();
			return ret;
		}

	}
}
