/*
 * Dialog event carrying a message, an icon, a speaker name and a type byte. It reads them from the
 * stream and appends them to the base summary for debugging.
 */
package app.event;

import java.io.DataInputStream;
import java.io.IOException;

public final class DialogEvent extends Event {

	/** 对话窗口里面要显示的消息内容 */
	public String message = "";

	/** 对话窗口的图标 */
	public String icon = "";

	/** 具体的事件作用 */
	public int type = 0;

	/** 对话中显示的名字 */
	public String name = "";

	@Override
	public final int getType() {
		return 2;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		// The stream layout fixes the order: message, icon, name, then one signed byte for type,
		// so type ranges from -128 to 127.
		message = dis.readUTF();
		icon = dis.readUTF();
		name = dis.readUTF();
		type = dis.readByte();
	}

	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.summary());
		sb.append(" message=").append(message);
		sb.append(" icon=").append(icon);
		sb.append(" name=").append(name);
		sb.append(" type=").append(type);
		return sb.toString();
	}
}
