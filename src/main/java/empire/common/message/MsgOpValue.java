/*
 * Builds the message given 14 to the base class. ofOpOne and ofOpTwo set op 1 or op 2 with a
 * value, and either op sends msgId, opType and value.
 */
package empire.common.message;

/**
 * opType & value
 * 
 */
public final class MsgOpValue extends MessageBase {

    /** 操作类型 */
    public byte opType;

    /** 数值 */
    public int value;

    /** 构造函数 */
    public MsgOpValue() {
        super((short) 14);
    }

    /** 构造函数 */
    public static MsgOpValue ofOpOne(int value) {
        MsgOpValue msg = new MsgOpValue();
        msg.opType = 1;
        msg.value = value;
        return msg;
    }

    /** 构造函数 */
    public static MsgOpValue ofOpTwo(int value) {
        MsgOpValue msg = new MsgOpValue();
        msg.opType = 2;
        msg.value = value;
        return msg;
    }

    /** message字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        switch (opType) {
        case 1:
            message.append(value);
            break;
        case 2:
            message.append(value);
            break;
        // Any other op, such as 0 from the no-arg constructor, sends only msgId and opType.
        default:
            break;
        }
        return message.toString();
    }
}
