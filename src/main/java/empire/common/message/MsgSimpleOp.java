/*
 * Message 49 carries only an op byte. The factories give ops 2, 3 and 4, and the public
 * constructor leaves op at 0. The string is msgId and op with a trailing colon, for example
 * "49:3:".
 */
package empire.common.message;

public final class MsgSimpleOp extends MessageBase
{
	public byte op;
	
	public MsgSimpleOp()
	{
		super((short)49);
	}

	public static MsgSimpleOp createOp2()
	{
		MsgSimpleOp msg = new MsgSimpleOp();
		msg.op = 2;
		return msg;
	}

	public static MsgSimpleOp createOp3()
	{
		MsgSimpleOp msg = new MsgSimpleOp();
		msg.op = 3;
		return msg;
	}
	
	public static MsgSimpleOp createOp4()
	{
	    MsgSimpleOp msg = new MsgSimpleOp();
	    msg.op = 4;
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
