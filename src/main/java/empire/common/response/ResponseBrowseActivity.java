/*
 * Decodes the list of running activities: after the header, Activity2 records are read only for a
 * non-negative result code, and toString joins that list for display.
 */
package empire.common.response;

import java.io.IOException;
import java.util.List;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.Activity2;
import empire.common.util.StringUtil;

/**
 * 活动功能的响应
 */
public final class ResponseBrowseActivity extends ControlMsgResponse {

	/**
	 * 正在进行的活动列表
	 */
	public List activityList;

	public ResponseBrowseActivity() {
		super((short) 31, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		// On a negative rtCode activityList stays null; toString returns before the join in that
		// same case.
		if (rtCode >= 0) {
			activityList = reader.readList(Activity2.class);
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseBrowseActivity: ").append("type=").append(msgType)
				.append(" ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText);

		if (rtCode < 0) {
			return buf.toString();
		}

		// Reached only when rtCode is non-negative, the case in which fromBytes filled
		// activityList.
		buf.append(" activityList=").append(StringUtil.join(activityList));

		return buf.toString();
	}
}
