/*
 * Applies a server list of attribute changes to one of the local player's pets, then pokes the UI.
 * getType looks the pet up by id and runs each non-null change as an add (op 1) or a set (op 2).
 * It writes the pet back through WorldManager after every change and sends stage messages through
 * notifyStage. A final check refreshes stage 2 when it shows this pet. Every path returns 0.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlAlterPet;
import empire.common.control3.PacketHolder;
import empire.common.data.AttrChange;
import empire.common.data.PetData;

public final class AlterPetHandler extends PacketHolder {

	public AlterPetHandler(ControlMessage pkg) {
		super(pkg);
	}

	/**
	 * Sends msgId only while stage 5 is current; in any other stage the call does nothing.
	 */
	private static void notifyStage(int msgId) {
		Stage s = GameThread.getInstance().getCurrentStage();
		if (s != null && s.id == 5)
			Stage.sendMessage(msgId, null);
	}

	@Override
	public final int getType() {
		if (packet == null || !(packet instanceof ControlAlterPet))
			return 0;

		final ControlAlterPet c = (ControlAlterPet) packet;

		short attrID;
		byte op;
		int changeValue;
		// A missing player is handled like a missing pet: both give null, so the handler ends
		// before any change is applied.
		PetData pPet = WorldManager.getInstance().player == null ? null : WorldManager.getInstance().player.getPetById(c.petId);
		if (pPet == null) {
			String strErr = "ControlAlterPet, pet is null, petID=" + c.petId;
			Logger.logError();
			return 0;
		}

		AttrChange[] alters = c.alters;
		if (alters == null)
			return 0;

		// Null entries are skipped. An unknown op is logged, but the pet is still written back and
		// the stage checks below still run for that entry.
		for (AttrChange change : alters) {
			if (change == null)
				continue;

			attrID = change.attrId;
			changeValue = change.changeValue;
			op = change.operation;
			
			String strDebug = "AlterPet: op=" + op + " attrID=" + attrID + " change=" + changeValue;
			Logger.logDebug();
			
			if (op == 1) {
				pPet.addAttr(attrID, changeValue);
			} else if (op == 2) {
				pPet.setAttr(attrID, changeValue);
			} else {
				String strErr = "CHandlerAlterPet, wrong op=" + op;
				Logger.logError();
			}

			WorldManager.getInstance().updatePetData(pPet.id, pPet);

			// The three attribute groups don't overlap, so one change sends message 5 at most
			// once, and only while stage 5 is current. For example, attribute 21 sends it once.
			if (attrID == 87)
				notifyStage(5);

			if (attrID == 24 || attrID == 21 || attrID == 22 || attrID == 20
					|| attrID == 23)
				notifyStage(5);

			if (attrID == 90 || attrID == 91 || attrID == 92)
				notifyStage(5);
		}

		// These three are sent once per packet, after the loop. Like the per-change messages, they
		// only go out while stage 5 is current.
		notifyStage(2);
		notifyStage(1);
		notifyStage(8);

		Stage stage = GameThread.getInstance().getCurrentStage();
		// Message 40 is sent only when stage 2 is showing the same pet this packet changed.
		if (stage != null && stage.id == 2)
			if (WorldManager.getInstance().getCurrentPetId() == c.petId) {
				// update the info
				Stage.sendMessage(40, null);
			}

		return 0;
	}

}
