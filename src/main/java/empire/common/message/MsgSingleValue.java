package empire.common.message;

/**
 * single value
 * 
 */
public final class MsgSingleValue extends MessageBase {

    /** message value */
    public int value;

    /** construct with data */
    public MsgSingleValue(int value) {
        this();
        this.value = value;
    }

    /** construct without data */
    public MsgSingleValue() {
        // Id 42. Both constructors end here, so the id is always set. The no-arg form sends value
        // 0.
        super((short) 42);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(value);
        return message.toString();
    }
}
