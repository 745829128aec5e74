package empire.common.message;

public final class MsgText extends MessageBase
{
	public int targetId;

	public String content;

	public int level;

	public MsgText()
	{
		super((short)5);
	}

	public MsgText(int targetId, String content, int level)
	{
		super((short)5);
		this.targetId = targetId;
		this.content = content;
		this.level = level;
	}

	/**
	 * Order is targetId, content, level. content is written as it is, while MsgRoleInfo passes its
	 * strings through StringUtil.toHex.
	 */
	@Override
	public final String toMessageString() 
	{		
		MessageBuilder sb = new MessageBuilder();

		sb.append(msgId);
		sb.append(targetId);
		sb.append(content);
		sb.append(level);
		
		return sb.toString();
	}
}
