/*
 * A full-size picker titled by a resource string, listing the options from InfoText.getLabelListA.
 * SettingsClickListener opens it with id 1 for the player count row, and createList shows the
 * options in an AssignPickerList.
 */
package com.garladex.r.settings;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.ui.list.AssignPickerList;
import com.garladex.text.Descriptions;
import com.garladex.text.InfoText;

import java.util.ArrayList;

public final class TeamListDialog extends SelectionDialog {
    public TeamListDialog(final Context context) {
        super(context, Descriptions.resourceString(2131100624), InfoText.getLabelListA(),
                PanelSize.POPUP_FULL, null, false);
    }

    @Override
    public final MenuGridView createList(final ArrayList list, final PanelSize panelSize,
                                         final Object o) {
        return new AssignPickerList(this.getContext(), list, panelSize);
    }
}
