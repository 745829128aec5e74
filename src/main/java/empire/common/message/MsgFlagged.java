package empire.common.message;

public final class MsgFlagged extends MessageBase
{
	public boolean enabled;
	public int itemId;
	public short slot;

	/**
	 * Message id 40.
	 */
	public MsgFlagged()
	{
		super((short)40);
	}
	
	public MsgFlagged(short slot, int itemId, boolean enabled)
	{
		this();
		this.slot = slot;
		this.itemId = itemId;
		this.enabled = enabled;
	}

	@Override
	public final String toMessageString() 
	{
		// The wire order is slot, itemId, enabled, which is not the order the fields are declared
		// in. enabled is written as true or false.
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(slot);
		sb.append(itemId);
		sb.append(enabled);
		
		return sb.toString();
	}
}
