/*
 * Builds the team message given 22 to the base class. Ten factories each set one op from 1 to 10
 * and one of three id fields. toMessageString groups the ops by that field, so each message is
 * msgId, opType and a single id. toString gives a log form with a label per op.
 */
package empire.common.message;

/**
 * 组队
 * 
 */
public final class MsgTeam extends MessageBase {

    /** 操作ID */
    public byte opType;

    /** teamID */
    public int teamId;

    /** reqID */
    public int reqId;

    /** target roleID */
    public int targetId;

    /** 构造函数 */
    public MsgTeam() {
        super((short) 22);
    }

    public static MsgTeam ofJoin(int teamId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 1;
    	msg.teamId = teamId;
    	return msg;
    }

    public static MsgTeam ofInvite(int targetId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 2;
    	msg.targetId = targetId;
    	return msg;
    }

    /**
     * Accepting an invite is op 4 while accepting a join is op 3, so the op numbers do not follow
     * the factory order.
     */
    public static MsgTeam ofAcceptInvite(int reqId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 4;
    	msg.reqId = reqId;
    	return msg;
    }

    public static MsgTeam ofAcceptJoin(int reqId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 3;
    	msg.reqId = reqId;
    	return msg;
    }
	
    public static MsgTeam ofLeave(int teamId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 5;
    	msg.teamId = teamId;
    	return msg;
    }

    public static MsgTeam ofFollow(int teamId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 8;
    	msg.teamId = teamId;
    	return msg;
    }

    public static MsgTeam ofUnfollow(int teamId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 9;
    	msg.teamId = teamId;
    	return msg;
    }

    public static MsgTeam ofKick(int targetId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 6;
    	msg.targetId = targetId;
    	return msg;
    }

    public static MsgTeam ofAppointLeader(int targetId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 7;
    	msg.targetId = targetId;
    	return msg;
    }

    public static MsgTeam ofDissolve(int teamId) {
    	MsgTeam msg = new MsgTeam();
    	msg.opType = 10;
    	msg.teamId = teamId;
    	return msg;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        String ret = null;

        switch (opType) {
        // Ops 1, 5, 8, 9 and 10, from ofJoin, ofLeave, ofFollow, ofUnfollow and ofDissolve, carry
        // teamId.
        case 1:
        case 5:
        case 8:
        case 9:
        case 10:
            ret = join(msgId, opType, teamId);
            break;
        // Ops 2, 6 and 7, from ofInvite, ofKick and ofAppointLeader, carry targetId; ofKick(42)
        // sends msgId, 6, 42.
        case 2:
        case 6:
        case 7:
            ret = join(msgId, opType, targetId);
            break;
        // Ops 3 and 4 carry reqId. The other two id fields are not written, so only the one the
        // factory set matters.
        case 4:
        case 3:
            ret = join(msgId, opType, reqId);
            break;
        default:
            // Any other op, including 0 from the no-arg constructor, leaves ret null, so null is
            // returned.
            break;
        }

        return ret;
    }

    /** message 字符串 */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        // The type shown here is msgId; the op appears only through the label below.
        buf.append("MsgTeam: type=" + msgId);

        switch (opType) {
        case 1:
            buf.append(" [REQ_JOIN]:");
            buf.append(" teamID=");
            buf.append(teamId);
            break;
        case 4:
            buf.append(" [ACCEPT_REQ_INVITE]:");
            buf.append(" reqID=");
            buf.append(reqId);
            break;
        case 3:
            buf.append(" [ACCEPT_REQ_JOIN]:");
            buf.append(" reqID=");
            buf.append(reqId);
            break;
        case 2:
            buf.append("[REQ_INVITE]:");
            buf.append(" targetID=");
            buf.append(targetId);
            break;
        case 5:
            buf.append(" [LEAVE]:");
            buf.append(" teamID=");
            buf.append(teamId);
            break;
        case 6:
            buf.append(" [KICK]:");
            buf.append(" targetID=");
            buf.append(targetId);
            break;
        case 7:
            buf.append(" [APPOINT_LEADER]:");
            buf.append(" targetID=");
            buf.append(targetId);
            break;
        case 8:
            buf.append(" [FOLLOW]:");
            buf.append(" teamID=");
            buf.append(teamId);
            break;
        case 9:
            buf.append(" [UNFOLLOW]:");
            buf.append(" teamID=");
            buf.append(teamId);
            break;
        case 10:
            buf.append(" [DISSOLVE]:");
            buf.append(" teamID=");
            buf.append(teamId);
            break;
        // Other ops add no label, so the string ends after msgId.
        default:
            break;
        }

        return buf.toString();
    }
}
