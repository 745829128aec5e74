/*
 * Decodes the header of a generic game data message, type code 100, reading the type code and a
 * one-byte data type. The payload is not decoded here; the whole input array, header included, is
 * kept as rawData.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

/**
 * 游戏返回数据
 * 
 */
public final class GameData extends ControlMessage {

	public byte dataType;
	
	private byte[] rawData;
	
	private List dataList = null;

	public GameData() {
		super((short) 100);
	}
	
	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		this.dataType = in.readByte();
		// Stores the caller's array itself, not a copy, so any later change to that array shows
		// through here.
		this.rawData = bytes;
	}

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("GameData: ");
		sb.append("dataType=");
		sb.append(dataType);
		sb.append(" dataList=[");
		sb.append(StringUtil.join(dataList));
		sb.append("]");
		return sb.toString();
	}
}
