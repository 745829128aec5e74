/*
 * Builds the trading message given 44 to the base class. Each static factory sets one op (1, 2, 3,
 * or 10 to 14) and fills the fields that op needs. toMessageString writes msgId and opType
 * followed by those fields in a fixed order per op. Several fields are reused across ops: goodId
 * holds an item id, a pet id, a listing id or a paging end id, and count holds either an item
 * count or an amount of money. toString gives a labelled log form for the same ops.
 */
package empire.common.message;

import empire.common.util.Log2;
import empire.common.util.StringUtil;

/**
 * 交易
 * 
 */
public final class MsgTradeGood extends MessageBase {

    /** 操作类型 */
    public byte opType;

    /** 道具所在的包裹位置. op = OP_SELL_ITEM */
    public short itemPos;

    /** 道具ID;petID;goodID */
    public int goodId;

    /** 道具数量 */
    public int count;

    /** 售价1 */
    public int price1;

    /** 售价3 */
    public int price3;

    /** 搜索类型 */
    public byte searchType;

    /** 搜索的name */
    public String searchName;

    /** 搜索的start level */
    public int fromSearchLevel;

    /** 搜索的end level */
    public int toSearchLevel;

    /** 搜索的grade */
    public int searchGrade;
    
    /**
     * Rows requested per page. Only ofBrowseGoods sets it, to 20, and only op 13 sends it.
     */
    public int pageSize;
    
    /** 构造函数 */
    public MsgTradeGood() {
        super((short) 44);
    }

    /** 构造函数 */
    public static MsgTradeGood ofBrowseGoods(byte searchType, String searchName, int fromSearchLevel, int toSearchLevel, 
    		int searchGrade, int endId) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 13;
    	msg.searchType = searchType;
    	msg.searchName = searchName;
    	msg.fromSearchLevel = fromSearchLevel;
    	msg.toSearchLevel = toSearchLevel;
    	msg.searchGrade = searchGrade;
    	// The end id travels in goodId and is sent just before pageSize.
    	msg.goodId = endId;
    	msg.pageSize = 20;
    	return msg;
    }

    /** 构造函数 */
    public static MsgTradeGood ofBuy(int goodId) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 10;
    	msg.goodId = goodId;
    	return msg;
    }

    /** 构造函数 */
    public static MsgTradeGood ofSellMoney(int money, int price1) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 3;
    	// The money amount is kept in count and sent before price1.
    	msg.count = money;
    	msg.price1 = price1;
    	return msg;
    }

    /** 构造函数 */
    public static MsgTradeGood ofSellPet(int petId, int price1, int price3) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 2;
    	msg.goodId = petId;
    	msg.price1 = price1;
    	msg.price3 = price3;
    	return msg;
    }

    /** 构造函数 */
    public static MsgTradeGood ofSellItem(short itemPos, byte count, int price1, int price3, int goodId) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 1;
    	msg.itemPos = itemPos;
    	msg.goodId = goodId;
    	// The byte count widens to int and goes out in the count position.
    	msg.count = count;
    	msg.price1 = price1;
    	msg.price3 = price3;
    	return msg;
    }

    /** 构造函数 */
    public static MsgTradeGood ofBrowseMyGoods() {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 14;
    	return msg;
    }

    /** 构造函数 */
    public static MsgTradeGood ofCancel(int goodId) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 11;
    	msg.goodId = goodId;
    	return msg;
    }
    
    /** 构造函数 */
    public static MsgTradeGood ofGetMoney(int goodId) {
    	MsgTradeGood msg = new MsgTradeGood();
    	msg.opType = 12;
    	msg.goodId = goodId;
    	return msg;
    }

    

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        switch (opType) {
        // Op 13 sends searchType, the hex form of searchName from StringUtil.toHex, the two
        // levels, searchGrade, goodId and pageSize, in that order.
        case 13:
            message.append(searchType);
            message.append(StringUtil.toHex(searchName));
            message.append(fromSearchLevel);
            message.append(toSearchLevel);
            message.append(searchGrade);
            message.append(goodId);
            message.append(pageSize);
            break;
        case 10:
        case 11:
        // Buy, cancel and get-money share one layout: a single goodId.
        case 12:
            message.append(goodId);
            break;
        case 3:
            message.append(count);
            message.append(price1);
            break;
        case 2:
            message.append(goodId);
            message.append(price1);
            message.append(price3);
            break;
        // Selling an item sends five fields: itemPos, goodId, count, price1 and price3. For
        // example, ofSellItem((short) 5, (byte) 2, 100, 0, 900) yields msgId, 1, 5, 900, 2, 100,
        // 0.
        case 1:
            message.append(itemPos);
            message.append(goodId);
            message.append(count);
            message.append(price1);
            message.append(price3);
            break;
        // Op 14, from ofBrowseMyGoods, sends nothing after opType.
        case 14:
            break;
        default:
            // An unknown op, including 0 from the no-arg constructor, is logged, and the message
            // still goes out with just msgId and opType.
            Log2.log("toMessageString: unknow op, op=" + opType);
        }
        return message.toString();
    }

    /** message 字符串 */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MsgTradeGood: op=").append(opType);
        switch (opType) {
        case 13:
            buf.append(" [OP_BROWSE_GOOD]");
            buf.append(" searchType=").append(searchType);
            buf.append(" searchName=").append(searchName);
            buf.append(" fromSearchLevel=").append(fromSearchLevel);
            buf.append(" toSearchLevel=").append(toSearchLevel);
            buf.append(" searchGrade=").append(searchGrade);
            buf.append(" goodID=").append(goodId);
            buf.append(" pageSize=").append(pageSize);
            break;
        case 10:
            buf.append(" [OP_BUY]");
            buf.append(" goodID=").append(goodId);
            break;
        case 11:
            buf.append(" [OP_CANCEL]");
            buf.append(" goodID=").append(goodId);
            break;
        case 12:
            buf.append(" [OP_GET_MONEY]");
            buf.append(" goodID=").append(goodId);
            break;
        case 3:
            buf.append(" [OP_SELL_MONEY]");
            // The log label calls the money amount money3, though it is stored in count.
            buf.append(" money3=").append(count);
            buf.append(" price1=").append(price1);
            break;
        case 2:
            buf.append(" [OP_SELL_PET]");
            buf.append(" petId=").append(goodId);
            buf.append(" price1=").append(price1);
            buf.append(" price3=").append(price3);
            break;
        case 1:
            buf.append(" [OP_SELL_ITEM]");
            buf.append(" itemPos=").append(itemPos);
            buf.append(" itemId=").append(goodId);
            buf.append(" itemCount=").append(count);
            buf.append(" price1=").append(price1);
            buf.append(" price3=").append(price3);
            break;
        case 14:
            buf.append(" [OP_BROWSE_MY_GOOD]");
            break;
        default:
            // Other ops show only the op number.
            break;
        }
        return buf.toString();
    }
}
