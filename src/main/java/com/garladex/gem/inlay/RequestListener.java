/*
 * Confirm handler for a craft-panel message box: it builds an ItemListMessage of type 97 that
 * targets the panel's selected formula and passes it to ActionPool.recycle.
 */
package com.garladex.gem.inlay;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import app.core.ActionPool;

final class RequestListener implements OnMessageBoxConfirmListener {

    final GemCraftPanel panel;

    RequestListener(GemCraftPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onConfirm(MessageBox box) {
        ItemListMessage msg = new ItemListMessage(97);
        // The panel's selectedFormula must be non-null when the user confirms, or this throws.
        msg.targetId = panel.selectedFormula.id;
        ActionPool.recycle(msg);
    }
}
