/*
 * Pet picker built on SelectionDialog. It hands the item list and size to the base class in
 * PetListMode.POPUP_LIST, and createList turns the given items, size and extra object into a
 * DataDetailPickerList for display.
 */
package com.garladex.pet.ui;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.r.popup.button.PetListMode;
import com.garladex.ui.list.DataDetailPickerList;

import java.util.ArrayList;

public final class PetPickDialog extends SelectionDialog {
    public PetPickDialog(Context context, String title, ArrayList arrayList, PanelSize panelSize) {
        super(context, title, arrayList, panelSize, PetListMode.POPUP_LIST);
    }

    @Override
    public final MenuGridView createList(ArrayList arrayList, PanelSize panelSize, Object obj) {
        return new DataDetailPickerList(getContext(), arrayList, panelSize, obj);
    }
}
