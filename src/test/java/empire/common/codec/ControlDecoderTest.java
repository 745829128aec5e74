package empire.common.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import empire.common.response.ResponseSync;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.junit.Test;

/** The rules a reply batch is decoded by. */
public class ControlDecoderTest {

	private static byte[] sync(int timestamp) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(17);
		out.writeShort(0);
		out.writeUTF("");
		out.writeInt(timestamp);
		return bytes.toByteArray();
	}

	private static byte[] batch(int count, byte[]... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(count);
		for (byte[] e : entries) {
			out.writeInt(e.length);
			out.write(e);
		}
		return bytes.toByteArray();
	}

	@Test
	public void unknownTypeIsDroppedAndTheRestKept() throws Exception {
		List decoded = ControlDecoder.decode(batch(2, new byte[] { 0x7f, 0x7f, 1, 2 }, sync(5)));
		assertEquals(1, decoded.size());
		assertEquals(5, ((ResponseSync) decoded.get(0)).timestamp);
	}

	@Test
	public void truncatedEntryDiscardsTheWholeBatch() throws Exception {
		byte[] whole = batch(2, sync(5), sync(6));
		byte[] cut = new byte[whole.length - 3];
		System.arraycopy(whole, 0, cut, 0, cut.length);
		assertTrue(ControlDecoder.decode(cut).isEmpty());
	}
}
