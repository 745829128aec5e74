/*
 * Applies changes to who else is present on the current map. Op 0 adds the listed players; if a
 * team came along, it stores the team and refreshes its group. Op 1 removes one player's helper
 * model. Packets about the local player, or about a map other than the current one, are dropped.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.RelationNode;
import com.garladex.gesture.WorldManager;
import com.garladex.actor.GroupManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlJump;
import empire.common.control3.PacketHolder;
import empire.common.data.MapPlayer;

public final class MapChangeHandler extends PacketHolder {
	
	public MapChangeHandler(ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlJump))
			return 0;
		
		final ControlJump c = (ControlJump) this.packet;

		// The local player's own presence changes are ignored here.
		if (c.playerId == WorldManager.playerId)
			return 0;

		if (WorldManager.currentMapId != c.mapId) {
			String strDebug = "map ID is wrong! c.mapID=" + c.mapId + " world.mapID=" + WorldManager.currentMapId;
			Logger.logDebug();
			return 0;
		}
		
		int i;
		final WorldManager world = WorldManager.getInstance();
		
		switch (c.op) {
		case 0:
			MapPlayer mPlayer;
			RelationNode relation;
			boolean isTeammate = false;
			if (c.team != null)
				isTeammate = true;

			if (c.playerList != null)
			for (i = 0; i < c.playerList.size(); ++i) {
				mPlayer = (MapPlayer) c.playerList.get(i);
				if (mPlayer == null) {
					continue;
				}

				relation = world.addMapPlayer(mPlayer);
				// reset relation
				if (isTeammate == false && relation != null)
					relation.rebuildTeamQueue();
			}

			// update team info
			if (isTeammate) {
				// With a team, the team is stored and its group refreshed instead.
				world.putTeam(c.team);
				GroupManager.refreshGroupFor(c.team);
			}

			break;
		case 1:
			world.removeHelperModel(c.playerId, true);
			
			break;
		default:
			break;
		}
		
		return 0;
	}
}
