/*
 * Applies server attribute changes to a map actor found by player id, and runs the side effects
 * some attributes carry. These are moving the actor, refreshing stages, logging a mission
 * analytics event, triggering a payment reminder, or rebuilding another player's sprite. getType
 * only resolves the actor and hands the packet to applyChanges. notifyStage posts to whatever
 * stage is current, and posts a second time when that stage is a ChatState.
 */
package com.garladex.handler;

import app.analytics.FlurryEventLogger;
import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.MapActor;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.stage.ChatState;
import com.garladex.r.ad.actionmenu.ReminderType;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlAlterPlayer;
import empire.common.control3.PacketHolder;
import empire.common.data.AttrChange;

public final class AlterPlayerHandler extends PacketHolder {
	
	public AlterPlayerHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	private static void notifyStage(final int msgId) {
		final Stage s = GameThread.getInstance().getCurrentStage();
		if (s != null) {
			Stage.sendMessage(msgId, null);
			if (s instanceof ChatState)
				Stage.sendMessage(msgId, null);
		}
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlAlterPlayer))
			return 0;
		
		final ControlAlterPlayer c = (ControlAlterPlayer) this.packet;

		final MapActor model = WorldManager.getInstance().getActor(c.playerId);
		if (model == null) {
			String strErr = "AlterPlayer, model is null, modelID=" + c.playerId;
			Logger.logError();
			return 0;
		} else {
			applyChanges(model, c);
		}

		return 0;
	}
	
	private static void applyChanges(final MapActor model, final ControlAlterPlayer c) {

		final AttrChange[] alters = c.alters;
		if (alters == null)
			return;
		
		for (final AttrChange change : alters) {
			Stage stage = null;

			// Op 1 adds through the actor's model, and op 2 sets through the actor itself. Only
			// set changes to attributes 61 or 62 send messages 7 and 78947. Other ops change
			// nothing but still reach the checks below.
			switch (change.operation) {
			case 1:
				model.model.addAttr(change.attrId, change.changeValue);
				break;
			case 2:
				model.setAttribute(change.attrId, change.changeValue);
				if (change.attrId == 62 || change.attrId == 61) {
					notifyStage(7);
					notifyStage(78947);
				}
				break;
			}

			// stage stays null unless this actor is the local player, so the attribute 84 check
			// below can only fire for the local player.
			if (model.getModelId() == WorldManager.playerId) {
				stage = GameThread.getInstance().getCurrentStage();
				if (stage.id == 2)
					Stage.sendMessage(39, null);
			}
			
			// Attribute 1 restarts movement for any actor. Only the local character also
			// dispatches event 5.
			if (change.attrId == 1) {
				model.startMoving();
				if (model.isMyCharacter())
					EventDispatcher.getInstance().dispatch(5);
			}

			if (change.attrId == 84) {
				if (stage != null && stage.id == 5)
					Stage.sendMessage(2, null);
			}
			
			if (change.attrId == 80)
				FlurryEventLogger.getInstance().logMissionComplete(change.changeValue);
			
			if (change.attrId == 61)
				WorldManager.getInstance().triggerReminder(ReminderType.PAYMENT_REWARD);
			
			// Attribute 79 rebuilds the sprite and leader-following only for other players, never
			// for the local character.
			if (change.attrId == 79 && !model.isMyCharacter()) {
				model.createSprite(false);
				model.followLeader();
			}
		}
	}
}
