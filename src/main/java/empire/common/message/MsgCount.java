/*
 * Sends msgId then count, which starts at 0; the base class is given 12.
 */
package empire.common.message;

/**
 * count message
 * 
 */
public final class MsgCount extends MessageBase {

    /** count */
    public int count = 0;

    /** 构造方法 */
    public MsgCount() {
        super((short) 12);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId, count);
    }
}
