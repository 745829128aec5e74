/*
 * Copies an energy update from a ControlUpdateEnergy onto the local player. The energy goes into
 * attribute 93 of the PlayerView, and the packet's lastUpdateTime goes into the Player's
 * lastEnergyUpdateTime. With no local player, only an error is logged.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlUpdateEnergy;
import empire.common.control3.PacketHolder;
import empire.common.data.Player;

/**
 * Updates the player's energy and its last update time.
 */
public final class PlayerStatHandler extends PacketHolder {

    public PlayerStatHandler(final ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlUpdateEnergy)) {
            return 0;
        }
        
        final ControlUpdateEnergy c = (ControlUpdateEnergy)packet;
        final long lastTime = c.lastUpdateTime;
        final int energy = c.energy;
        final PlayerView playerModel = WorldManager.getInstance().player;
        if (playerModel == null) {
            Logger.logError();
        }
        else {
            playerModel.setAttribute(93, energy);
            // Precondition: the PlayerView holds a Player, because getPlayer's result is
            // dereferenced without a check.
            final Player player = playerModel.getPlayer();
            player.lastEnergyUpdateTime = lastTime;
        }
        
        return 0;
    }
}
