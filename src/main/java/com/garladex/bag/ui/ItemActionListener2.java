/*
 * Turns the action panel's buttons into BagPanel requests. onAction ignores a null item and does
 * nothing while the panel is locked; otherwise it calls showBriefly and routes the type code to a
 * send method, a sell path or the shared item-use helper. Selling an item of quality 3 or higher
 * first opens a confirm dialog tagged with the item, and ConfirmListener later reads its id (1 for
 * one, 2 for all).
 */
package com.garladex.bag.ui;

import app.util.Logger;
import app.util.StringUtil;

import com.garladex.dialog.MessageBox;
import com.garladex.gesture.ItemUseHelper;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

final class ItemActionListener2 implements ItemActionListener {
    final BagPanel panel;

    ItemActionListener2(final BagPanel panel) {
        this.panel = panel;
    }

    /**
     * Closing the action panel drops the whole selection, not just the panel.
     */
    @Override
    public final void onClose() {
        this.panel.clearSelection();
    }

    @Override
    public final void onAction(int type, PlayerItem item) {
        if (item != null) {
            // Checked before showBriefly, so a tap on a locked panel sends nothing and sets
            // nothing.
            if (this.panel.isLocked()) {
                Logger.logDebug();
                return;
            }
            // The lock is set before the type is checked, including for types that send nothing.
            this.panel.showBriefly();
            switch (type) {
                // Types (EquipState's packets): 1 repair, 2 unequip, 3 sell one, 4 equip, 5 use,
                // 6 bind, 9 sell all.
                case 1: {
                    this.panel.sendMarkRequest(item);
                    return;
                }
                case 2: {
                    this.panel.sendUseRequest(item);
                    return;
                }
                case 3: {
                    Item data = null;
                    if (item != null) {
                        data = item.getItem();
                    }
                    if (data != null) {
                        // Quality 3 and up needs confirmation, and dialog id 1 tells
                        // ConfirmListener to sell one. Lower quality sells one at once, and an
                        // item with no data sends nothing.
                        if (data.quality >= 3) {
                            String msg = StringUtil.colorize("卖出", Colors.red) + data.name + "?";
                            msg = "是否确认" + msg;
                            MessageBox mb = Dialogs.showConfirm(panel.getParentPanel(), "提示", msg, 1, true, this.panel.confirmListener);
                            // The tag carries the item to ConfirmListener, which sells nothing
                            // without it.
                            mb.setTag(item);
                            mb.hideMessage();
                            return;
                        } else {
                            this.panel.sellItem(item, false);
                            return;
                        }
                    }
                    return;
                }
                case 4: {
                    this.panel.sendEquipRequest(item);
                    return;
                }
                case 6: {
                    this.panel.sendDropRequest(item);
                    return;
                }
                case 9: {
                    Item data = null;
                    if (item != null) {
                        data = item.getItem();
                    }
                    if (data != null) {
                        // Same as the single sale, but with dialog id 2 and sellItem(item, true),
                        // so the whole stack is sold.
                        if (data.quality >= 3) {
                            String msg = StringUtil.colorize("卖出", Colors.red) + data.name + "?";
                            msg = "是否确认" + msg;
                            MessageBox mb = Dialogs.showConfirm(panel.getParentPanel(), "提示", msg, 2, true, this.panel.confirmListener);
                            mb.setTag(item);
                            mb.hideMessage();
                        } else {
                            this.panel.sellItem(item, true);
                        }
                    }
                    return;
                }
                case 5: {
                    // Use goes through the shared helper rather than a packet built here, and its
                    // static screen is set to this panel's parent first.
                    ItemUseHelper.currentScreen = panel.getParentPanel();
                    ItemUseHelper.useItem(item);
                    return;
                }
                // Type codes not listed here, such as 7 and 8, do nothing beyond the showBriefly
                // call above.
                default: {
                    return;
                }
            }
        }
    }
}
