/*
 * Builds the message given 24 to the base class. Three factories give op 1 with subType and value,
 * op 2 with value, and op 3 with nothing. toMessageString uses switch fall-through, so each op
 * writes its own fields plus those of the cases below it.
 */
package empire.common.message;

/**
 * 龙套操作
 * 
 */
public final class MsgSoldierOrder extends MessageBase {

    /** 操作类型ID */
    public byte opType;

    /** 子操作类型 */
    public byte subType;

    /** change数值 */
    public int value;

    /** 构造函数 */
    public MsgSoldierOrder() {
        super((short) 24);
    }

    /** 构造函数 */
    public static MsgSoldierOrder ofSubTypeValue(byte subType, int value) {
        MsgSoldierOrder msg = new MsgSoldierOrder();
        msg.opType = 1; 
        msg.subType = subType;
        msg.value = value;
        return msg;
    }

    /** 构造函数 */
    public static MsgSoldierOrder ofValue(int value) {
        MsgSoldierOrder msg = new MsgSoldierOrder();
        msg.opType = 2; 
        msg.value = value;
        return msg;
    }

    /** 构造函数 */
    public static MsgSoldierOrder ofCancel() {
        MsgSoldierOrder msg = new MsgSoldierOrder();
        msg.opType = 3; 
        return msg;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        switch (opType) {
        case 1:
            // For ofSubTypeValue((byte) 3, 50) this yields msgId, 1, 3, 50; ofValue(50) yields
            // msgId, 2, 50.
            message.append(subType);
            // op 1 also sends the value
        case 2:
            message.append(value);
        // Op 3, and any other op, adds nothing after opType.
        case 3:
        default:
            break;
        }
        return message.toString();
    }
}
