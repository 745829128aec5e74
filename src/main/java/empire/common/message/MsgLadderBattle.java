/*
 * Message 55 carries an op code. Only op 2, built by createBattle, has a payload: battleId
 * followed by the two team arrays, each written as a count and then its entries.
 */
package empire.common.message;

import empire.common.util.Log2;

public final class MsgLadderBattle extends MessageBase
{
	public byte op;

	public int battleId;

	public int[] teamA;

	public int[] teamB;

	public MsgLadderBattle()
	{
		super((short)55);
	}

	public static MsgLadderBattle createBattle(short mapId, int[] teamA, int[] teamB)
	{
		MsgLadderBattle msg = new MsgLadderBattle();
		msg.op = 2;
		// The short mapId is widened into the int battleId field.
		msg.battleId = mapId;
		msg.teamA = teamA;
		msg.teamB = teamB;
		return msg;
	}
	
	static private void writeIntArray(MessageBuilder sb, int[] array)
	{
		// A null team writes a single 0 count, which gives the same output as an empty array and
		// as MessageBuilder.appendIntArray.
		if (array == null) 
		{
			sb.append(0);
		} 
		else 
		{
			sb.append(array.length);
			for (int i = 0; i < array.length; i ++) 
			{
				sb.append(array[i]);
			}
		}
	}

	public static MsgLadderBattle createOp1()
	{
		MsgLadderBattle msg = new MsgLadderBattle();
		msg.op = 1;
		return msg;
	}

	public static MsgLadderBattle createOp3()
	{
		MsgLadderBattle msg = new MsgLadderBattle();
		msg.op = 3;
		return msg;
	}

	public static MsgLadderBattle createOp5()
	{
		MsgLadderBattle msg = new MsgLadderBattle();
		msg.op = 5;
		return msg;
	}
	
    public static MsgLadderBattle createOp4()
    {
        MsgLadderBattle msg = new MsgLadderBattle();
        msg.op = 4;
        return msg;
    }

	@Override
	public final String toMessageString()
	{
		MessageBuilder sb = new MessageBuilder();

		sb.append(msgId);
		sb.append(op);
		
		// Ops 1, 3, 4 and 5 write nothing beyond msgId and op. Any other op is logged and still
		// produces that two-field string. For example, op 2 with battleId 3, teamA {7,8} and a
		// null teamB gives "55:2:3:2:7:8:0:".
		switch (op) 
		{
		case 1:
			break;
			
		case 2:
			sb.append(battleId);
			writeIntArray(sb, teamA);
			writeIntArray(sb, teamB);
			break;
			
		case 3:
			break;
			
		case 4:
		    break;
		    
		case 5:
			break;
			
		default:
			Log2.log("MsgLadderBattle.toMessageString: unknown op, op=" + op);
			break;
		}

		return sb.toString();
	}
}
