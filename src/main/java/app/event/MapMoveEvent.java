/*
 * Map move event giving a target map, grid coordinates and a move-type byte; it accepts no
 * children and lists all four values in its summary.
 */
package app.event;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 地图挪动事件
 */
public final class MapMoveEvent extends Event {

	/** 往哪个地图移动 */
	public int mapID = 0;

	/** 移动到的x坐标 */
	public int gx = 0;

	/** 移动到的y坐标 */
	public int gy = 0;

	/** 移动方式 */
	public byte type = 0;
	
	@Override
	public final int getType() {
		return 6;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		// The layout is a four-byte map ID, then x, y and type as single signed bytes, so
		// coordinates range from -128 to 127.
		this.mapID = dis.readInt();
		this.gx = dis.readByte();
		this.gy = dis.readByte();
		this.type = dis.readByte();
	}

	@Override
	public final boolean isTerminal() {
		return true;
	}

	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.summary());
		sb.append(" mapID=").append(mapID);
		sb.append(" gx=").append(gx);
		sb.append(" gy=").append(gy);
		sb.append(" type=").append(type);
		return sb.toString();
	}
}
