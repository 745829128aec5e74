package com.garladex.r.mail;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.StatusLabelButton;

import java.util.List;

public final class MailListAdapter
        extends MenuGridView {

    public MailListAdapter(Context context, List list) {
        super(context, list, PanelSize.POPUP_FULL, null);
    }

    /**
     * Every cell is a StatusLabelButton of the grid's size. data is not used to pick the type.
     */
    @Override
    protected final InfoPanel createButton(PanelSize size, Object data) {
        return new StatusLabelButton(getContext(), size);
    }
}
