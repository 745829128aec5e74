package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.BaseScene;
import com.garladex.login.ConnectionType;
import com.garladex.login.LoginConfig;
import com.garladex.login.NetworkConnection;
import com.garladex.login.RegionManager;
import com.garladex.login2.BlackScreen;
import com.garladex.update.UpdateManager;
import com.garladex.util.Version;

import empire.common.message.MsgIdTextValue;

/**
 * Client version check: tells the login server this client's channel, version and resource version.
 * The reply (VersionCheckHandler) leads to the title screen when this client is the newest and shows
 * the server's text otherwise.
 */
public final class VersionCheckStage extends BaseScene {

	public VersionCheckStage() {
		super(111);
	}

	@Override
	public void onEnter() {
		// HTTP connections ignore the port; the query is sent once the connection reports in.
		NetworkConnection.connectTo(ConnectionType.HTTP, RegionManager.serverAddresses[0], 0);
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
		if (packet.action == 1) {
			NetworkConnection.send(new MsgIdTextValue(LoginConfig.maxRetries, Version.getVersion(),
					UpdateManager.getInstance().localVersion));
		}
		return 0;
	}

	@Override
	public void onResume() {
		view = new BlackScreen(GameThread.context);
	}
}
