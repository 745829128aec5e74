/*
 * A full-size picker whose title is passed in and whose options come from InfoText.getLabelListC.
 * SettingsClickListener uses it for both ids 3 and 4, and createList shows the options in an
 * AssignPickerList.
 */
package com.garladex.r.settings;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.ui.list.AssignPickerList;
import com.garladex.text.InfoText;

import java.util.ArrayList;

public final class TitledListDialog extends SelectionDialog {
    public TitledListDialog(final Context context, final String title) {
        super(context, title, InfoText.getLabelListC(), PanelSize.POPUP_FULL, null, false);
    }

    @Override
    public final MenuGridView createList(final ArrayList list, final PanelSize panelSize,
                                         final Object o) {
        return new AssignPickerList(this.getContext(), list, panelSize);
    }
}
