/*
 * Decodes message type 48. The layout is a short type, a short result code and a UTF string, then
 * a count-prefixed list of ShopItem records, read whatever the code is.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.ShopItem;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResponseGetPayInfo extends ControlMsgResponse {
	public List payInfos;

	public ResponseGetPayInfo() {
		super((short) 48, "");
		this.payInfos = new ArrayList();
	}

	public final void fromBytes(byte[] bytes) throws IOException {
		ByteReader reader = new ByteReader(bytes);
		this.msgType = reader.readShort();
		this.rtCode = reader.readShort();
		this.rtText = reader.readString();
		// Elements are ShopItem objects, or null where a record had zero length or failed to
		// decode. This list replaces the empty one set by the constructor.
		this.payInfos = reader.readList(ShopItem.class);
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ResponseGetPayInfo:");
		buffer.append(" rtCode=").append(this.rtCode);
		buffer.append(" rtText=").append(this.rtText);
		buffer.append(" list=").append(StringUtil.join(this.payInfos));
		return buffer.toString();
	}
}
