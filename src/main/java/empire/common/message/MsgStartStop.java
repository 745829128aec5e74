/*
 * Sends msgId and opType only, with 57 given to the base class. ofStart sets op 1, ofStop sets op
 * 2, and a no-arg instance sends op 0.
 */
package empire.common.message;

/**
 * start and stop
 * 
 */
public final class MsgStartStop extends MessageBase {

    /** 操作ID */
    public byte opType;

    /** 构造函数 */
    public MsgStartStop() {
        super((short) 57);
    }

    public static MsgStartStop ofStart() {
        MsgStartStop msg = new MsgStartStop();
        msg.opType = 1;
        return msg;
    }
    public static MsgStartStop ofStop() {
        MsgStartStop msg = new MsgStartStop();
        msg.opType = 2;
        return msg;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        return message.toString();
    }
}
