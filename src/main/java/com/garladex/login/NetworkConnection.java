/*
 * Keeps the one active connection and its type in static fields shared by all login code. connect
 * turns a Region into an address and port. connectTo tears down the old link and starts a new HTTP
 * or socket connection with a fresh LoginListener. send prefixes each message with player, session
 * and sync-time fields before queuing it, and it succeeds only after connectTo has set connection
 * and the link reports connected.
 */
package com.garladex.login;

import app.util.Logger;

import com.garladex.gesture.WorldManager;

import empire.common.data.Region;
import empire.common.message.MessageBase;
import empire.net.AbstractConnection;
import empire.net.HttpConnection;
import empire.net.SocketConnection;

/**
 * Manages game connections for login purpose.
 */
public final class NetworkConnection {
	public static AbstractConnection connection;
	public static final ConnectionType defaultConnectionType = ConnectionType.SOCKET;
	/**
	 * Starts as NONE and is set by connectTo; sendAccountRequest checks it before reusing a link.
	 */
	public static ConnectionType connectionType;

	static {
		NetworkConnection.connectionType = ConnectionType.NONE;
	}

	public static void disconnect() {
		// Exceptions from closing are printed and swallowed, so callers go on to replace the
		// connection either way.
		try {
			if (NetworkConnection.connection != null) {
				NetworkConnection.connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean connect(final ConnectionType type, final Region region) {
		boolean connected = false;
		if (region == null) {
			Logger.logError();
		} else {
			String address = null;
			int port = 0;
			// HTTP uses the region's httpUrl whole, with port 0.
			if (type == ConnectionType.HTTP) {
				address = region.httpUrl;
				port = 0;
			} else {
				// Any type other than HTTP or SOCKET returns false without connecting.
				if (type != ConnectionType.SOCKET) {
					Logger.logError();
					return connected;
				}
				final String socketUrl = region.socketUrl;
				address = RegionManager.getHost(socketUrl);
				port = RegionManager.getPort(socketUrl);
				// A null socketUrl gives a null host, which stops here; the port is not checked.
				if (address == null) {
					Logger.logError();
					return connected;
				}
			}
			connected = connectTo(type, address, port);
		}
		return connected;
	}

	public static boolean connectTo(final ConnectionType connectionType, final String address, final int port) {
		// The result is true for both HTTP and SOCKET, even when connectAsync throws; only other
		// types give false.
		final boolean v = true;
		final LoginListener loginListener = new LoginListener();
		final String message = "LoginFlow: connectNetwork ConnectionType = " + connectionType + "url = " + address + ":" + port;
		Logger.logDebug();
		if (connectionType == ConnectionType.HTTP) {
			// The old connection is closed before the field is overwritten, so it isn't left open
			// without a reference.
			disconnect();
			NetworkConnection.connectionType = ConnectionType.HTTP;
			NetworkConnection.connection = new HttpConnection(address, loginListener);
			NetworkConnection.connection.useQuickRetry();
		} else {
			if (connectionType != ConnectionType.SOCKET) {
				Logger.logError();
				return false;
			}
			// The socket branch sets the type before disconnecting, the reverse of the HTTP
			// branch; disconnect does not read the type.
			NetworkConnection.connectionType = ConnectionType.SOCKET;
			disconnect();
			NetworkConnection.connection = new SocketConnection(address, port, loginListener);
			// Socket connections get resetInterval and prepare before quick retry, while HTTP gets
			// only quick retry.
			NetworkConnection.connection.resetInterval();
			NetworkConnection.connection.prepare();
			NetworkConnection.connection.useQuickRetry();
		}
		try {
			NetworkConnection.connection.connectAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public static boolean send(final MessageBase m) {
		boolean queued = false;
		if (m == null) {
			Logger.logError();
		} else if (NetworkConnection.connection == null) {
			Logger.logError();
		} else {
			try {
				// A closed link, or an exception from isConnected, returns false and queues
				// nothing.
				if (!NetworkConnection.connection.isConnected()) {
					Logger.logError();
					return queued;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return queued;
			}
			String msg = m.toMessageString();
			if (msg == null) {
				msg = "";
			}
			// With model 7, session 42, syncTimestamp 1000 and payload "x", the result is
			// "p=7&s=42&t=1000&d=x". A null payload gives "d=".
			msg = "p=" + WorldManager.playerId + "&s=" + WorldManager.getInstance().sessionId + "&t="
					+ WorldManager.syncTimestamp + "&d=" + msg;
			// true here means only that the string was enqueued.
			NetworkConnection.connection.enqueue(msg);
			queued = true;
		}
		return queued;
	}
}
