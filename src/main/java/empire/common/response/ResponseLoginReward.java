/*
 * Decodes a login-reward response and prints it. After the message type, rtCode, rtText and op are
 * read, a negative rtCode ends the decode. Otherwise a pay-reward flag follows, then a one-byte
 * count and that many pairs of an int item ID and a one-byte quantity, each stored in itemList as
 * a two-element int array.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 登录奖励</p>
 * <p>Description: </p>
 */
public final class ResponseLoginReward extends ControlMsgResponse {

    /** 操作类型 */
    public byte op;

    /** 是否有登录付费领取奖励 */
    public boolean isHasLoginPayReward;

    /** 领取物品ID 和后面的数量 */
    public List itemList = new ArrayList();

	public ResponseLoginReward() {
		super((short) 47, "");
	}

    /**
     * 格式化itemList
     * @param list List
     * @return String
     */
    private static String formatItemList(List list)
    {
        // Null or short entries are skipped, so a malformed element adds no text instead of
        // throwing; for one entry {1001, 3} the result is " itemID=1001 itemCount=3".
        StringBuffer sb = new StringBuffer();
        if (list == null)
            return sb.toString();

        for (int[] items:(List<int[]>)list)
        {
            if (items == null || items.length < 2)
                continue;

            sb.append(" itemID=").append(items[0]);
            sb.append(" itemCount=").append(items[1]);
        }

        return sb.toString();
    }

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

        msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();

        op = reader.readByte();
        if (rtCode < 0)
            return;
        
        isHasLoginPayReward = reader.readBoolean();
        byte size = reader.readByte();
        // 领取物品ID 和后面的数量
        List itemList2 = new ArrayList();
        for(int i = 0; i< size; i++){
        	int from = reader.readInt();
        	int number = reader.readByte();
        	itemList2.add(new int[]{from,number});
        }
        // The pairs are collected in a new list that replaces itemList only after every pair has
        // been read, so an IOException part way through leaves the previous list in place.
        itemList = itemList2;
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("ResponseLoginReward:");
        sb.append(" rtCode=").append(rtCode);
        sb.append(" rtText=").append(rtText);

        sb.append(" op=").append(op);

        sb.append(" isHasLoginPayReward=").append(isHasLoginPayReward);
        sb.append("  itemList=[").append(formatItemList(itemList)).append("]");

		return sb.toString();
	}

}
