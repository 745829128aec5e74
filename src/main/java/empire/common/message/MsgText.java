package empire.common.message;

public final class MsgText extends MessageBase
{
	public int playerId;

	public String serverName;

	public int areaId;

	public MsgText()
	{
		super((short)5);
	}

	public MsgText(int playerId, String serverName, int areaId)
	{
		super((short)5);
		this.playerId = playerId;
		this.serverName = serverName;
		this.areaId = areaId;
	}

	/**
	 * Order is playerId, serverName, areaId. serverName is written as it is, while MsgRoleInfo passes its
	 * strings through StringUtil.toHex.
	 */
	@Override
	public final String toMessageString() 
	{		
		MessageBuilder sb = new MessageBuilder();

		sb.append(msgId);
		sb.append(playerId);
		sb.append(serverName);
		sb.append(areaId);
		
		return sb.toString();
	}
}
