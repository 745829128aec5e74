/*
 * Applies a ControlPet message according to its op and always returns 0. Op 1 adds a pet entry to
 * the local player. Op 2 drops an actor's fighting pet when the ids match, op 3 replaces an
 * actor's fighting pet with the one sent, op 4 clears one of the local player's fight slots and op
 * 6 fills one; other ops do nothing. The target actor comes from the message's playerId, while ops
 * 1, 4 and 6 also change WorldManager's local player. Stage messages then ask an open pet screen
 * or the stage with id 2 to refresh.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import com.garladex.gesture.WorldManager;
import com.garladex.actor.MapActor;
import com.garladex.actor.PlayerView;
import com.garladex.stage.PetActionState;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlPet;
import empire.common.data.PetData;
import empire.common.data.Player;
import empire.common.control3.PacketHolder;

public final class HandlerBattlePet extends PacketHolder {
	public HandlerBattlePet(ControlMessage packet) { super(packet); }

	/**
	 * Sends message 8 only while a PetActionState is the current stage.
	 */
	private static void notifyPetUi() {
		GameThread gameThread = GameThread.getInstance();
		Stage currentStage = gameThread.getCurrentStage();
		if (currentStage != null) {
			boolean inPetMenu = currentStage instanceof PetActionState;
			if (inPetMenu) {
				Stage.sendMessage(8, null);
			}
		}
	}
	/**
	 * Sends message 40 only to the stage whose id is 2.
	 */
	private static void refreshSkillBar() {
		GameThread gameThread = GameThread.getInstance();
		Stage currentStage = gameThread.getCurrentStage();
		if (currentStage != null) {
			boolean inGame = currentStage.id == 2;
			if (inGame) {
				Stage.sendMessage(40, null);
			}
		}
	}

	@Override
	public int getType() {
		if (this.packet != null && this.packet instanceof ControlPet) {
			ControlPet cPet = (ControlPet)this.packet;
			byte op = cPet.op;
			PetData pd = cPet.pet;
			int petId = cPet.petId;
			int modelID = cPet.playerId;
			WorldManager w = WorldManager.getInstance();
			// Null when the actor is not in the world; ops 2, 3 and 4 then do nothing.
			MapActor target = w.getActor(modelID);

			String petText = "###" + cPet;
			Logger.logDebug();
			switch (op) {
			case 1:
				if (pd != null) {
					PlayerView self = WorldManager.getInstance().player;
					if (self != null) {
						self.addPetEntry(pd);
					}
					// the pet screen's all-pets grid and open details drop the pet object replaced
					if (GameThread.getInstance().getCurrentStage() instanceof PetActionState) {
						Stage.sendMessage(4, null);
						Stage.sendMessage(7, null);
					}
				}
				// Runs even when no pet data came with the message.
				refreshSkillBar();
				break;
			case 2:
				if (target != null) {
					PetData p = target.getFightPet();
					// No fighting pet counts as id 0, so a petId of 0 matches an actor without
					// one.
					int currentPetId = (p == null) ? 0 : p.id;
					if (currentPetId == petId) {
						target.onEvent((PetData)null);
						WorldManager.getInstance().removePetById(petId);
					}
					if (target instanceof PlayerView) {
						PlayerView playerView = (PlayerView)target;
						playerView.setSkillPoint(petId);
					}
				}
				refreshSkillBar();
				break;
			case 3:
				if (pd != null && target != null) {
					WorldManager world = WorldManager.getInstance();
					PetData prev = target.getFightPet();
					// Takes the previous fighting pet out of the world before the new one is
					// attached to the actor's model.
					if (prev != null) {
						world.removePetById(prev.id);
					}
					target.onEvent(pd);
					world.addPetToModel(pd, target.model);
					target.rebuildTeamQueue();
				}
				break;
			case 4:
				if (target != null) {
					PlayerView self = WorldManager.getInstance().player;
					if (self != null) {
						Player pdModel = self.getPlayer();
						if (pdModel != null) {
							byte petIdx = pdModel.findFightPetSlot(petId);
							pdModel.clearFightPet(petIdx);
							if (petIdx == 0) {
								WorldManager.getInstance().removePetById(petId);
								target.onEvent((PetData)null);
								target.rebuildTeamQueue();
							}
							notifyPetUi();
						}
					}
				}
				break;
			case 6:
				{
					byte pos = cPet.pos;
					int battlePetId = cPet.petId;
					PlayerView self = WorldManager.getInstance().player;
					if (self != null) {
						Player player = self.getPlayer();
						if (player != null) {
							String posText = "### setBattlePet battlePet pos = " + (int) pos;
							Logger.logDebug();
							// Only slot 0 swaps pet models in the world; other slots change only
							// the player data.
							if (pos == 0) {
								WorldManager world = WorldManager.getInstance();
								// Read before setFightPet overwrites it.
								PetData prev = player.getFightPet();
								if (prev != null) {
									world.removePetById(prev.id);
								}
								player.setFightPet(pos, battlePetId);
								PetData battlePet = player.getPet(battlePetId);
								world.addPetToModel(battlePet, self.model);
								self.rebuildTeamQueue();
							} else {
								player.setFightPet(pos, battlePetId);
							}
							notifyPetUi();
						}
					}
				}
				break;
			}
		}
		return 0;
	}

}
