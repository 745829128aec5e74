/*
 * Applies a ControlGuild message to the actor with the given pid. The local player gets title and
 * guild through setGuild, and another RelationNode gets the guild as its description. A missing
 * actor or any other kind is logged as an error; 0 is always returned.
 */
package com.garladex.handler;

import app.util.Logger;

import com.garladex.gesture.WorldManager;
import com.garladex.actor.RelationNode;
import com.garladex.actor.MapActor;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlGuild;
import empire.common.control3.PacketHolder;

public final class HandlerGuild extends PacketHolder {
	public HandlerGuild(ControlMessage packet) { super(packet); }

	@Override
	public int getType() {
		if (this.packet != null && this.packet instanceof ControlGuild) {
			ControlGuild  c = (ControlGuild)this.packet;
			int modelID = c.pid;
			MapActor m = WorldManager.getInstance().getActor(modelID);
			if (m == null) {
				String errorText = "CHandlerGuild, model is null, modelID=" + modelID;
				Logger.logError();
			} else if (m.isMyCharacter()) {
				WorldManager.getInstance().player.setGuild(c.title, c.guild);
			} else if (m instanceof RelationNode) {
				RelationNode p = (RelationNode)m;
				byte b = c.title;
				p.setDescription(c.guild);
			} else {
				String errorText = "CHandlerGuild, model is not myPlayer or CMapPlayer, modelID=" + modelID;
				Logger.logError();
			}
		}
		return 0;
	}
}
