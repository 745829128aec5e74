/*
 * Opens a ShopOverlay on the current PanelContainer view when the resource bar's action fires,
 * unless a ShopOverlay or PointsPanel is already the top view.
 */
package com.garladex.ui;

import android.view.View;

import com.garladex.dialog.ResourceBarListener;
import com.garladex.base.PanelContainer;
import com.garladex.login.LoginPacketSender;
import com.garladex.r.shop.PointsPanel;
import com.garladex.r.shop.ShopOverlay;

import app.core.GameThread;
import app.core.GameView;

final class PanelOpenAction implements ResourceBarListener {
    public void onAction() {
        GameView gv = GameThread.getInstance().getCurrentView();
        if (gv instanceof PanelContainer) {
            PanelContainer container = (PanelContainer)gv;
            View topV = container.getTopView();
            if (!(topV instanceof ShopOverlay) && !(topV instanceof PointsPanel)) {
                // If sendVersionQuery returns true, the default notice is shown first, but the
                // overlay is opened either way.
                if (LoginPacketSender.sendVersionQuery()) {
                    UiHelper.showDefaultNotice();
                }
                ShopOverlay so = new ShopOverlay(GameThread.context);
                so.onShow();
                gv.addView(so);
            }
        }
    }
}
