/*
 * Handles clicks on DungeonDetailView's action button. It acts only on an interactive TextLabel
 * tagged with an Activity2 and then branches on the view id the detail view assigned: 0 sends a
 * teleport request and runs the filter popup's callback, 1 sends the text of the owner popup's
 * code field as packet type 217.
 */
package com.garladex.r.events;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.TextLabel;
import app.util.Logger;

import empire.common.data.Activity2;

final class ItemClickListener implements View.OnClickListener {

    final DungeonDetailView owner;

    ItemClickListener(DungeonDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof TextLabel) {
            // The dispatch happens for any TextLabel click, even when the button is not
            // interactive or has no activity tag.
            EventDispatcher.getInstance().dispatch(2);
            TextLabel button = (TextLabel) view;
            if (button.isInteractive()) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof Activity2) {
                    Activity2 activity = (Activity2) tag;
                    int id = view.getId();
                    if (id == 0) {
                        // Teleport button
                        int mapId = activity.mapId;
                        // The NPC id travels in the target array, while the activity id goes in as
                        // the third argument, which sendTeleport puts in secondParam.
                        int[] targets = new int[]{activity.npcId};
                        DungeonDetailView.sendTeleport(mapId, targets, activity.id);
                        // With the callback TabFactory installs, this closes the whole schedule
                        // popup after the request.
                        if (this.owner.owner.callback != null) {
                            ActionListener callback = this.owner.owner.callback;
                            callback.onAction();
                        }
                    } else if (id == 1) {
                        // Exchange button
                        Logger.logDebug();
                        // Nothing is sent until the code field exists; an empty field is still
                        // sent as an empty string.
                        if (this.owner.owner.codeInput != null) {
                            String code = this.owner.owner.codeInput.getText().toString();
                            Logger.logDebug();
                            Packet packet = new Packet(217);
                            packet.stringParam = code;
                            ActionPool.recycle(packet);
                        }
                    }
                }
            }
        }
    }
}
