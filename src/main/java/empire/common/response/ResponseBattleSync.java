/*
 * Decodes the server-time reply used during battle: the common header, then a timestamp int only
 * when the result code is zero or positive.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 获取服务器当前时间的响应
 */
public final class ResponseBattleSync extends ControlMsgResponse {

	/**
	 * 服务器的时间
	 */
	public int timestamp;

	public ResponseBattleSync() {
		super((short) 15, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
		
		// A negative rtCode means no timestamp is read, so the field keeps its prior value, 0 on a
		// fresh instance, and toString still prints it.
		if ( rtCode >= 0 ) {
			timestamp = reader.readInt();
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("ResponseBattleSync: ");
		buffer.append("rtCode=").append(rtCode).append(" ");
		buffer.append("rtText=").append(rtText).append(" ");
		buffer.append("ts=").append( timestamp );

		return buffer.toString();
	}
}
