/*
 * Selection dialog listing EquipInfo's grade names in grade code order at POPUP_FULL size;
 * createList is overridden so the choices appear in an AssignPickerList.
 */
package com.garladex.trade;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.ui.list.AssignPickerList;

import java.util.ArrayList;

public final class RaritySelectDialog extends SelectionDialog {

	public RaritySelectDialog(Context context) {
		super(context, "\u9009\u62E9\u7A00\u6709\u5EA6", EquipInfo.getGradeNames(), PanelSize.POPUP_FULL, null);
	}

	@Override
	public final MenuGridView createList(ArrayList arraylist, PanelSize panelsize, Object obj) {
		return new AssignPickerList(getContext(), arraylist, panelsize);
	}
}
