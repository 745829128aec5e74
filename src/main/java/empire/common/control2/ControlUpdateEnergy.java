/*
 * Decodes an energy update, type 133: an int energy value and a long offset turned into a local
 * time.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 更新能量值
 * 
 */
public final class ControlUpdateEnergy extends ControlMessage {

	public int energy;
	public long lastUpdateTime;

	public ControlUpdateEnergy() {
		super((short) 133);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		energy = bis.readInt();
		// The long is taken as milliseconds elapsed and subtracted from the local clock: if now is
		// 1,000,000 ms and the field reads 30,000, lastUpdateTime becomes 970,000.
		lastUpdateTime = System.currentTimeMillis() - bis.readLong();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlUpdateEnergy:").append(" energy=").append(energy).append(
				" lastUpdateTime=").append(lastUpdateTime);
		return sb.toString();
	}
}
