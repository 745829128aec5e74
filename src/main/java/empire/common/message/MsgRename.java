/*
 * Sends msgId then newName as given, with 28 given to the base class; unlike the search name in
 * MsgTradeGood, the name is passed to join without hex encoding.
 */
package empire.common.message;

/**
 * rename message
 * 
 */
public final class MsgRename extends MessageBase {

    /** new name */
    public String newName;

    /** 构造函数 */
    public MsgRename(String newName) {
        this();
        this.newName = newName;
    }

    /** 构造函数 */
    public MsgRename() {
        super((short) 28);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId, newName);
    }

    /** message内容字符串 */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MsgRename: newName=").append(newName);
        return buf.toString();
    }
}
