/*
 * Decodes a guild change, type 143, whose op byte selects the payload: a GuildBuilding for op 1,
 * or two int money values for op 2.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.GuildBuilding;

import java.io.IOException;

/**
 * 帮派
 */
public final class ControlAlterGuild extends ControlMessage {

	public byte op;
	public GuildBuilding building;
	public int money1;
	public int money3;

	public ControlAlterGuild() {
		super((short) 143);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		// Each decode overwrites msgType with the block's first short.
		msgType = bis.readShort();
		op = bis.readByte();

		switch (op) {
			case 1:
				building = (GuildBuilding) bis.readObject(GuildBuilding.class);
				break;
			case 2:
				money1 = bis.readInt();
				money3 = bis.readInt();
				break;
			// Other ops stop after the op byte, leaving building and the money fields unchanged.
			default:
				break;
		}
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlAlterGuild:");

		// Ops other than 1 and 2 print only the class label.
		switch (op) {
			case 1:
				sb.append("[BUILDING]").append(" ").append(building);
				break;
			case 2:
				sb.append("[MONEY]").append(" ");
				sb.append(" m1=").append(money1);
				sb.append(" m3=").append(money3);
				break;
		}

		return sb.toString();
	}
}
