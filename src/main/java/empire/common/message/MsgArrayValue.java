/*
 * Builds the message given 16 to the base class, carrying an op code, an int array and, for op 2,
 * one extra int. The two factories set the op. toMessageString writes msgId, the op, the array
 * length, each element, and then the value only when the op is 2.
 */
package empire.common.message;

/**
 * value & array
 * 
 */
public final class MsgArrayValue extends MessageBase {

    /** 数值 */
    public int value;

    /** 操作ID */
    public byte opType;

    /** 数组, 默认长度为4 */
    public int[] values;

    /**
     * Length of the default array made by the constructor; both factories replace that array with
     * the caller's.
     */
    byte size = 4;
    
    /** 构造函数 */
    public MsgArrayValue() {

        super((short) 16);
        values = new int[size];
    }

    public static MsgArrayValue ofValueAndArray(int value, int[] array) {
    	MsgArrayValue msg = new MsgArrayValue();
    	msg.opType = 2;
    	msg.value = value;
    	msg.values = array;
    	return msg;
    }

    public static MsgArrayValue ofArray(int[] array) {
    	MsgArrayValue msg = new MsgArrayValue();
    	msg.opType = 1;
    	msg.values = array;
    	return msg;
    }
    
    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();

        message.append(msgId);
        message.append(opType);
        // 数组长度后跟各元素
        message.append(values.length);
        for (int i : values) {
            message.append(i);
        }

        switch (opType) {
        case 2:
            message.append(value);
            break;
        case 1:
        default:
            break;
        }
        return message.toString();
    }
}
