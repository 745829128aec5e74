package com.garladex.stage.flow;

import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;

import com.garladex.actor.SessionState;
import com.garladex.base.BaseScene;
import com.garladex.bgm.BgmManager;
import com.garladex.login.LoginController;
import com.garladex.login2.StartScreen;
import com.garladex.ui.GameDataStore;

import empire.common.message.MsgAccount;

/**
 * Title screen. An account login (SDK or the game's own dialog) posts 205 and starts the login;
 * the game's own dialog also registers (220, 218) and recovers a password (223);
 * the region list, the region login and the enter countdown then reach StartScreen as its view
 * messages 1 and 2.
 */
public final class ServerSelectStage extends BaseScene {

	public ServerSelectStage() {
		super(113);
	}

	@Override
	public void onEnter() {
		// Saved account, character and region.
		GameDataStore.load2();
		BgmManager.getInstance().playLoginBgm();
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
				LoginController.start();
				return 0;
			case 3:
				// the region picked in ServerSelectDialog
				LoginController.loginViaHttp();
				return 0;
			case 5:
				// StartScreen was built for a region choice: fetch the list to choose from.
				LoginController.requestSelectedRegionList();
				return 0;
			case 209:
				// the title screen's account icon opens the game's own account dialog
				Stage.sendMessage(6, null);
				return 0;
			case 220:
				// the game's own account dialog: register, quick register and password recovery
				LoginController.sendAccountRequest(MsgAccount.ofRegister(packet.strings[0], packet.strings[1], packet.strings[2]));
				return 0;
			case 218:
				LoginController.sendAccountRequest(MsgAccount.ofQuickRegister());
				return 0;
			case 223:
				LoginController.sendAccountRequest(MsgAccount.ofRecover(packet.name));
				return 0;
			case 227:
				// other region or character
				return 115;
			default:
				return 0;
		}
	}

	@Override
	public void onResume() {
		view = new StartScreen(GameThread.context);
	}

	/**
	 * Login connection events, shared by the login stages: 1 (connected) sends the request of
	 * the current login step, none after a logout, where only an account request opens the
	 * connection; 137 (retry) may fall back to the region list.
	 */
	static int onConnectionEvent(Packet packet) {
		if (packet.action == 1) {
			if (SessionState.getInstance().getConnection() != null) {
				LoginController.retryLastStep();
			}
		} else {
			LoginController.onLoginRegionResult(packet);
		}
		return 0;
	}
}
