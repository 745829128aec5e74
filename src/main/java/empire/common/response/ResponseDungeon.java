/*
 * Decodes a dungeon-challenge reply. After the header an operation byte selects the body, and only
 * operation 1 carries reward items, each an int item id and a byte count kept as an int pair.
 * toString renders those pairs through formatRewardItems.
 */
package empire.common.response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 挑战功能请求的响应
 */
public final class ResponseDungeon extends ControlMsgResponse {

	public byte operation;

	public java.util.List rewardItems;

	public ResponseDungeon() {
		super((short) 32, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();

		switch (operation) {
			case 1: {
				// The count is a signed byte widened to int, so at most 127 entries are read, and
				// a negative count leaves the list empty.
				int size = reader.readByte();
				List items = new ArrayList();

				// 每项为 {物品ID, 数量}
				for (int i = 0; i < size; i++) {
					items.add(new int[] {reader.readInt(), reader.readByte()});
				}

				rewardItems = items;

				break;
			}
			default:
				break;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseDungeon: ");
		buf.append("op=").append(operation).append(" ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText).append(" ");
		buf.append("rewardItemId=").append(formatRewardItems());

		return buf.toString();
	}

	/**
	 * Returns null when no rewards were decoded, so toString prints rewardItemId=null; a list
	 * holding {1001, 3} formats as " 1001x3".
	 */
	private String formatRewardItems() {
		if (this.rewardItems == null)
			return null;

		StringBuffer buf = new StringBuffer();

		for (Iterator iterator = this.rewardItems.iterator(); iterator.hasNext();) {
			int item[] = (int[]) iterator.next();
			buf.append(" ").append(item[0]).append("x").append(item[1]);
		}

		return buf.toString();
	}
}
