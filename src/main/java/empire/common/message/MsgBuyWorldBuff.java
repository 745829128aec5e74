/*
 * Builds the world-buff shop message given 27 to the base class. ofBrowse makes op 1 with a shop
 * id, and ofBuy makes op 2 with a shop id and a buff id. toMessageString and toString both branch
 * on the op to pick which of those fields to include.
 */
package empire.common.message;

import empire.common.util.Log2;

/**
 * 购买全域buff
 * 
 */
public final class MsgBuyWorldBuff extends MessageBase {

    /** 商店ID */
    public int shopId;

    /** 操作类型 */
    public byte opType;

    /** buffId */
    public int buffId;

    /**
     * Runs the public constructor first so the base class is set up before the op is stored.
     */
    private MsgBuyWorldBuff(byte opType) {
        this();
        this.opType = opType;
    }

    /** 构造函数 */
    public MsgBuyWorldBuff() {
        super((short) 27);
    }

    public static MsgBuyWorldBuff ofBrowse(int shopId) {
        MsgBuyWorldBuff buff = new MsgBuyWorldBuff((byte) 1);
        buff.shopId = shopId;
        return buff; 
    }

    public static MsgBuyWorldBuff ofBuy(int shopId, int buffId) {
        MsgBuyWorldBuff buff = new MsgBuyWorldBuff((byte) 2);
        buff.shopId = shopId;
        buff.buffId = buffId;
        return buff; 
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        String ret = null;

        switch (opType) {
        case 1:
            ret = join(msgId, opType, shopId);
            break;
        case 2:
            ret = join(msgId, opType, shopId, buffId);
            break;
        default:
            Log2.log("unknown op, op=" + opType);
            // An unknown op, including 0 from the public constructor, is logged and sends only
            // msgId and opType.
            ret = join(msgId, opType);
            break;
        }

        return ret;
    }

    /** message 字符串 */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MsgBuyWorldBuff: op=");
        buf.append(opType);

        switch (opType) {
        case 1:
            buf.append(" [OP_BROWSE]:");
            buf.append(" shopID=");
            buf.append(shopId);
            break;
        case 2:
            buf.append(" [OP_BUY]:");
            buf.append(" shopID=");
            buf.append(shopId);
            buf.append(" buffId=");
            buf.append(buffId);
            break;
        default:
            // Other ops get no label or fields after the op number.
            break;
        }
        return buf.toString();
    }
}
