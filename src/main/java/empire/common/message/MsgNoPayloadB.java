/*
 * Sends only msgId, built with MessageBuilder; the base class is given 48, and the class has no
 * fields.
 */
package empire.common.message;

/**
 * no payload
 * 
 */
public final class MsgNoPayloadB extends MessageBase {

    /** 构造函数 */
    public MsgNoPayloadB() {
        super((short) 48);
    }

    /** message字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        return message.toString();
    }
}
