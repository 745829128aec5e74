// Stand-in for the game server's reply encoding: writes the byte layouts that the client's
// empire.common.codec.ControlDecoder and the fromBytes of each reply and data class read
// (big-endian, readUTF strings, i32-length objects, i16-count lists). Nothing in the client writes them.
package stubs.game;

import empire.common.codec.ByteWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.List;

final class Wire {

	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	/** An error reply: the batch pads it with zeros, which its class reads as 0, null objects and empty lists. */
	private boolean error;
	private final DataOutputStream out = new DataOutputStream(buf);

	/** A reply that starts with its type. */
	static Wire type(int type) {
		return new Wire().s(type);
	}

	/** The base reply layout of ControlMsgResponse: i16 type, i16 rtCode, UTF rtText. */
	static Wire reply(int type, int rtCode, String rtText) {
		Wire w = type(type).s(rtCode).u(rtText);
		w.error = rtCode < 0;
		return w;
	}

	/** A base reply that reports success. */
	static Wire ok(int type) {
		return reply(type, 0, "");
	}

	Wire b(int v) {
		try { out.writeByte(v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	Wire z(boolean v) {
		return b(v ? 1 : 0);
	}

	Wire s(int v) {
		try { out.writeShort(v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	Wire i(int v) {
		try { out.writeInt(v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	Wire l(long v) {
		try { out.writeLong(v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	Wire u(String v) {
		try { out.writeUTF(v == null ? "" : v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	/** ByteReader.readInto: bytes without a length. */
	Wire raw(byte[] v) {
		try { out.write(v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	/** ByteReader.readBytes / readObject: i32 length then the bytes; null is length 0. */
	Wire obj(byte[] v) {
		if (v == null)
			return i(0);
		i(v.length);
		try { out.write(v); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	Wire obj(Wire w) {
		return obj(w == null ? null : w.bytes());
	}

	/** ByteReader.readList / readMap: i16 count, then each entry as an object. */
	Wire list(Collection<Wire> items) {
		s(items.size());
		for (Wire w : items)
			obj(w);
		return this;
	}

	/** ByteReader.readIntList: i16 count, then the ints. */
	Wire ints(Collection<Integer> values) {
		s(values.size());
		for (int v : values)
			i(v);
		return this;
	}

	/** ByteReader.readIntArray: a fixed number of ints without a count. */
	Wire fixed(int[] values) {
		for (int v : values)
			i(v);
		return this;
	}

	byte[] bytes() {
		return buf.toByteArray();
	}

	/** A message batch: i16 count, then each message as i32 length + bytes. */
	static byte[] batch(List<Wire> messages) {
		ByteWriter w = new ByteWriter();
		try {
			w.writeShort((short) messages.size());
			Wire body = new Wire();
			for (Wire m : messages)
				body.obj(m.error ? new Wire().raw(m.bytes()).raw(new byte[32]) : m);
			byte[] head = w.toBytes();
			byte[] rest = body.bytes();
			byte[] all = new byte[head.length + rest.length];
			System.arraycopy(head, 0, all, 0, head.length);
			System.arraycopy(rest, 0, all, head.length, rest.length);
			return all;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
