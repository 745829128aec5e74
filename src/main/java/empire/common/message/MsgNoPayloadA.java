package empire.common.message;

/**
 * no payload message
 * 
 */
public final class MsgNoPayloadA extends MessageBase {

    /** Constructor */
    public MsgNoPayloadA() {
        // Id 25 has no payload, so the wire string carries only the id.
        super((short) 25);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId);
    }
}
