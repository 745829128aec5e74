package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;

import com.garladex.base.BaseScene;
import com.garladex.launch.UpdateGate;
import com.garladex.update.UpdateCallback;
import com.garladex.update.UpdateManager;
import com.garladex.update.view.UpdateView;

/**
 * Resource update: UpdateView posts 213 to start the check, 206 when the player agrees to download
 * and 203 to go on without it. The manager's callbacks become the view's messages 1 to 10; when it
 * finishes, the client version check follows.
 */
public final class ResourceUpdateStage extends BaseScene implements UpdateCallback {
	private boolean finished = false;

	public ResourceUpdateStage() {
		super(112);
	}

	@Override
	public void onEnter() {
		// The first call sets the update mode from the local resources.
		UpdateGate.getInstance();
		UpdateManager.getInstance().setCallback(this);
	}

	@Override
	public int nextStage() {
		return this.finished ? 111 : 0;
	}

	@Override
	public void onExit() {
		UpdateManager.getInstance().setCallback(null);
	}

	@Override
	public int handleEvent(Packet packet) {
		switch (packet.action) {
			case 213:
				this.finished = false;
				UpdateManager.getInstance().start();
				return 0;
			case 206:
				UpdateManager.getInstance().startDownload();
				return 0;
			case 203:
				return 113;
			default:
				return 0;
		}
	}

	@Override
	public void onResume() {
		view = new UpdateView(GameThread.context);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResChecked() {
		Stage.sendMessage(1, null);
	}

	@Override
	public void onFileProgress(String fileName, int totalSize) {
		Stage.sendMessage(2, new Object[] { fileName, Integer.valueOf(totalSize) });
	}

	@Override
	public void onDownloadSpeed(int percent, int transferredBytes, int speed) {
		Stage.sendMessage(3, new int[] { percent, transferredBytes, speed });
	}

	@Override
	public void onUnzipStart(String fileName) {
		Stage.sendMessage(4, fileName);
	}

	@Override
	public void onDownloadPercent(int percent) {
		Stage.sendMessage(5, Integer.valueOf(percent));
	}

	@Override
	public void onUnzipDone() {
		Stage.sendMessage(6, null);
	}

	@Override
	public void onUpdateDbStart() {
	}

	@Override
	public void onUpdateDbDone() {
	}

	/**
	 * -10 offers the new client, -12 requires it and -9 is a server notice that ends the game;
	 * every other error asks for a retry.
	 */
	@Override
	public void onError(int errorCode, String errorMessage) {
		switch (errorCode) {
			case -10:
				Stage.sendMessage(8, errorMessage);
				break;
			case -12:
				Stage.sendMessage(9, errorMessage);
				break;
			case -9:
				Stage.sendMessage(10, errorMessage);
				break;
			default:
				Stage.sendMessage(7, errorMessage);
				break;
		}
	}

	@Override
	public void onFinish() {
		this.finished = true;
	}
}
