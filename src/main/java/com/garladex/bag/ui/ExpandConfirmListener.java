/*
 * Sends the bag request once the expand dialog is confirmed, without looking at the dialog or its
 * id.
 */
package com.garladex.bag.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class ExpandConfirmListener implements OnMessageBoxConfirmListener {
    final BagPanel panel;

    ExpandConfirmListener(final BagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onConfirm(MessageBox dialog) {
        BagPanel.sendBagRequest();
    }
}
