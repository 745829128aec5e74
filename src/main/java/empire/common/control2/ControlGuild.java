/*
 * Decodes a guild notice, type 141: a player id, a title byte, then a nested byte block for the
 * guild that may be absent.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.Guild;

import java.io.IOException;

/**
 * 帮会
 * 
 * 
 */
public final class ControlGuild extends ControlMessage {

	public int pid;
	public byte title;
	public Guild guild;

	public ControlGuild() {
		super((short) 141);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		pid = bis.readInt();
		title = bis.readByte();

		// When readBytes yields null no Guild is built and guild keeps its prior value, null on a
		// new instance; otherwise the block goes to Guild.fromBytesBasic.
		byte[] bytes = bis.readBytes();
		if (bytes != null) {
			guild = new Guild();
			guild.fromBytesBasic(bytes);
		}

	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlGuild: pid=").append(pid);
		sb.append(" title=").append(title);
		sb.append(" guild=").append(guild);
		return sb.toString();
	}
}
