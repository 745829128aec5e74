/*
 * Click handler for the points panel. Every click dispatches event 2; only the view with id 1 also
 * closes the window through the static PointsPanel.closeWindow.
 */
package com.garladex.r.shop;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ActionClickListener implements View.OnClickListener {
    final PointsPanel panel;

    ActionClickListener(PointsPanel actionType) {
        this.panel = actionType;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        EventDispatcher.getInstance().dispatch(2);
        switch (id) {
            case 1:
                PointsPanel.closeWindow();
                return;
            default:
                return;
        }
    }
}
