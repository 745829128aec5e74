/*
 * Builds the formation message given 31 to the base class. The array of formation values is always
 * written through appendIntArray after msgId and opType. Op 2, from ofPair, then adds first and
 * second, while op 1, from ofValues, stops after the array.
 */
package empire.common.message;

/**
 * 布阵
 * 
 */
public final class MsgFormation extends MessageBase {

    /** 操作类型 ID */
    public byte opType;

    /** 第一个ID */
    public int first;

    /** 第二个ID */
    public int second = 0;

    /** 阵型数组，默认长度为4 */
    public int[] values = new int[4];

    /** 构造函数 */
    public MsgFormation() {
        super((short) 31);
    }

    /** 构造函数 */
    public static MsgFormation ofPair(int first, int second, int[] values) {
        MsgFormation msg = new MsgFormation();
        msg.opType = 2;
        msg.first = first;
        msg.second = second;
        msg.values = values;
        return msg;
    }

    /** 构造函数 */
    public static MsgFormation ofValues(int[] values) {
        MsgFormation msg = new MsgFormation();
        msg.opType = 1;
        msg.values = values;
        return msg;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        // The default four-element array is sent when a no-arg instance is used; ofPair and
        // ofValues replace it with the caller's array.
        message.appendIntArray(values);
        switch (opType) {
        case 2:
            message.append(first);
            message.append(second);
            break;
        case 1:
        default:
            break;
        }

        return message.toString();
    }
}
