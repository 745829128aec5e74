package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.actor.SessionState;
import com.garladex.base.BaseScene;
import com.garladex.login2.PlayerIntroScreen;

/**
 * Intro of a new character, shown while its game login runs. HandlerResponseLogin leaves the
 * switch to the world to this stage, which makes it once the intro has ended (158) and the login
 * has cleared the session's connection step.
 */
public final class ConfigCheckStage extends BaseScene {
	private boolean introDone = false;

	public ConfigCheckStage() {
		super(19);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public int nextStage() {
		return (this.introDone && SessionState.getInstance().getConnection() == null) ? 2 : 0;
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
			case 158:
				this.introDone = true;
				return 0;
			default:
				return 0;
		}
	}

	@Override
	public void onResume() {
		view = new PlayerIntroScreen(GameThread.context);
	}
}
