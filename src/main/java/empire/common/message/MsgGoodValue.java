/*
 * Builds the message given 56 to the base class: msgId, opType and, for op 1 only, value.
 */
package empire.common.message;

/**
 * good value
 * 
 */
public final class MsgGoodValue extends MessageBase {

    /** 操作类型 */
    public byte opType;

    /** 数值 */
    public int value;

    /** 构造函数 */
    public MsgGoodValue() {
        super((short) 56);
    }

    public static MsgGoodValue ofValue(int value) {
        MsgGoodValue msg = new MsgGoodValue();
        msg.opType = 1;
        msg.value = value;
        return msg;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        // A no-arg instance has op 0 and sends just msgId and opType; ofValue sets op 1, so value
        // follows.
        switch (opType) {
        case 1:
            message.append(value);
            break;
        default:
            break;
        }
        return message.toString();
    }
}
