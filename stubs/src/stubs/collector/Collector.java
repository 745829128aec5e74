// Stand-in for the analytics collector gaandroid.talkingdata.net (POST /g/d?crc=<hex CRC32 of the body>, port 80),
// to which com.app.analytics.HttpUploader uploads gzipped JSON batches. Checks the CRC, un-gzips the body and keeps it.
package stubs.collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

public final class Collector implements HttpHandler {
	/** The JSON text of each batch received, in order. */
	private final List<String> batches = new ArrayList<>();
	private HttpServer server;

	/** Serves /g/d on 127.0.0.1:port (the code's port is 80). */
	public static Collector start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Collector collector = mount(server);
		server.start();
		return collector;
	}

	/** Serves /g/d on a server that another stand-in on port 80 already runs. */
	public static Collector mount(HttpServer server) {
		Collector collector = new Collector();
		collector.server = server;
		server.createContext("/g/d", collector);
		return collector;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		CRC32 crc = new CRC32();
		crc.update(body);
		String query = exchange.getRequestURI().getRawQuery();
		int status = 400;
		if ("POST".equals(exchange.getRequestMethod()) && ("crc=" + Long.toHexString(crc.getValue())).equals(query)) {
			String json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8);
			synchronized (batches) {
				batches.add(json);
			}
			System.out.println("collector: batch of " + json.length() + " chars: " + json);
			status = 200;
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	public List<String> received() {
		synchronized (batches) {
			return new ArrayList<>(batches);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
