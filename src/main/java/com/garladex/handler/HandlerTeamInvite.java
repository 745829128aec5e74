/*
 * Sorts an incoming ControlReqPK request by its type and the player's GameSettings. For type 2,
 * the request is only logged if isInviteFriends holds, handled at once if invites are allowed, and
 * queued otherwise. For type 3, it is only logged if joining is closed, handled at once if open,
 * and queued otherwise. Any other type is queued. Whenever reqData is present, the stage with id 2
 * gets message 13 and both the PK and team-invite reminders fire, even for requests that were only
 * logged.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import com.garladex.gesture.WorldManager;
import com.garladex.actor.GameSettings;
import com.garladex.actor.RequestList;
import com.garladex.r.ad.actionmenu.ReminderType;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlReqPK;
import empire.common.data.BattleAction;
import empire.common.control3.PacketHolder;

public final class HandlerTeamInvite extends PacketHolder {
	public HandlerTeamInvite(ControlMessage packet) { super(packet); }

	@Override
	public int getType() {
		if (this.packet != null && this.packet instanceof ControlReqPK) {
			ControlReqPK  c = (ControlReqPK)this.packet;
			BattleAction reqData = c.reqData;
			if (reqData != null) {
				if (reqData != null) {
					GameSettings gs = GameSettings.getInstance();
					byte type = reqData.type;
					if (type == 2) {
						// Tested first, so when both isInviteFriends and isInviteAllowed hold the
						// request is only logged.
						if (gs.isInviteFriends()) {
							Logger.logDebug();
						} else if (gs.isInviteAllowed()) {
							RequestList.getInstance();
							RequestList.handleRequest(reqData);
							Logger.logDebug();
						} else {
							RequestList.getInstance().addRequest(reqData);
						}
					} else if (type == 3) {
						if (gs.isJoinClosed()) {
							Logger.logDebug();
						} else {
							if (gs.isJoinOpen()) {
								Logger.logDebug();
								RequestList.getInstance();
								RequestList.handleRequest(reqData);
							} else {
								RequestList.getInstance().addRequest(reqData);
							}
						}
					} else {
						RequestList rl = RequestList.getInstance();
						rl.addRequest(reqData);
					}
				}
				GameThread t = GameThread.getInstance();
				Stage s = t.getCurrentStage();
				if (s.id == 2) {
					Stage.sendMessage(13, null);
				}
				WorldManager.getInstance();
				WorldManager.triggerReminder(ReminderType.PK);
				WorldManager.getInstance();
				WorldManager.triggerReminder(ReminderType.TEAM_INVITE);
			}
		}
		return 0;
	}
}
