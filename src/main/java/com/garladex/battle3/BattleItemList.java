/*
 * Item picker dialog for battle that hands its item ids, panel size and menu type to the selection
 * dialog superclass, which builds the grid through createList as a filtered picker list.
 */
package com.garladex.battle3;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.ui.list.FilteredPickerList;

import java.util.ArrayList;

public final class BattleItemList extends SelectionDialog {
	public BattleItemList(Context context, String title, ArrayList itemIds,
			PanelSize panelSize, ItemMenuType menuType) {
		// The byte argument is not read by the private constructor, and the superclass always gets
		// false as its last flag.
		this(context, title, itemIds, panelSize, menuType, (byte) 0);
	}

	private BattleItemList(Context context, String title, ArrayList itemIds,
			PanelSize panelSize, ItemMenuType menuType, byte args) {
		super(context, title, itemIds, panelSize, menuType, false);
	}

	@Override
	public final MenuGridView createList(ArrayList itemIds, PanelSize panelSize,
			Object model) {
		ArrayList ids = (itemIds == null) ? null : itemIds;
		ItemMenuType menuType = null;
		// Any non-null model is cast to ItemMenuType; a null model leaves the menu type null.
		if (model != null || (model instanceof ItemMenuType)) {
			menuType = (ItemMenuType) model;
		}

		return new FilteredPickerList(getContext(), ids, panelSize, menuType);
	}
}
