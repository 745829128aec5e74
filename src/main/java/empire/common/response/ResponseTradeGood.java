/*
 * Decodes a trade and customs reply: after the header come an operation byte, a list of TradeGood
 * entries and a goodId int, all read in that order on every reply.
 */
package empire.common.response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.TradeGood;
import empire.common.util.StringUtil;

/**
 * 交易和报关的响应
 */
public final class ResponseTradeGood extends ControlMsgResponse {

	/**
	 * 相应的操作类型
	 */
	public byte operation;

	/**
	 * 交易物品数据列表
	 */
	public List goodList = new ArrayList();

	/**
	 * 交易成功后的记录
	 */
	public int goodId;

	public ResponseTradeGood() {
		super((short) 42, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();
		// Replaces the empty list set at construction with whatever readList returns, so goodList
		// no longer refers to the initial ArrayList.
		goodList = reader.readList(TradeGood.class);
		goodId = reader.readInt();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseTradeGood: ");
		buf.append("op=").append(operation).append(" ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText).append(" ");

		// goodId is printed before the list, the reverse of the order in which they are read.
		buf.append("goodID=").append(goodId);
		buf.append(" goodList=").append(StringUtil.join(goodList));

		return buf.toString();

	}
}
