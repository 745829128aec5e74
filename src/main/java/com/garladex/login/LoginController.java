/*
 * Drives the login sequence by moving SessionState through LoginState steps and opening links
 * through NetworkConnection. When the session is login-ready, start logs straight into the default
 * region over HTTP. Otherwise it first fetches the region list from the fixed login address, and a
 * later region result drops that HTTP link and fetches the list again for the selected region.
 * Each connecting step records its LoginState, and retryLastStep reads that state to resend the
 * matching request. RegionManager's singleton supplies the selected region and server.
 */
package com.garladex.login;

import app.core.Packet;
import app.util.Logger;
import app.util.StartupHelper;

import com.garladex.actor.SessionState;
import com.garladex.util.Version;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.update.UpdateManager;

import empire.common.data.Player;
import empire.common.data.Region;
import empire.common.data.ServerInfo;
import empire.common.message.MessageBase;
import empire.common.message.MsgGetRegionInfo;
import empire.common.message.MsgRoleInfo;
import empire.common.message.MsgText;

/**
 * Orchestrates game login flow.
 */
public final class LoginController {
	public static void start() {
		if (SessionState.getInstance().isLoginReady()) {
			// Order matters here: clearSelection nulls selectedRegion, so the default is assigned
			// after it, and loginViaHttp then reads it.
			RegionManager.getInstance().clearSelection();
			RegionManager.getInstance().selectedRegion = RegionManager.getInstance().defaultRegion;
			loginViaHttp();
			return;
		}
		requestDefaultRegionList();
	}

	public static void onLoginRegionResult(final Packet packet) {
		// Acts only when the packet's count is 1 and the session is in the HTTP login step; any
		// other result is ignored.
		if (packet.count == 1) {
			if (SessionState.getInstance().getConnection() == LoginState.LOGIN_REGION_HTTP) {
				// The HTTP login link is closed before the list request opens a new HTTP
				// connection.
				NetworkConnection.disconnect();
				requestSelectedRegionList();
			}
		}
	}

	/**
	 * Records the default-region list step, which makes retryLastStep send the region query, then
	 * opens the HTTP connection.
	 */
	public static void requestDefaultRegionList() {
		SessionState.getInstance().setConnection(LoginState.REGION_LIST_DEFAULT_REGION_HTTP);
		fetchRegionList();
	}

	public static void requestSelectedRegionList() {
		SessionState.getInstance().setConnection(LoginState.REGION_LIST_SELECTED_REGION_HTTP);
		fetchRegionList();
	}

	/**
	 * Resends the request for the current LoginState. Only the two region-list states set sent, so
	 * the default notice is shown just for them. The socket step shows its own notice inside
	 * connectSocketLogin, and the HTTP login step ignores the send result.
	 */
	public static void retryLastStep() {
		final LoginState connectionStatus = SessionState.getInstance().getConnection();
		boolean sent = false;
		switch (connectionStatus) {
		case CONNECT_SOCKET: {
			connectSocketLogin();
			break;
		}
		case REGION_LIST_DEFAULT_REGION_HTTP:
		case REGION_LIST_SELECTED_REGION_HTTP:
			sent = NetworkConnection.send(new MsgGetRegionInfo(LoginConfig.appKey));
			break;
		case LOGIN_REGION_HTTP: {
			final String account = SessionState.getInstance().account;
			final String pwd = SessionState.getInstance().password;
			// Without stored credentials nothing is sent and only an error is logged.
			if (account == null || pwd == null) {
				Logger.logError();
				break;
			}
			// Null device values are replaced by empty strings in the message below.
			final String imei = StartupHelper.getDeviceId();
			final String imsi = StartupHelper.getDeviceName();
			// the send result does not trigger the notice for this step
			NetworkConnection.send(new MsgRoleInfo(LoginConfig.maxRetries, account, pwd,
					(imei == null) ? "" : imei, (imsi == null) ? "" : imsi, Version.getVersion(),
					UpdateManager.getInstance().localVersion, LoginConfig.appKey));
			break;
		}
		}
		if (sent) {
			UiHelper.showDefaultNotice();
		}
	}

	/**
	 * Connects over HTTP to the selected region's httpUrl and then records the login step. A null
	 * selection logs an error and leaves the state unchanged.
	 */
	public static void loginViaHttp() {
		final Region region = RegionManager.getInstance().selectedRegion;
		if (region == null) {
			Logger.logError();
		} else {
			NetworkConnection.connect(ConnectionType.HTTP, region);
			SessionState.getInstance().setConnection(LoginState.LOGIN_REGION_HTTP);
			UiHelper.sendNotice(Descriptions.resourceString(2131100120));
		}
	}

	public static void loginViaSocket() {
		// The server is found by matching selectedRegionId against the servers list, not taken
		// from selectedRegion.
		final ServerInfo server = RegionManager.getInstance().findSelectedRegion();
		if (server == null) {
			Logger.logDebug();
			return;
		}
		// A socketUrl of "host:9100" gives host "host" and port 9100.
		final String host = RegionManager.getHost(server.socketUrl);
		final int port = RegionManager.getPort(server.socketUrl);
		NetworkConnection.connectTo(ConnectionType.SOCKET, host, port);
		SessionState.getInstance().setConnection(LoginState.CONNECT_SOCKET);
		UiHelper.sendNotice(Descriptions.resourceString(2131100120));
	}

	/**
	 * Sends the selected character's id with the session's server name and area id over the
	 * current link. It does not change LoginState.
	 */
	public static void connectSocketLogin() {
		final Player character = SessionState.getInstance().getSelectedCharacter();
		if (character == null) {
			Logger.logError();
			return;
		}
		boolean sent = false;
		final int id = character.id;
		final String serverName = SessionState.getInstance().serverName;
		final int value = SessionState.getInstance().areaId;
		sent = NetworkConnection.send(new MsgText(id, serverName, value));
		if (sent) {
			UiHelper.showDefaultNotice();
		}
	}

	/**
	 * Sends a request of the game's own account dialog (register, quick register, password recovery)
	 * to the login server, over the title screen's HTTP connection (opened anew after a game's socket).
	 */
	public static void sendAccountRequest(final MessageBase m) {
		// Reconnects only when the current link is not HTTP, so an existing HTTP connection is
		// reused.
		if (NetworkConnection.connectionType != ConnectionType.HTTP) {
			NetworkConnection.connectTo(ConnectionType.HTTP, RegionManager.serverAddresses[0], 0);
		}
		if (NetworkConnection.send(m)) {
			UiHelper.showDefaultNotice();
		}
	}

	// ──── Helper ─────────────────────────────────────────────────────────────

	private static void fetchRegionList() {
		// Drops any cached selection before opening HTTP to the first fixed address. Port 0 is
		// passed because the HTTP branch of connectTo does not use the port.
		RegionManager.getInstance().clearSelection();
		NetworkConnection.connectTo(ConnectionType.HTTP, RegionManager.serverAddresses[0], 0);
		UiHelper.sendNotice(Descriptions.resourceString(2131100120));
	}
}
