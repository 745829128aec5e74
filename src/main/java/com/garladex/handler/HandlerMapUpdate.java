package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.stage.EquipStage;
import empire.common.control.ControlMessage;
import empire.common.control.ControlMount;
import empire.common.control3.PacketHolder;

/**
 * Applies a ControlMount packet to the local player. Op 1 applies the sent mount. Op 2 clears by
 * mountId, then refreshes and reloads; the mount screen then reloads its gallery. Other ops, or a
 * missing player, are ignored. Always returns 0.
 */
public final class HandlerMapUpdate extends PacketHolder {
    public HandlerMapUpdate(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ControlMount) {
            ControlMount control = (ControlMount) this.packet;
            PlayerView player = WorldManager.getInstance().player;
            if (player != null) {
                switch (control.op) {
                    case 1:
                        player.addMount(control.mount);
                        break;
                    case 2:
                        player.removeMount(control.mountId);
                        player.refresh();
                        player.applyMountSpeed(player);
                        break;
                }
                // the mount screen (stage 14) reloads its gallery from the player
                if (GameThread.getInstance().getCurrentStage() instanceof EquipStage) {
                    Stage.sendMessage(1, null);
                }
            }
        }
        return 0;
    }
}
