/*
 * Decodes the reply to saving a battle plan, which carries only the common header of message type,
 * result code and result text.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 保存战斗行为的响应
 */
public final class ResponseBattlePlan extends ControlMsgResponse {

	public ResponseBattlePlan() {
		super((short) 14, "");
	}
	
	/**
	 * Reads the three header fields in this fixed order and reads nothing after them.
	 */
	public void fromBytes( byte data[] ) throws IOException {
		ByteReader reader = new ByteReader( data );
		
		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("ResponseBattlePlan:");
		buffer.append(" rtCode=").append(rtCode);
		buffer.append(" rtText=").append(rtText);
		
		return buffer.toString();
	}
}
