/*
 * Decodes the ranking reply: after the header, PlayerRank entries are read only when the result
 * code is zero or positive, and toString joins that list.
 */
package empire.common.response;

import java.io.IOException;
import java.util.List;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.PlayerRank;
import empire.common.util.StringUtil;

/**
 * 帝国排名的响应
 */
public final class ResponsePlayerRank extends ControlMsgResponse {

	/**
	 * 帝国排名的列表
	 */
	public List playerRankList;

	public ResponsePlayerRank() {
		super((short) 26, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		if (rtCode >= 0) {
			playerRankList = reader.readList(PlayerRank.class);
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// The log line opens with the text ControlMsgResponse and the message type; when rtCode is
		// negative it ends after rtText, since the list was never read.
		buf.append("ControlMsgResponse: ").append("type=").append(msgType)
				.append(" ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText);

		if (rtCode < 0) {
			return buf.toString();
		}

		buf.append(" playerRankList=").append(StringUtil.join(playerRankList));

		return buf.toString();
	}
}
