/*
 * Turns a tap on the info panel's button into a callback call. The action comes from the view id
 * and the dungeon id from the view tag. Id 1 calls onClaim, id 0 calls onGo, and any other id does
 * nothing.
 */
package com.garladex.r.dungeon;

import android.view.View;

import app.ui.text.TextLabel;

import com.garladex.bgm.EventDispatcher;

final class DungeonInfoClickListener implements View.OnClickListener {
    final DungeonInfoPanel owner;

    DungeonInfoClickListener(DungeonInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof TextLabel) {
            EventDispatcher.getInstance().playSound(2);
            if (((TextLabel) view).isInteractive()) {
                final int action = view.getId();
                final Object data = view.getTag();
                // DungeonInfoPanel sets the tag to the dungeon id on each bind. A missing or
                // non-Integer tag, or a null callback, leaves only the sound.
                if (data != null && (data instanceof Integer)) {
                    final int dungeonId = (Integer) data;
                    switch (action) {
                        case 1:
                            if (owner.callback != null) {
                                owner.callback.onClaim(dungeonId);
                            }
                            break;
                        case 0:
                            if (owner.callback != null) {
                                owner.callback.onGo(dungeonId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
