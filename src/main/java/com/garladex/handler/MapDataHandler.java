/*
 * Stores dungeon data pushed for the local player. A ControlUpdatePlayerDungeon with a non-null
 * playerDungeon is added to the player's dungeon records. Until WorldManager's playerDungeonLoaded
 * flag is true, each such packet also sets that flag from shouldShowDungeonReward.
 */
package com.garladex.handler;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlUpdatePlayerDungeon;
import empire.common.control3.PacketHolder;

/**
 * Get update dungeon data.
 */
public final class MapDataHandler extends PacketHolder {

    public MapDataHandler(final ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlUpdatePlayerDungeon)) {
            return 0;
        }
        final ControlUpdatePlayerDungeon c = (ControlUpdatePlayerDungeon)packet;
        if (c == null || c.playerDungeon == null) {
            return 0;
        }
        final WorldManager worldManager = WorldManager.getInstance();
        // While the flag is false, each packet evaluates it again. Once it is true, this handler
        // never changes it back.
        if (!worldManager.playerDungeonLoaded) {
            worldManager.playerDungeonLoaded = worldManager.shouldShowDungeonReward(c.playerDungeon);
        }
        
        final PlayerView playerModel = worldManager.player;
        if (playerModel != null) {
            // With no local player, the flag may still change, but no record is added.
            playerModel.addDungeonRecord(c.playerDungeon);
        }
        
        return 0;
    }
}
