/*
 * A scene that loads game data on entry, creates a login view on resume, and locks world input on
 * exit.
 */
package com.garladex.stage.flow.action;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.BaseScene;
import com.garladex.r.login.LoginView2;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.GameDataStore;

public final class ActionHandler extends BaseScene {

	public ActionHandler() {
		super(102);
	}

	@Override
	public void onEnter() {
		GameDataStore.load2();
	}

	@Override
	public int nextStage() {
		return 0;
	}

	@Override
	public void onExit() {
		WorldManager.inputLocked = true;
	}

	@Override
	public int handleEvent(Packet packet) {
		// Actions 2 and 203 share one branch and both return 113; every other action returns 0.
		switch (packet.action) {
			case 2:
			case 203:
				return 113;
			default:
				return 0;
		}
	}

	@Override
	public void onResume() {
		view = new LoginView2(GameThread.context);
	}
}
