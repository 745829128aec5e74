/*
 * Message 39 holds one int and is written as msgId then value, for example "39:5:".
 */
package empire.common.message;

public final class MsgSingleInt extends MessageBase
{
	public int value;
	
	public MsgSingleInt()
	{
		super((short)39);
	}
	
	public MsgSingleInt(int value)
	{
		this();
		this.value = value;
	}

	@Override
	public final String toMessageString() 
	{
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(value);

		return sb.toString();
	}
}
