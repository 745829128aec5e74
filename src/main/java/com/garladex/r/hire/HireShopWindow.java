/*
 * Top window of the mercenary shop. It holds a summary label with the helper count, a HireDialog
 * built from the item list, and two listeners: one links selection to confirmation, the other
 * links confirmation to the hire request. refresh reloads the dialog and rebuilds the summary;
 * render only forwards to the dialog.
 */
package com.garladex.r.hire;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.ViewFactory;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import java.util.List;

public final class HireShopWindow extends BaseDialog {
    /**
     * Passed to the HireDialog, so the detail view's hire button reaches it.
     */
    private HireSelectListener selectCallback = new HireSelectCallback(this);

    /**
     * Package-visible so HireSelectCallback can attach it to the confirm box.
     */
    OnMessageBoxConfirmListener resultListener = new HireResultListener(this);

    /**
     * Field initializers run after the BaseDialog constructor and before the constructor body. So
     * left and top hold what the superclass left there, and the label exists before setGravity is
     * called.
     */
    private TextView summaryLabel = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, buildSummary(), 412, 44, left + 13, top + 40 + 15);
    private HireDialog hireDialog;

    public HireShopWindow(Context context, List itemList) {
        super(context, "佣兵商店", PopupSize.BIG);
        this.summaryLabel.setGravity(Gravity.CENTER_VERTICAL);
        this.hireDialog = new HireDialog(context, itemList);
        this.hireDialog.setCallback(this.selectCallback);
        addContentView(this.hireDialog);
    }

    /**
     * Gives the current count over the fixed limit 4, for example 3/4. With no player, it returns
     * an error text instead.
     */
    private static String buildSummary() {
        StringBuilder sb = new StringBuilder();
        PlayerView playerView = WorldManager.getInstance().player;
        if (playerView == null) {
            return sb.append("error: myPlayer is null").toString();
        }
        return sb.append("·您当前助手数目：").append(String.valueOf(playerView.getBuffCount()) + "/" + String.valueOf(4)).toString();
    }

    @Override
    public final void refresh() {
        this.hireDialog.refresh();
        String buildSummary = buildSummary();
        this.summaryLabel.setText(buildSummary);
    }

    @Override
    public final void render(Canvas2 canvas) {
        if (this.hireDialog != null) {
            this.hireDialog.render(canvas);
        }
    }
}
