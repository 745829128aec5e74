/*
 * Adds or removes a skill for the local player (modelType 0) or for one of the player's pets
 * (modelType 2), following the op of a ControlSkill; other model types are ignored. For the
 * player, the message applies only when its modelId equals the player's, and UiNotifier is told.
 * For a pet, modelId is the pet's id, and afterwards the stage with id 5 gets message 3. Op 1 adds
 * the sent skill and op 2 removes by skillId. 0 is always returned.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import com.garladex.gesture.WorldManager;
import com.garladex.actor.PlayerView;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlSkill;
import empire.common.data.ModelSkill;
import empire.common.data.PetData;
import empire.common.control3.PacketHolder;

public final class HandlerSkill extends PacketHolder {
	public HandlerSkill(ControlMessage packet) { super(packet); }

	@Override
	public int getType() {
		if (packet != null && packet instanceof ControlSkill) {
			ControlSkill c = (ControlSkill)this.packet;
			byte modelType = c.modelType;
			String modelTypeText = "CHandlerSkill, modelType=" + (int) c.modelType;
			Logger.logDebug();
			if (modelType == 0) {
				PlayerView player = WorldManager.getInstance().player;
				if (player != null) {
					int modelId = c.modelId; 
					if (modelId == player.getModelId()) {
						byte op = c.op;
						switch (op) {
						case 1:
							{
							ModelSkill skill = c.skill;
							if (skill == null) {
								// A null skill is logged and dropped, with no UI notification.
								Logger.logError();
							} else {
								player.addSkillEntry(skill);
								UiNotifier.notifyClient(1, null);
							}
							}
							break;
						case 2:
							// Op 2 for the player goes through removeSkill with the skill id.
							player.removeSkill(c.skillId);
							UiNotifier.notifyClient(1, null);
							break;
						}
					}
				}
			} else if (modelType == 2) {
				if (c != null) {
					int petID = c.modelId;
					PlayerView player = WorldManager.getInstance().player;
					if (player == null) {
						return 0;
					}
					PetData pet = player.getPetById(petID);
					if (pet == null) {
						String errorText = "handlePetSkill, pet is null, petID=" + petID;
						Logger.logError();
						return 0;
					}
					byte op = c.op;
					switch (op) {
					case 1:
					 {
						ModelSkill skill = c.skill;
						if (skill == null) {
							Logger.logError();
							return 0;
						} else {
							pet.addSkill(skill);
						}
					 }
					 break;
					case 2:
						pet.removeSkill(c.skillId);
						break;
					}
					// Reached after any op, even one that changed nothing, so stage 5 is refreshed
					// anyway.
					GameThread t = GameThread.getInstance();
					Stage s = t.getCurrentStage();
					if (s.id == 5) { 
						Stage.sendMessage(3, null);
					}
				}
			}
		}
		return 0;
	}
}
