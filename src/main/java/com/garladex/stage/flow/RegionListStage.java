package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.actor.SessionState;
import com.garladex.base.BaseScene;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginController;
import com.garladex.login.LoginState;
import com.garladex.login.NetworkConnection;
import com.garladex.login2.CharacterSelectDialog;
import com.garladex.update.UpdateManager;
import com.garladex.update.UpdateMode;

import empire.common.message.MsgNoPayload;

/**
 * Character choice after the region login: 205 enters the game with the selected character, 214
 * first downloads the resources its map needs, 6 deletes one, 4 creates one and 0 goes back to the
 * region list.
 */
public final class RegionListStage extends BaseScene {

	public RegionListStage() {
		super(115);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public int nextStage() {
		return 0;
	}

	@Override
	public void onExit() {
	}

	@Override
	public int handleEvent(Packet packet) {
		switch (packet.action) {
			case 1:
			case 137:
				return ServerSelectStage.onConnectionEvent(packet);
			case 205:
				LoginController.loginViaSocket();
				return 0;
			case 214:
				UpdateManager.getInstance().setMode(UpdateMode.BIGFILE_DOWLOAD);
				return 112;
			case 6:
				// ItemCheckHandler removes the pending character once the server confirms. The delete
				// has no payload: it names its character as the envelope's player id.
				SessionState.getInstance().pendingCharId = packet.targetId;
				WorldManager.playerId = packet.targetId;
				NetworkConnection.send(new MsgNoPayload());
				return 0;
			case 4:
				return 114;
			case 0:
				// StartScreen then fetches the region list to choose from.
				SessionState.getInstance().setConnection(LoginState.REGION_LIST_SELECTED_REGION_HTTP);
				return 113;
			default:
				return 0;
		}
	}

	@Override
	public void onResume() {
		CharacterSelectDialog dialog = new CharacterSelectDialog(GameThread.context);
		dialog.setCharacters(SessionState.getInstance().characters);
		view = dialog;
	}
}
