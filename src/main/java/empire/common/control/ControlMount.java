/*
 * Decodes a mount update, type 129: a message type, an op byte, then a Mount object for op 1 or a
 * mount id for op 2.
 */
package empire.common.control;

import empire.common.codec.ByteReader;
import empire.common.data.Mount;

import java.io.IOException;

public final class ControlMount extends ControlMessage {

	public byte op;
	public int mountId;
	public Mount mount;

	public ControlMount() {
		super((short) 129);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();

		switch (op) {
			// 增加
			case 1:
				mount = (Mount) bis.readObject(Mount.class);
				break;
			// 移除
			case 2:
				// One byte precedes the id and is discarded so the int is read at its offset.
				bis.readByte();
				mountId = bis.readInt();
				break;
			// Other op values read nothing more, leaving mount and mountId as before.
			default:
				break;
		}
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append("ControlMount: op=").append(op);

		switch (op) {
			case 1:
				sb.append(" [ADD]");
				sb.append(" mount=").append(mount);
				break;
			case 2:
				sb.append(" [REMOVE]");
				sb.append(" mountId=").append(mountId);
				break;
			default:
				break;
		}

		return sb.toString();
	}
}
