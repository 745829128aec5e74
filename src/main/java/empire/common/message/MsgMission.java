/*
 * Message 30 names a mission and an op. The factories build ops 1 (accept), 2 (complete) and 3
 * (delete), and toMessageString uses MessageBase.join, so the string has no trailing colon.
 */
package empire.common.message;

import empire.common.util.Log2;

public final class MsgMission extends MessageBase
{
	public byte op;
	
	public int missionId;
	
	public MsgMission()
	{
		super((short)30);
	}
	
	public static MsgMission createAccept(int missionId)
	{
		MsgMission msg = new MsgMission();
		msg.op = 1;
		msg.missionId = missionId;
		return msg;
	}

	public static MsgMission createDelete(int missionId)
	{
		MsgMission msg = new MsgMission();
		msg.op = 3;
		msg.missionId = missionId;
		return msg;
	}
	
	public static MsgMission createComplete(int missionId)
	{
		MsgMission msg = new MsgMission();
		msg.op = 2;
		msg.missionId = missionId;
		return msg;
	}
	
	@Override
	public final String toMessageString() {
		String result = null;
		
		// Ops 1 to 4 all write msgId, op and missionId; for example, createComplete(15) gives
		// "30:2:15". Any other op is logged and written as msgId and op only.
		switch (op)
		{
		case 1:
			//$FALL-THROUGH$
		case 4:
			//$FALL-THROUGH$
		case 3:
			//$FALL-THROUGH$
		case 2:
			result = join(msgId, op, missionId);
			break;
			
		default:
			Log2.log("MsgMission.toMessageString: unknown op, op=" + op);
		    result = join(msgId, op);
			break;
		}
		
		return result;
	}
	
	@Override
	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("MsgMission: op=").append(op);
		
		switch (op)
		{
		case 1:
			sb.append(" [OP_ACCEPT]");
			break;
		
		case 4:
			sb.append(" [OP_SHARE]");
			break;
		
		case 2:
			sb.append(" [OP_COMPLETE]");
			break;
			
		case 3:
			sb.append(" [OP_DELETE]");
			break;
		}
		
		// The mission id is appended for every op, including unknown ops that get no label.
		sb.append(" missionId=").append(missionId);
		
		return sb.toString();
	}
}
