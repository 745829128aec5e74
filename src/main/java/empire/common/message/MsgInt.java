package empire.common.message;

/**
 * int
 * 
 */
public final class MsgInt extends MessageBase {

    /** int value */
    public int value;

    /** construct with data */
    public MsgInt(int value) {
        this();
        this.value = value;
    }

    /** construct without data */
    public MsgInt() {
        // Id 15. Same shape as MsgIntValue, which differs only in using id 13.
        super((short) 15);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId, value);
    }
}
