/*
 * Renames the actor whose id a ControlRename carries through setName, with a colour chosen by
 * whether that id is the local player's; 0 is always returned.
 */
package com.garladex.handler;

import com.garladex.gesture.WorldManager;
import com.garladex.actor.RelationNode;
import com.garladex.actor.PlayerView;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlRename;
import empire.common.control3.PacketHolder;

public final class HandlerNamedModel extends PacketHolder {
	public HandlerNamedModel(ControlMessage packet) { super(packet); }

	@Override
	public int getType() {
		if (this.packet != null && this.packet instanceof ControlRename) {
			ControlRename c = (ControlRename)this.packet;
			// Compared with the static WorldManager.playerId to choose the colour below.
			int modelID = c.playerId;
			String name = c.name;
			// The local player gets PlayerView's colour and everyone else RelationNode's. Actors
			// not present in WorldManager are skipped.
			int color = modelID == WorldManager.playerId ? PlayerView.TEXT_COLOR : RelationNode.COLOR_BLUE;
			if (WorldManager.getInstance().getActor(modelID) != null) WorldManager.getInstance().getActor(modelID).setName(name, color, -1);
		}
		return 0;
	}
}
