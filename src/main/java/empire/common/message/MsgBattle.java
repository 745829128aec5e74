/*
 * Builds the battle message given 17 to the base class, with msgId and opType always first. Op 0,
 * from ofBattle, then sends battleId and subId; op 1, from ofValue, then sends value.
 */
package empire.common.message;

import empire.common.util.Log2;

/**
 * 战斗
 * 
 */
public final class MsgBattle extends MessageBase {

    /** 战斗模式 */
    public byte opType;

    /** 副本ID */
    public int battleId;

    /** 子ID */
    public short subId;

    /** 数值 */
    public int value;

    /** 构造函数 */
    public MsgBattle() {
        super((short) 17);
    }

    public static MsgBattle ofValue(int value) {
    	MsgBattle msg = new MsgBattle();
    	msg.opType = 1;
    	msg.value = value;
    	return msg;
    }

    public static MsgBattle ofBattle(int battleId, short subId) {
    	MsgBattle msg = new MsgBattle();
    	msg.opType = 0;
    	msg.battleId = battleId;
    	msg.subId = subId;
    	return msg;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder msgBuffer = new MessageBuilder();
        msgBuffer.append(msgId);
        msgBuffer.append(opType);
        // A no-arg instance has op 0 and sends battleId 0 and subId 0.
        switch (opType) {
        case 0:
            msgBuffer.append(battleId);
            msgBuffer.append(subId);
            break;
        case 1:
            msgBuffer.append(value);
            break;
        default:
            // Any other op is logged, and only msgId and opType are sent.
            Log2.log("toMessageString: unknown battleType, battleType=" + opType);
            break;
        }
        return msgBuffer.toString();
    }
}
