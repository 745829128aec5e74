package com.garladex.handler;

import com.garladex.gesture.WorldManager;
import com.garladex.model.CMapPlayer;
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
			int modelID = c.playerId;
			String name = c.name;
			// The local player gets PlayerView's colour and everyone else CMapPlayer's. The actor
			// must already exist in WorldManager.
			int color = modelID == WorldManager.localPlayerId ? PlayerView.NAME_COLOR : CMapPlayer.NAME_COLOR;
			WorldManager.getInstance().getActor(modelID).setName(name, color, -1);
		}
		return 0;
	}
}
