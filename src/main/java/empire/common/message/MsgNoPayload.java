/*
 * Message 6 has no fields; its string is the id alone, "6", with no trailing colon.
 */
package empire.common.message;

public final class MsgNoPayload extends MessageBase
{
	public MsgNoPayload()
	{
		super((short)6);
	}

	@Override
	public final String toMessageString() 
	{		
		return join(msgId);
	}
}
