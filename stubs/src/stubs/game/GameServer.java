// Stand-in for the game's servers: the login server login.server.example:9100 (/e/h: region list,
// account login, character create and delete; the regions' own HTTP URLs point back here), the
// resource-update server res.example:9100 (https, on 127.0.0.2, where stubs/hosts puts it: /res/check
// and the patch files of stubs/res under /res/files/) and the game socket (127.0.0.1:9200, named in
// the login reply). The socket is strict request/response: every request frame gets exactly one reply
// frame, and pushes ride on the reply to the client's poll. The answers are computed by Game from the
// in-memory World.
package stubs.game;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.Tls;

public final class GameServer {

	public static final int HTTP_PORT = 9100, SOCKET_PORT = 9200;

	private static HttpServer http;
	/** res.example, on its own address (stubs/hosts) with the same port: HTTPS, where the login server is plain HTTP. */
	private static HttpsServer https;
	private static ServerSocket socket;
	private static Thread acceptor;
	private static final List<Socket> clients = new ArrayList<Socket>();

	/** The folder whose <version>.zip files /res/check offers as patches (stubs/res by default). */
	static File resDir = new File(System.getProperty("stubs.res", "stubs/res"));

	/** Starts the HTTP and HTTPS servers and the game socket with a fresh world. */
	public static synchronized void start(int httpPort, int socketPort) throws IOException {
		stop();
		Game.reset("127.0.0.1:" + socketPort);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		http.createContext("/e/", GameServer::game);
		http.start();
		https = Tls.create(new InetSocketAddress("127.0.0.2", httpPort));
		https.createContext("/res/", GameServer::res);
		https.start();
		socket = new ServerSocket(socketPort);
		acceptor = new Thread(GameServer::accept, "game-socket");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void start() throws IOException {
		start(HTTP_PORT, SOCKET_PORT);
	}

	public static synchronized void stop() {
		if (http != null)
			http.stop(0);
		http = null;
		if (https != null)
			https.stop(0);
		https = null;
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			// closing anyway
		}
		socket = null;
		// the accept thread ends on the closed socket: the next start finds the port free
		try {
			if (acceptor != null)
				acceptor.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		acceptor = null;
		dropConnections();
	}

	/**
	 * Sets up, as SdkServer.addAccount does for accounts, an account (the name the client logs in with; through the
	 * SDK, the SDK's member id) whose one character has played on past the tutorial, at the level: see
	 * World.playedOn. The handle sets its money, goods, pets, guild and map.
	 */
	public static PlayedOn addPlayedOn(String account, String name, int level) {
		synchronized (Game.class) {
			return new PlayedOn(Game.world.playedOn(account, name, level));
		}
	}

	/** Closes every client's socket, as a dropped network does; the server and its world stay. */
	public static void dropConnections() {
		synchronized (clients) {
			for (Socket s : clients)
				try {
					s.close();
				} catch (IOException e) {
					// closing anyway
				}
			clients.clear();
		}
	}

	/** The login server's newest client version ("5.0.0" at start): the version check tells an older client of it. */
	public static void setNewestClient(String version) {
		synchronized (Accounts.class) {
			Accounts.newestClient = version;
		}
	}

	/** The newest client with its build (24 at start): the resource check requires it of a client of an older build. */
	public static void setNewestClient(String version, int build) {
		synchronized (Accounts.class) {
			Accounts.newestClient = version;
			Accounts.newestBuild = build;
		}
	}

	/**
	 * The payment service's notice that an order was paid (its extInfo is the game's order id, which
	 * ResponseCreatePayOrder gave): the character gets what it bought. Nothing else pays an order.
	 */
	public static void paid(String orderId) {
		synchronized (Game.class) {
			Market.paid(Integer.parseInt(orderId.trim()));
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("game server stand-in: http " + HTTP_PORT + " (/e/h), https " + HTTP_PORT + " (/res/check), socket " + SOCKET_PORT);
	}

	/** Game HTTP (login server and region URL): GET ?p=..&s=..&t=..&d=..&sn=N, reply i32 status + batch. */
	private static void game(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		byte[] batch = Game.http(query == null ? "" : query, ex.getRemoteAddress().getAddress().getHostAddress(),
				ex.getRequestURI().getPath().substring("/e/".length()));
		byte[] body = new byte[4 + batch.length];
		System.arraycopy(batch, 0, body, 4, batch.length);
		send(ex, 200, body);
	}

	/**
	 * /res/check?rv=<local version>&cv=<client build>&..: i16 rtCode, UTF rtText, i32 version, UTF mainUrl, UTF clientUrl,
	 * i16 n + n UTF file names, UTF prepareUrl. Lists the patches of resDir newer than rv (none = up to date); a client
	 * older than the newest build is told to get the new one (rtCode -100, with its page as clientUrl).
	 * /res/files/<name> serves a patch, from the offset a RANGE: bytes=<offset>- header asks for.
	 */
	private static void res(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/res/files/")) {
			File f = new File(resDir, new File(path.substring("/res/files/".length())).getName());
			if (!f.isFile()) {
				send(ex, 404, new byte[0]);
				return;
			}
			byte[] all = Files.readAllBytes(f.toPath());
			String range = ex.getRequestHeaders().getFirst("RANGE");
			int from = 0;
			if (range != null && range.startsWith("bytes="))
				from = Math.min(all.length, Integer.parseInt(range.substring(6, range.indexOf('-')).trim()));
			byte[] part = new byte[all.length - from];
			System.arraycopy(all, from, part, 0, part.length);
			send(ex, from > 0 ? 206 : 200, part);
			return;
		}
		int rv = 0, cv = 0;
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			for (String kv : q.split("&"))
				if (kv.startsWith("rv="))
					rv = Integer.parseInt(URLDecoder.decode(kv.substring(3), "UTF-8"));
				else if (kv.startsWith("cv="))
					cv = Integer.parseInt(URLDecoder.decode(kv.substring(3), "UTF-8"));
		List<String> files = new ArrayList<String>();
		int version = rv;
		File[] list = resDir.listFiles();
		if (list != null)
			for (File f : list) {
				String n = f.getName();
				if (!n.matches("\\d+\\.zip"))
					continue;
				int v = Integer.parseInt(n.substring(0, n.length() - 4));
				if (v > rv) {
					files.add(n);
					version = Math.max(version, v);
				}
			}
		java.util.Collections.sort(files);
		String base = "https://res.example:" + ex.getLocalAddress().getPort() + "/res/files";
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		String required = Accounts.clientRequired(cv);
		if (required != null)
			files.clear();
		out.writeShort(required != null ? -100 : 0);
		out.writeUTF(required != null ? required : files.isEmpty() ? "up to date" : "update available");
		out.writeInt(version);
		out.writeUTF(files.isEmpty() ? "" : base);
		out.writeUTF(required != null ? Accounts.clientPage + Accounts.newestClient : "");
		out.writeShort(files.size());
		for (String f : files)
			out.writeUTF(f);
		out.writeUTF(files.isEmpty() ? "" : base);
		send(ex, 200, buf.toByteArray());
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void accept() {
		ServerSocket server = socket;
		while (server != null && !server.isClosed()) {
			try {
				Socket s = server.accept();
				synchronized (clients) {
					clients.add(s);
				}
				Thread t = new Thread(() -> serve(s), "game-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Frames: upstream i32 length + envelope; downstream i32 (4 + batch length), i32 status, batch, in one write. */
	private static void serve(Socket s) {
		Game.Session session = new Game.Session();
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				int len = in.readInt();
				byte[] req = new byte[len];
				in.readFully(req);
				byte[] batch = Game.socket(new String(req, StandardCharsets.UTF_8), session);
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				DataOutputStream d = new DataOutputStream(frame);
				d.writeInt(4 + batch.length);
				d.writeInt(0);
				d.write(batch);
				out.write(frame.toByteArray());
				out.flush();
			}
		} catch (SocketException e) {
			// client gone
		} catch (IOException e) {
			// end of stream
		} finally {
			Game.leave(session);
			try {
				s.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}
}
