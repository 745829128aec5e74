/*
 * Sends only msgId through join; the base class is given 33.
 */
package empire.common.message;

/**
 * no payload
 * 
 */
public final class MsgNoPayloadC extends MessageBase {

    /** 构造函数 */
    public MsgNoPayloadC() {
        super((short) 33);
    }

    /** message字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId);
    }
}
