package empire.common.message;

public final class MsgFlagged extends MessageBase
{
	public boolean enabled;
	public int amount;
	public short index;

	/**
	 * Message id 40.
	 */
	public MsgFlagged()
	{
		super((short)40);
	}
	
	public MsgFlagged(short index, int amount, boolean enabled)
	{
		this();
		this.index = index;
		this.amount = amount;
		this.enabled = enabled;
	}

	@Override
	public final String toMessageString() 
	{
		// The wire order is index, amount, enabled, which is not the constructor order. enabled is
		// written as true or false.
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(index);
		sb.append(amount);
		sb.append(enabled);
		
		return sb.toString();
	}
}
