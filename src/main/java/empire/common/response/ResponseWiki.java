/*
 * Decodes an encyclopedia reply: after the header an operation byte decides the body, and only
 * operation 1 carries a list read by readIntList; toString formats that same case.
 */
package empire.common.response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.util.StringUtil;

/**
 * 图鉴功能请求的响应
 */
public final class ResponseWiki extends ControlMsgResponse {

	/**
	 * 请求的操作类型
	 */
	public byte operation;

	/**
	 * 图鉴信息列表
	 */
	public List wikiList = new ArrayList();

	public ResponseWiki() {
		super((short) 55, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();

		// For any other operation nothing more is read, and wikiList keeps the empty ArrayList it
		// was created with.
		switch (operation) {
			case 1:
				wikiList = reader.readIntList();
				break;

		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseWiki: ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText).append(" ");
		buf.append("op=").append(operation);

		switch (operation) {
			case 1:

				// The tag follows the op number with no space, so operation 1 prints
				// op=1[OP_BROWSE] and then the joined list.
				buf.append("[OP_BROWSE] ");
				buf.append("wikiList=").append(StringUtil.join(wikiList));
				break;

		}

		return buf.toString();
	}
}
