/*
 * Click handler that creates a VipInfoDialog through LoadingIndicator.createPanel(false) and adds
 * it to the owning PointsPanel with addItem.
 */
package com.garladex.r.shop;

import android.view.View;

import com.garladex.r.ad.actionmenu.LoadingIndicator;
import com.garladex.r.vip.VipInfoDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final PointsPanel panel;

    ConfirmClickListener(PointsPanel itemPopup) {
        this.panel = itemPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VipInfoDialog panel = LoadingIndicator.createPanel(false);
        this.panel.addItem(panel);
    }
}
