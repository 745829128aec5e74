/*
 * Message 54 carries only an op byte, which its factories set to 1 or 2. It is written as, for
 * example, "54:1:".
 */
package empire.common.message;

public final class MsgSimpleOp2 extends MessageBase
{
	public byte op;
	
	public MsgSimpleOp2()
	{
		super((short)54);
	}

	public static MsgSimpleOp2 createOp1()
	{
		MsgSimpleOp2 msg = new MsgSimpleOp2();
		msg.op = 1;
		return msg;
	}

	public static MsgSimpleOp2 createOp2()
	{
		MsgSimpleOp2 msg = new MsgSimpleOp2();
		msg.op = 2;
		return msg;
	}
	
	@Override
	public final String toMessageString() 
	{
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(op);

		return sb.toString();
	}
}
