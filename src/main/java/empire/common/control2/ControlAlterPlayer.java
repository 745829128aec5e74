/*
 * Decodes attribute changes for the player's own character, type code 101, using the same layout
 * as the pet variant: a 32-bit id, a one-byte count, then a byte, short and int per AttrChange.
 * The array is built locally and assigned only after every entry is read, so a read failure leaves
 * the previous alters field in place.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.AttrChange;

import java.io.IOException;

/**
 * 玩家己方的属性修改通知
 */
public final class ControlAlterPlayer extends ControlMessage {
	/**玩家ID**/
	public int playerId;
	/**变化属性信息**/
	public AttrChange[] alters;

	public ControlAlterPlayer() {
		super((short) 101);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		msgType = in.readShort();
		playerId = in.readInt();
		int len = in.readByte();
		AttrChange[] alters = new AttrChange[len];
		for(int i=0; i<len; i++){
			alters[i] = new AttrChange(in.readByte(), in.readShort(), in.readInt());
		}
		this.alters = alters;
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ControlAlterPlayer: playerID=");
		sb.append(playerId);
		int cnt = (alters == null) ? 0 : alters.length;
		sb.append(" alters=[");
		for(int i=0; i<cnt; i++){
			sb.append(" [");
			sb.append(alters[i]);
			sb.append(" ]");
		}
		sb.append("]");
		return sb.toString();
	}
}
