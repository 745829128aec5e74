package empire.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import empire.common.codec.ControlDecoder;
import empire.common.control2.ControlAlterPlayer;
import empire.common.control2.ControlSkill;
import empire.common.message.MsgIntValue;
import empire.common.response.ResponseSync;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The game socket: a request goes out as [i32 len][envelope], the reply frame's batch is decoded. */
public class SocketConnectionTest {
	private ServerSocket server;
	private final BlockingQueue<byte[]> data = new LinkedBlockingQueue<>();
	private final BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
	private SocketConnection connection;

	@Before
	public void open() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		connection = new SocketConnection(InetAddress.getLoopbackAddress().getHostAddress(), server.getLocalPort(),
				new ConnectionListener() {
					public void onConnected() {}
					public void onError(int id) { errors.add(id); }
					public void onData(byte[] body) { data.add(body); }
					public void onDisconnect(int type) {}
					public void onRetry(int num) {}
				});
		connection.maxRetries = 0;
		connection.connect();
	}

	@After
	public void close() throws Exception {
		connection.stopped = true;
		server.close();
	}

	/** One reply entry: i32 length, then the message (i16 type first). */
	private interface Entry { void write(DataOutputStream out) throws IOException; }

	private static byte[] batch(Entry... entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(entries.length);
		for (Entry e : entries) {
			ByteArrayOutputStream one = new ByteArrayOutputStream();
			e.write(new DataOutputStream(one));
			out.writeInt(one.size());
			out.write(one.toByteArray());
		}
		return bytes.toByteArray();
	}

	/** Accepts the client, reads one request and answers with the given frame length and body. */
	private String serve(Socket client, int frameLength, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(client.getInputStream());
		byte[] request = new byte[in.readInt()];
		in.readFully(request);
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		out.writeInt(frameLength);
		out.writeInt(0);
		out.write(body);
		out.flush();
		return new String(request, "UTF-8");
	}

	@Test
	public void pollIsSentAndReplyBatchDecoded() throws Exception {
		byte[] reply = batch(
				out -> { out.writeShort(17); out.writeShort(0); out.writeUTF(""); out.writeInt(1234); },
				out -> { out.writeShort(101); out.writeInt(7); out.writeByte(1);
						out.writeByte(1); out.writeShort(16); out.writeInt(-20); },
				out -> { out.writeShort(107); out.writeByte(1); out.writeByte(0); out.writeInt(7);
						out.writeInt(8); out.writeByte(0); out.writeInt(301); out.writeByte(2);
						out.writeByte(1); out.writeByte(0); });
		try (Socket client = server.accept()) {
			connection.enqueue("p=7&s=3&t=0&d=" + new MsgIntValue(1233).toMessageString());
			assertEquals("p=7&s=3&t=0&d=13:1233&sn=1", serve(client, 4 + reply.length, reply));
			List decoded = ControlDecoder.decode(data.poll(10, TimeUnit.SECONDS));

			assertEquals(3, decoded.size());
			assertEquals(1234, ((ResponseSync) decoded.get(0)).timestamp);
			ControlAlterPlayer alter = (ControlAlterPlayer) decoded.get(1);
			assertEquals(7, alter.playerId);
			assertEquals(16, alter.alters[0].attrId);
			assertEquals(-20, alter.alters[0].changeValue);
			ControlSkill skill = (ControlSkill) decoded.get(2);
			assertEquals(301, skill.skill.skillId);
			assertEquals(2, skill.skill.level);
		}
	}

	@Test
	public void frameWithoutBodyIsAnError() throws Exception {
		try (Socket client = server.accept()) {
			connection.enqueue("d=13:0");
			serve(client, 4, new byte[0]);
			assertEquals(Integer.valueOf(1), errors.poll(10, TimeUnit.SECONDS));
			assertNull(data.poll());
		}
	}
}
