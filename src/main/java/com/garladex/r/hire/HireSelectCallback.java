/*
 * Turns a selected soldier into a persistent confirm box. The box text names the cost and the
 * soldier, the box is tagged with the soldier, and the window's resultListener answers it.
 */
package com.garladex.r.hire;

import app.util.StringUtil;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.data.ShopSoldier;

final class HireSelectCallback implements HireSelectListener {
    final HireShopWindow window;

    HireSelectCallback(HireShopWindow hireShopWindow) {
        this.window = hireShopWindow;
    }

    @Override
    public final void onSelect(ShopSoldier shopSoldier) {
        String str = "";
        // A null soldier still opens the box, with empty text and a null tag that
        // HireResultListener rejects.
        if (shopSoldier != null) {
            str = "你要花费" + Descriptions.joinStats(shopSoldier.money1, shopSoldier.money2, shopSoldier.money3, Colors.indigo) + "雇佣" + StringUtil.colorize(shopSoldier.name, Colors.indigo) + "吗？";
        }
        Dialogs.showPersistentMessage(this.window, "提示", str, 0, this.window.resultListener).setTag(shopSoldier);
    }
}
