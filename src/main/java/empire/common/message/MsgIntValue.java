package empire.common.message;

/**
 * int value
 * 
 */
public final class MsgIntValue extends MessageBase {

    /** int value */
    public int value;

    /** construct with data */
    public MsgIntValue(int value) {
        this();
        this.value = value;
    }

    /** construct without data */
    public MsgIntValue() {
        // Id 13. The no-arg form sends value 0 unless the field is set.
        super((short) 13);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId, value);
    }
}
