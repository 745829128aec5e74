package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.BaseScene;
import com.garladex.login.ConnectionType;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.login.RegionManager;
import com.garladex.login2.BlackScreen;

/**
 * Client version check: asks the login server for the newest client. The reply (VersionCheckHandler)
 * leads to the title screen when this client is the newest and shows the server's text otherwise.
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
			LoginPacketSender.sendVersionQuery();
		}
		return 0;
	}

	@Override
	public void onResume() {
		view = new BlackScreen(GameThread.context);
	}
}
