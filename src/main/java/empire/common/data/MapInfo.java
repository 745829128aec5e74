/*
 * Decodes per-map state from a byte array. Static helpers split a long map id into its low 16 bits
 * and its top byte, and the top byte classes the id as type 0, 1 or 2.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapInfo implements Decodable
{
	public int dungeonId;
	
	public byte dungeonLevel;
	
	public byte pkType;
	
	public List hideNPCList = new ArrayList();
	
	public long secretPlaceEndTime = -1L;
	
	public static int lowShort(long num)
	{
		// Keeps bits 0 to 15. For example, 0x0100000000012345L gives 0x2345, which is 9029.
		return (int)(num & 0xFFFF);
	}
	
	public static byte highByte(long num)
	{
		// Shifts bits 56 to 63 down to the bottom. For 0x0100000000012345L the result is 1, so
		// isTypeOne is true for that id.
		return (byte)((num >> 56) & 0xFF);
	}
	
	public static boolean isTypeZero(long mapId)
	{
		return highByte(mapId) == 0;
	}
	
	public static boolean isTypeOne(long mapId)
	{
		return highByte(mapId) == 1;
	}
	
	public static boolean isTypeTwo(long mapId)
	{
		return highByte(mapId) == 2;
	}

	@Override
	public void fromBytes(byte[] data) throws IOException 
	{
    	ByteReader br = new ByteReader(data);

    	dungeonId = br.readInt();
    	dungeonLevel = br.readByte();
    	pkType = br.readByte();
    	// This short count sets how many shorts follow; a zero or negative count leaves the list
    	// empty.
    	short numNPC = br.readShort();
    	List list = new ArrayList();
    	for (int i = 0; i < numNPC; i++) 
    	{
    		list.add(br.readShort());
    	}
    	hideNPCList = list;
    	// The wire carries a remaining duration, which is turned into an absolute end time against
    	// the local clock at the moment of decoding.
    	secretPlaceEndTime = System.currentTimeMillis() + br.readLong();
    }
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("MapInfo: dungeonId=").append(dungeonId);
		sb.append(" dungeonLevel=").append(dungeonLevel);
		sb.append(" pkType=").append(pkType);
		sb.append(" hideNPCList=").append(hideNPCList);
		sb.append(" secretPlaceEndTime=").append(DateUtil.formatTime(secretPlaceEndTime));

		return sb.toString();
	}
}
