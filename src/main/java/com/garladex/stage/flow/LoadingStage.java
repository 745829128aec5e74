package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;
import app.util.FileUtils;

import com.garladex.base.BaseScene;
import com.garladex.base.PanelContainer;
import com.garladex.login2.ScreenCheckScreen;

/**
 * First stage: shows the logo screen, which checks the screen size and the SD card, and goes on to
 * the resource update once the logo has shown for two seconds and no check box is open.
 */
public final class LoadingStage extends BaseScene {
	private static final float SHOW_TIME = 2.0f;

	private float shownTime = 0.0f;

	public LoadingStage() {
		super(103);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public int nextStage() {
		this.shownTime += GameThread.getInstance().getDeltaTime();
		// An unsupported screen keeps its box open, so the game never leaves this stage. The update
		// needs the work folder, which MainActivity sets up (StartupHelper) once this thread runs.
		if (this.shownTime < SHOW_TIME || ((PanelContainer) this.view).getPanelCount() > 0 || FileUtils.workDir == null) {
			return 0;
		}
		return 112;
	}

	@Override
	public void onExit() {
	}

	@Override
	public int handleEvent(Packet packet) {
		return 0;
	}

	@Override
	public void onResume() {
		view = new ScreenCheckScreen(GameThread.context);
	}
}
