/*
 * Maintains the local player's world buffs from ControlWorldBuff packets. Op 1 replaces a buff, op
 * 2 removes one by id, and op 3 sets the count of a buff already held. Any other op is logged as
 * an error. With no local PlayerView, the packet is ignored.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.ReminderType;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlWorldBuff;
import empire.common.control3.PacketHolder;
import empire.common.data.WorldBuff;

public final class WorldBuffHandler extends PacketHolder {
    
    public WorldBuffHandler(final ControlMessage packet) {
        super(packet);
    }
    
    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlWorldBuff)) {
            return 0;
        }
        
        final ControlWorldBuff c = (ControlWorldBuff)packet;
        final PlayerView playerView = WorldManager.getInstance().player;
        if (playerView == null) {
            return 0;
        }
        
        switch (c.op) {
            case 1: {
                final WorldBuff buff = c.worldBuff;
                if (playerView != null) {
                    if (buff != null) {
                        // Removing by id before addBuff means a resent buff replaces the earlier
                        // entry with that id rather than sitting beside it.
                        playerView.removeWorldBuff(buff.id);
                        playerView.addBuff(buff);
                        
                        WorldManager.getInstance();
                        // Only op 1 triggers the NO_BUFF reminder, and it sends stage message 4
                        // only while stage 1 is current. Removal and count changes do neither.
                        WorldManager.triggerReminder(ReminderType.NO_BUFF);
                        final Stage stage = GameThread.getInstance().getCurrentStage();
                        if (stage != null && 1 == stage.id) {
                            Stage.sendMessage(4, null);
                        }
                    }
                }
                break;
            }
            case 2: {
                final int id = c.worldBuffId;
                if (playerView != null) {
                    playerView.removeWorldBuff(id);
                }
                break;
            }
            case 3: {
                final int id = c.worldBuffId;
                final int count = c.count;
                if (playerView != null) {
                    // Op 3 changes the count only on a buff already held. An unknown id is logged,
                    // and no buff is created.
                    final WorldBuff worldBuff = playerView.getBuffById(id);
                    if (worldBuff == null) {
                        new StringBuilder("executeBuffUpdate: playerBuff is null. id=").append(id);
                        Logger.logError();
                    }
                    else{
                        worldBuff.count = count;
                    }
                }
                
                break;
            }
            default: {
                new StringBuilder("ControlWorldBuff, unknown op:").append(c.op);
                Logger.logError();
                break;
            }
        }
        return 0;
    }
}
