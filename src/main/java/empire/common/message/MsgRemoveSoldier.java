/*
 * Sends msgId then soldierId, with 37 given to the base class; toString is a log form that names
 * only the soldier id.
 */
package empire.common.message;

/**
 * 辞退龙套
 * 
 */
public final class MsgRemoveSoldier extends MessageBase {

    /** 辞退的龙套ID */
    public int soldierId;

    /** 构造函数 */
    public MsgRemoveSoldier(int soldierId) {
        // Delegating keeps the base-class setup in the no-arg constructor alone.
        this();
        this.soldierId = soldierId;
    }

    /** 构造函数 */
    public MsgRemoveSoldier() {
        super((short) 37);
    }

    /** message字符串 */
    @Override
    public final String toMessageString() {
        return join(msgId, soldierId);
    }

    /** message内容字符串 */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(" msgRemoveSoldier:");
        buf.append(" soldierID=").append(soldierId);
        return buf.toString();
    }
}
