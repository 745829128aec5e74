package empire.common.message;

/**
 * short & byte
 * 
 */
public final class MsgShortCode extends MessageBase {

    /** short code */
    public short code;

    /** byte value */
    public byte level;

    /** construct with data */
    public MsgShortCode(short code, byte level) {
        this();
        this.code = code;
        this.level = level;
    }

    /** construct without data */
    public MsgShortCode() {
        super((short) 32);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        // Wire order is id 32, code, then level. Both are boxed explicitly before being passed to
        // join.
        return join(msgId, Short.valueOf(code), Byte.valueOf(level));
    }
}
