/*
 * Message 46 pairs an op code with one int. The three factories set op to 1, 2 or 3, and the
 * string is msgId, op and value; for example, createOp2(7) gives "46:2:7:".
 */
package empire.common.message;

public final class MsgIntOp extends MessageBase
{
	public byte op;
	public int value;

	public MsgIntOp()
	{
		super((short)46);
	}

	public static MsgIntOp createOp1(int assetId)
	{
		MsgIntOp msg = new MsgIntOp();
		msg.op = 1;
		msg.value = assetId;
		return msg;
	}

	public static MsgIntOp createOp2(int taskId)
	{
		MsgIntOp msg = new MsgIntOp();
		msg.op = 2;
		msg.value = taskId;
		return msg;
	}
	
	public static MsgIntOp createOp3(int id)
	{
		MsgIntOp op = new MsgIntOp();
		op.op = 3;
		op.value = id;
		return op;
	}
	
	@Override
	public final String toMessageString() 
	{		
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(op);
		sb.append(value);
		
		return sb.toString();
	}
}
