package empire.common.message;

/**
 * short & byte
 * 
 */
public final class MsgShortCode extends MessageBase {

    /** bag slot of the item to sell */
    public short slot;

    /** how many to sell */
    public byte count;

    /** construct with data */
    public MsgShortCode(short slot, byte count) {
        this();
        this.slot = slot;
        this.count = count;
    }

    /** construct without data */
    public MsgShortCode() {
        super((short) 32);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        // Wire order is id 32, slot, then count. Both are boxed explicitly before being passed to
        // join.
        return join(msgId, Short.valueOf(slot), Byte.valueOf(count));
    }
}
