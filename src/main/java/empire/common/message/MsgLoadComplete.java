package empire.common.message;

/**
 * The client has loaded the map it entered (WorldManager.sendLoadComplete); no payload.
 */
public final class MsgLoadComplete extends MessageBase {

    /** Constructor */
    public MsgLoadComplete() {
        // Id 19, which no other message uses; the wire string carries only the id.
        super((short) 19);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId);
    }
}
