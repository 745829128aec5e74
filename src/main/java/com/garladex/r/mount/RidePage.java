/*
 * Screen that hosts one RiderPanel, built with two slot counts read from the current player, both
 * 0 when there is no player. Message 1 makes the panel reload its mounts. render draws the base
 * screen, then the panel, then dispatches events.
 */
package com.garladex.r.mount;

import android.content.Context;

import app.config.Canvas2;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.GameScreenView;
import com.garladex.gesture.WorldManager;

public final class RidePage extends GameScreenView {
    private RiderPanel panel;

    public RidePage(Context context) {
        super(context, "坐骑");

        int capacity = 0;
        int extraSlots = 0;
        WorldManager wm = WorldManager.getInstance();
        PlayerView p = wm.player;
        // capacity ends up as getVipExtraSlots and extraSlots as getVipMountSlots. With no player
        // both are 0, so the panel shows 0 / 0 in red.
        capacity += (p == null ? 0 : p.getVipExtraSlots());
        extraSlots = p == null ? 0 : p.getVipMountSlots();
        panel = new RiderPanel(getContext(), capacity, extraSlots);
        this.addContentView(panel);
    }

    @Override
    public final void onUnhandledMessage(int what, Object data) {
        switch (what) {
            case 1:
                if (panel != null) {
                    panel.refresh();
                }
                break;
        }
    }


    @Override
    public final void render(Canvas2 g) {
        super.render(g);
        if (panel != null) {
            panel.render(g);
        }
        dispatchEvent(g);
    }
}
