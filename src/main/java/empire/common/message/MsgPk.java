/*
 * Message 23 carries either amount with op 1 or count with op 2, joined without a trailing colon.
 * For example, createCount(3) gives "23:2:3".
 */
package empire.common.message;

import empire.common.util.Log2;

public final class MsgPk extends MessageBase
{
	public int amount;
	public int count;
	public byte op;
	
	public MsgPk()
	{
		super((short)23);
	}

	public static MsgPk createAmount(int value)
	{
		MsgPk msg = new MsgPk();
		msg.op = 1;
		msg.amount = value;
		return msg;
	}

	public static MsgPk createCount(int value)
	{
		MsgPk msg = new MsgPk();
		msg.op = 2;
		msg.count = value;
		return msg;
	}

	@Override
	public final String toMessageString()
	{
		String result = null;
		
		switch (op)
		{
		case 1:
			result = join(msgId, op, amount);
			break;

		case 2:
			result = join(msgId, op, count);
			break;
		
		// Any other op is logged and leaves result null, so the caller receives null.
		default:
			Log2.log("MsgPK.toMessageString: unknow op, op=" + op);
			break;
		}
		
		return result;
	}
}
