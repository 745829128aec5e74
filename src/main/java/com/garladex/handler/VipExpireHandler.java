/*
 * Writes the VIP expiry time from a ControlTime packet into the local player's Player record.
 * Nothing changes when there is no PlayerView or it holds no Player, and every path returns 0.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlTime;
import empire.common.control3.PacketHolder;
import empire.common.data.Player;

public final class VipExpireHandler extends PacketHolder {
    
    public VipExpireHandler(final ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        Logger.logDebug();
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlTime)) {
            return 0;
        }
        
        final ControlTime c = (ControlTime) packet;
        final PlayerView playerModel = WorldManager.getInstance().player;
        if (playerModel == null) {
            return 0;
        }
        final Player player = playerModel.getPlayer();
        if (player != null) {
            // The time is stored as received, with no comparison against the current value or the
            // clock.
            player.vipExpireTime = c.time;
            new StringBuilder("###VIP vipExpireTime:").append(player.vipExpireTime);
            Logger.logDebug();
            final long expireTime = player.vipExpireTime;
        }
        return 0;
    }
}
