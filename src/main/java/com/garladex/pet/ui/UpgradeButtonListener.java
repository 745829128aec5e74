/*
 * Checks an upgrade request before sending it. Nothing happens without a pet, and a pet at
 * GameCfg.MAX_PLAYER_LEVEL or one with no filled slot gets a toast. Otherwise selectedIds goes out
 * in a Packet with code 156 and the pet id as arg1. If any chosen material pet has a quality above
 * 3, the player confirms first and UpgradeConfirmListener sends the same packet.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.actor.PlayerView;
import com.garladex.ui.Dialogs;
import com.garladex.gesture.WorldManager;

import empire.common.GameCfg;
import empire.common.data.PetData;
import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

final class UpgradeButtonListener implements android.view.View.OnClickListener {
    final PetUpgradeDialog owner;

    UpgradeButtonListener(PetUpgradeDialog petUpgradeDialog) {
        this.owner = petUpgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug();
        boolean hasSelection = false;
        if (this.owner.selectedIds != null) {
            for (int i : this.owner.selectedIds) {
                // Any non-zero id counts as a filled slot.
                if (i != 0) {
                    hasSelection = true;
                    break;
                }
            }
        }
        if (this.owner.pet == null) {
        } else if (this.owner.pet.getAttr(1) >= GameCfg.MAX_PLAYER_LEVEL) {
            Dialogs.showToast(this.owner.pet.name + "已经满级咯~");
        } else if (!hasSelection) {
            Dialogs.showToast("要先选择宠物哦~");
        } else {
            // material pets above grade 3 need a confirmation first
            boolean needsConfirm = false;
            if (this.owner.selectedIds != null) {
                PlayerView playerView = WorldManager.getInstance().player;
                if (playerView != null) {
                    for (int petId : this.owner.selectedIds) {
                        // A null lookup, such as for an id the player does not hold, does not
                        // trigger the confirmation.
                        PetData selectedPet = playerView.getPetById(petId);
                        if (selectedPet != null && selectedPet.quality > 3) {
                            needsConfirm = true;
                            break;
                        }
                    }
                }
            }
            if (needsConfirm) {
                Dialogs.showConfirm(this.owner, "提示", "材料宠物将会消失，继续吗？", 0, true, new UpgradeConfirmListener(this.owner));
                // Returning here leaves the send to the confirm listener, so the packet is not
                // sent twice.
                return;
            }
            Packet packet = new Packet(156);
            packet.arg1 = this.owner.pet.id;
            packet.payload = this.owner.selectedIds;
            ActionPool.recycle(packet);
        }
    }
}
