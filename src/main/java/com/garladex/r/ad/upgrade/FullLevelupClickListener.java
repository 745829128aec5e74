/*
 * Handles the single action button of FullLevelupView. The button id picks the action, and the
 * popup is then always closed.
 */
package com.garladex.r.ad.upgrade;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.actor.Buildings;
import com.garladex.skill.ui.PlayerMainView;

final class FullLevelupClickListener implements View.OnClickListener {
    final FullLevelupView owner;

    FullLevelupClickListener(FullLevelupView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

        // Ids come from FullLevelupView's clickId. 1 opens the upgrade building, 2 and 3 set a
        // default slot and send packet 10, and 4 falls through with no action.
        switch (id) {
            case 1:
                Buildings.openBuilding(owner.upgradeId);
                break;
            case 2:
                PlayerMainView.setDefaultSlot((byte) 2);
                ActionPool.recycle(new Packet(10));
                break;
            case 3:
                PlayerMainView.setDefaultSlot((byte) 1);
                ActionPool.recycle(new Packet(10));
                break;
            default:
        }

        // Runs for every id, so the popup closes after any press.
        owner.removeFromParent();
    }
}
