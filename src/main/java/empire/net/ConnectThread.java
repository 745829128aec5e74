/*
 * Runs a connection's connect() on its own thread for connectAsync; any exception is printed to
 * standard error and not passed on.
 */
package empire.net;

/**
 * 用於非同步連線的執行緒
 */
final class ConnectThread extends Thread {
	final AbstractConnection connection;
	
	/**
	 * 建構子
	 * @param c AbstractConnection
	 */
	ConnectThread(AbstractConnection c)	 {
		connection = c;
	}
	
	/**
	 * 執行連線
	 */
	@Override
	public final void run() {
		try {
			connection.connect();
		} catch (Exception e) {
			System.err.println("connectAsync: err=" + e.toString());
		}
	}
	
}
