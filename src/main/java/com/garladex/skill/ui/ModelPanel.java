/*
 * Stacks a unit header above a battle body panel and feeds both the same BattleModel, taken either
 * from a live player view or from a snapshot. The body's top is the starting offset plus the
 * header's height, so the header must be built before the body is placed. Drawing and release are
 * forwarded to the header only.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.r.popup.BattlePanel;
import com.garladex.r.popup.PanelMode;
import com.garladex.r.popup.UnitInfoPanel;

import empire.common.data.BattleModel;
import empire.common.data.PlayerInfo;

public final class ModelPanel extends PanelContainer {
    private UnitInfoPanel headerView = null;
    private BattlePanel bodyView = null;
    private boolean isPlayerModel;

    public ModelPanel(Context context, boolean mine) {
        super(context);
        this.isPlayerModel = mine;
        // The start offset is 4 for the player's own model and 10 otherwise; e.g. an own model
        // with a 100-high header puts the body at 104.
        int currentTop = isPlayerModel ? 4 : 10;
        UnitInfoPanel header = new UnitInfoPanel(getContext(), isPlayerModel);
        AbsoluteLayout.LayoutParams layout = header.createLayoutParams();
        addView(header, layout);
        headerView = header;
        currentTop += headerView == null ? 0 : headerView.getPanelHeight();
        currentTop += 0;
        // An own model maps to PanelMode.PlayerModel, any other to PanelMode.MyPlayer.
        PanelMode mode = isPlayerModel ? PanelMode.PlayerModel : PanelMode.MyPlayer;
        BattlePanel body = new BattlePanel(getContext(), mode);
        addView(body, body.createLayoutParams(currentTop));
        bodyView = body;
    }
    
    private void updateData (BattleModel stats) {
        if ( headerView != null ) {
            headerView.setUnit(stats);
        }
        if (bodyView!=null) {
            bodyView.setData(stats);
        }
    }
    
    public final void setPlayer(PlayerView p) {
        if (p != null) {
            BattleModel model = p.getPlayer();
            updateData(model);
        }
    }

    public final void setSnapshot(PlayerInfo info) {
        if (info != null) {
            // The cast throws ClassCastException if the snapshot is not a BattleModel.
            BattleModel stats = (BattleModel) info;
            updateData(stats);
        }
    }

    @Override
    public final void render(Canvas2 c) {
        if ( headerView != null ) {
            headerView.render(c);
        }
    }

    @Override
    public final void release() {
        if (headerView != null) {
            headerView.release();
        }
    }

    public final int getHeaderHeight() {
        // -1 signals that no header exists.
        return headerView == null ? -1 : headerView.getPanelHeight();
    }

    public final BattlePanel getBodyView() {
        return bodyView;
    }
}
