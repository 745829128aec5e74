/*
 * Message 9 asks to move to a grid cell on a map. It is written through join as msgId, mapId,
 * gridX and gridY with no trailing colon, for example "9:100:3:4".
 */
package empire.common.message;

public final class MsgMove extends MessageBase
{
	public byte gridX;
	public byte gridY;
	
	public long mapId;
	
	public MsgMove()
	{
		super((short)9);
	}

	public MsgMove(long mapId, byte gridX, byte gridY)
	{
		this();
		this.mapId = mapId;
		this.gridX = gridX;
		this.gridY = gridY;
	}

	@Override
	public final String toMessageString() 
	{
		return join(msgId, mapId, gridX, gridY);
	}

	@Override
	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("MSG_MOVE: mapID=").append(mapId);
		sb.append(" gx=").append(gridX);
		sb.append(" gy=").append(gridY);
		
		return sb.toString();
	}
}
