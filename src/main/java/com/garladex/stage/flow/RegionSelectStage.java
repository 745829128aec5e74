package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.actor.SessionState;
import com.garladex.base.BaseScene;
import com.garladex.login.NetworkConnection;
import com.garladex.login2.CreateRoleScreen;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgRoleCreate;

import java.util.List;

/**
 * Character creation: 210 sends the new character. The reply adds it and starts the game login
 * (MapDataHandler), and the intro stage follows while that runs. 0 goes back.
 */
public final class RegionSelectStage extends BaseScene {
	private int knownCharacters;

	public RegionSelectStage() {
		super(114);
	}

	private static int countCharacters() {
		List characters = SessionState.getInstance().characters;
		return characters == null ? 0 : characters.size();
	}

	@Override
	public void onEnter() {
		this.knownCharacters = countCharacters();
	}

	@Override
	public int nextStage() {
		return countCharacters() > this.knownCharacters ? 19 : 0;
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
			case 210:
				if (NetworkConnection.send(new MsgRoleCreate(packet.name, (byte) packet.classId,
						(byte) packet.gender, "", "", 0))) {
					UiHelper.showDefaultNotice();
				}
				return 0;
			case 0:
				return countCharacters() > 0 ? 115 : 113;
			default:
				return 0;
		}
	}

	@Override
	public void onResume() {
		view = new CreateRoleScreen(GameThread.context);
	}
}
