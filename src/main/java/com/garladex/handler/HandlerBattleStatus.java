package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import com.garladex.actor.PackedColor;
import com.garladex.stage.GuildStage;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlAlterGuild;
import empire.common.data.Guild;
import empire.common.control3.PacketHolder;

/**
 * Handles ControlAlterGuild for the selected map: op 1 stores a building (the core one sets the
 * guild's level), op 2 overwrites money1
 * and money3, and other ops are ignored. Always returns 0.
 */
public final class HandlerBattleStatus extends PacketHolder {
	public HandlerBattleStatus(ControlMessage packet) { super(packet); }

	/**
	 * Message 13 is sent only while a GuildStage is current.
	 */
	private static void notifyGuildStage() {
		GameThread gameThread = GameThread.getInstance();
		Stage currentStage = gameThread.getCurrentStage();
		if (currentStage != null && (currentStage instanceof GuildStage)) { 
			Stage.sendMessage(13, null);
		}
	}

	@Override
	public int getType() {
		Logger.logDebug();
		if (this.packet != null && this.packet instanceof ControlAlterGuild) {
			ControlAlterGuild c = (ControlAlterGuild)this.packet;
			byte op = c.op;
			PackedColor store = PackedColor.getInstance();
			Guild guild = store.selectedMap;
			switch (op) {
			case 1:
				String buildingText = "####" + c.building.toString();
				Logger.logDebug();
				byte buildingId = c.building.buildingId;
				// put() replaces any building already stored under the same id.
				PackedColor.getInstance().selectedMap.buildings.put(buildingId, c.building);
				// the guild's level is its core building's (id 1)
				if (buildingId == 1) {
					guild.level = c.building.getEffectiveLevel();
				}
				notifyGuildStage();
			break;
			case 2:
				String moneyText = "####" + c.money1 + " " + c.money3;
				Logger.logDebug();
				PackedColor.getInstance().selectedMap.money1 = c.money1;
				PackedColor.getInstance().selectedMap.money3 = c.money3;
				notifyGuildStage();

			break;
			}
		}
		return 0;
	}
}
