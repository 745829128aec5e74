/*
 * Rebuilds the client world when a ControlUpdateWorld arrives. It records the map info and works
 * out whether, and how, the map changed. It passes teams, players and two position bytes to
 * WorldManager.initWorld, then reports load completion. After that it refreshes reminders, the
 * team and map UI, and the available missions. Map-change messages reach the stage only while the
 * current stage has id 2.
 */
package com.garladex.handler;

import app.config.ImageCache;
import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.launch.UpdateGate;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;
import com.garladex.r.ad.actionmenu.ReminderType;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlUpdateWorld;
import empire.common.control3.PacketHolder;
import empire.common.data.MapInfo;
import empire.common.data.Player;

public final class MapEnterHandler extends PacketHolder {
    
    public MapEnterHandler(final ControlMessage packet) {
        super(packet);
    }

    /**
     * Sends the given message id only when the current stage's id is 2. In any other stage the
     * event is not sent.
     */
    private static void notifyMapEvent(final int id) {
        if (GameThread.getInstance().getCurrentStage().id == 2) {
            Stage.sendMessage(id, null);
        }
    }

    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlUpdateWorld)) {
            return 0;
        }
        
        final ControlUpdateWorld c = (ControlUpdateWorld)packet;
        
        // A pending reload removes image cache group 5 before the new world is built. Clearing the
        // flag means the group is removed only on the first world update after the flag is set.
        if (WorldManager.pendingReload) {
        	ImageCache.getInstance().removeGroup(5);
            WorldManager.pendingReload = false;
        }
        
        final WorldManager worldManager = WorldManager.getInstance();
        // The id compared with WorldManager.currentMapId and passed to initWorld comes from
        // c.timestamp. The two bytes passed after it come from c.mode and c.resultCode. Bit 0 of
        // c.mapId decides whether c.player is passed or null.
        final long newMapId = c.timestamp;
        final byte playerX = c.mode;
        final byte playerY = c.resultCode;
        Player player = null;
        final int flags = c.mapId;
        
        worldManager.mapInfo = c.mapInfo;
        
        // last is read before initWorld runs, so the comparison uses the map id held before this
        // packet.
        final long last = WorldManager.currentMapId;
        final long now = newMapId;
        // mapEvent is -1 for the same id and 9 for a different id. It becomes 19 or 18 when the
        // high byte changes to 0 or 1. For example, moving from an id with high byte 1 to one with
        // high byte 0 gives 19. Two different ids with equal high bytes give 9.
        int mapEvent = 0;
        if (now == last) {
            mapEvent = -1;
        }
        else {
            mapEvent = 9;
            final byte current = MapInfo.highByte(now);
            final byte last2 = MapInfo.highByte(last);
            if (current != last2) {
                if (current == 0) {
                    mapEvent = 19;
                }
                else if (current == 1) {
                    mapEvent = 18;
                }
            }
        }
        if ((flags & 1) == 1) {
            player = c.player;
        }
        worldManager.setTeams(c.teamList);
        worldManager.initWorld(newMapId, playerX, playerY, player, c.playerList);
        
        worldManager.sendLoadComplete();
        
        
        WorldManager.triggerReminder(ReminderType.DUNGEON);
        WorldManager.triggerReminder(ReminderType.LEAVE_SECRET_PALCE);
        WorldManager.triggerReminder(ReminderType.RANK_SECRET_PALCE);
        WorldManager.refreshTeamUi();
        WorldManager.refreshMapUi();
        // hasSoldierShop is set from the shop count of the world just initialised, before the
        // NO_SOLDIER reminder is triggered.
        worldManager.hasSoldierShop = worldManager.getSoldierShopCount() > 0;
        
        WorldManager.getInstance();
        WorldManager.triggerReminder(ReminderType.NO_SOLDIER);
        
        new StringBuilder("hasSoldierShopInMap = ").append(worldManager.hasSoldierShop);
        Logger.logDebug();
        
        // Only positive values are sent, so staying on the same map (-1) sends no map event.
        if (mapEvent > 0) {
            notifyMapEvent(mapEvent);
        }

        // Leaving an excluded map for a non-excluded one sends messages 103 and 105.
        if (UpdateGate.getInstance().isExcluded(last)) {
            if (!UpdateGate.getInstance().isExcluded(now)) {
                notifyMapEvent(103);
                notifyMapEvent(105);
            }
        }
        
        MissionHelper.refreshAvailableMissions();
        return 0;
    }
}
