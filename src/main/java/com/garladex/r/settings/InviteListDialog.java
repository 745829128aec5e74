/*
 * A full-size picker whose title comes from a resource string and whose options come from
 * InfoText.getLabelListB. SettingsClickListener opens it with id 2, and the base dialog shows the
 * options through the AssignPickerList built in createList.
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

public final class InviteListDialog extends SelectionDialog {
    public InviteListDialog(final Context context) {
        super(context, Descriptions.resourceString(2131100628), InfoText.getLabelListB(),
                PanelSize.POPUP_FULL, null, false);
    }

    @Override
    public final MenuGridView createList(final ArrayList list, final PanelSize panelSize, Object o) {
        return new AssignPickerList(this.getContext(), list, panelSize);
    }
}
