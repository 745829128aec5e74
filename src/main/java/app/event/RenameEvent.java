/*
 * Rename event carrying a new name, which it reads as one string and shows in the debug summary.
 */
package app.event;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 改名事件
 */
public final class RenameEvent extends Event {

	public String newName = "";

	@Override
	public final int getType() {
		return 13;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		// readUTF expects a two-byte length prefix followed by modified UTF-8 bytes.
		newName = dis.readUTF();
	}

	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.summary());
		sb.append(" newName=").append(newName);
		return sb.toString();
	}

	@Override
	public final void updateStatus() {
	}
}
