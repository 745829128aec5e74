/*
 * Updates the local player's ladder state from the server. Op 1 records the last challenge time
 * through the player view, and op 2 writes the challenge count onto the underlying player. Other
 * ops, another packet type, or no player leave everything unchanged. Every path returns 0.
 */
package com.garladex.handler;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlLadder;
import empire.common.control3.PacketHolder;

public final class EquipmentHandler extends PacketHolder {
	
	public EquipmentHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlLadder))
			return 0;

		final ControlLadder c = (ControlLadder) this.packet;

		final PlayerView player = WorldManager.getInstance().player;
		if (player == null)
			return 0;
		
		switch (c.op) {
		case 1:
			player.setLadderTime(c.lastChallengeTime);
			break;
		case 2:
			player.getPlayer().ladderChallengeCount = c.challengeCount;
			break;
		}
		
		return 0;
	}
}
