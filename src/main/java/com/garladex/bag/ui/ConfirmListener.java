/*
 * Carries out a sale after a high-quality sell dialog is confirmed, reading the item from the
 * dialog's tag and the sell-all choice from its id.
 */
package com.garladex.bag.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.PlayerItem;

final class ConfirmListener implements OnMessageBoxConfirmListener {
    final BagPanel panel;

    ConfirmListener(final BagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onConfirm(MessageBox messageBox) {
        int id = messageBox.getId();
        Object tag = messageBox.getTag();
        if (tag != null && tag instanceof PlayerItem) {
            PlayerItem item = (PlayerItem) tag;
            // 2 表示全部卖出
            boolean all = false;
            // Id 2 sells the whole stack, while 1 or any other id sells one. A tag that isn't a
            // PlayerItem sells nothing and leaves the dialog open.
            if (id == 2) {
                all = true;
            } else if (id == 1) {
                all = false;
            }
            this.panel.sellItem(item, all);
            messageBox.removeFromParent();
        }
    }
}
