/*
 * Decodes the reply to an enemy-response request: the header and, when the result code is
 * non-negative, a URL string that toString appends.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 应敌功能请求的响应
 */
public final class ResponseEnemy extends ControlMsgResponse {

	/**
	 * 响应返回的URL
	 */
	public String url;

	public ResponseEnemy() {
		super((short) 29, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		// A negative rtCode reads no URL and leaves url null; toString checks the same condition
		// before printing it.
		if (rtCode >= 0) {
			url = reader.readString();
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseEnemy: ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText);

		buf.append(" op=");
		if (rtCode < 0) {
			return buf.toString();
		}

		buf.append(" url=").append( url );

		return buf.toString();
	}

}
