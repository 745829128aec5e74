/*
 * Message 10 requests a jump, and jumpType selects which fields follow msgId and the type. Each
 * factory sets one type along with the fields that type writes: forPlayer uses 5, forMap 6,
 * forDestination 7 and forReturn 8. The four-argument constructor leaves the type to the caller.
 */
package empire.common.message;

public final class MsgJump extends MessageBase
{
	public byte jumpType;
	public int mapId;
	public int mapExtra;
	public int toMap;
	public byte toGx;
	public byte toGy;
	public int playerId;

	public MsgJump()
	{
		super((short)10);
	}
	
	public MsgJump(byte jumpType, int toMap, byte toGx, byte toGy)
	{
		this();
		this.jumpType = jumpType;
		this.toMap = toMap;
		this.toGx = toGx;
		this.toGy = toGy;
	}
	
	public static MsgJump forPlayer(int targetId)
	{
		MsgJump msg = new MsgJump();
		msg.jumpType = 5;
		msg.playerId = targetId;
		return msg;
	}
	
	public static MsgJump forDestination(int mapId, int destMapId, byte gx, byte gy)
	{
		MsgJump msg = new MsgJump();
		msg.jumpType = 7;
		msg.mapId = mapId;
		msg.toMap = destMapId;
		msg.toGx = gx;
		msg.toGy = gy;
		return msg;
	}
	
	public static MsgJump forMap(int mapId, int destMapId, int destMapInstId)
	{
		MsgJump msg = new MsgJump();
		msg.jumpType = 6;
		msg.mapId = mapId;
		msg.toMap = destMapId;
		msg.mapExtra = destMapInstId;
		return msg;
	}
	
	public static MsgJump forReturn(int mapId, int destMapId, byte gx, byte gy)
	{
		MsgJump msg = new MsgJump();
		msg.jumpType = 8;
		msg.mapId = mapId;
		msg.toMap = destMapId;
		msg.toGx = gx;
		msg.toGy = gy;
		return msg;
	}
	
	@Override
	public final String toMessageString() 
	{
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(jumpType);
		
		// Types 0 to 4 write toMap, toGx and toGy; type 5 writes playerId; type 6 writes mapId,
		// toMap and mapExtra; types 7 and 8 both write mapId, toMap, toGx and toGy. Any other type
		// writes only msgId and jumpType. For example, forPlayer(42) gives "10:5:42:".
		switch (jumpType)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			sb.append(toMap);
			sb.append(toGx);
			sb.append(toGy);
			break;
		case 5:
			sb.append(playerId);
			break;
		case 6:
			sb.append(mapId);
			sb.append(toMap);
			sb.append(mapExtra);
			break;
		case 7:
		case 8:
			sb.append(mapId);
			sb.append(toMap);
			sb.append(toGx);
			sb.append(toGy);
			break;
		}
		
		return sb.toString();
	}

	@Override
	public final String toString()
	{
		// This is debug text only. It omits mapId and mapExtra, so it does not match the wire
		// string.
		StringBuffer sb = new StringBuffer();
		
		sb.append("MSG_JUMP: jumpType=").append(jumpType);
		sb.append(" toMap=").append(toMap);
		sb.append(" toGx=").append(toGx);
		sb.append(" toGy=").append(toGy);
		sb.append(" playerId=").append(playerId);
		
		return sb.toString();
	}
}
