/*
 * Holds the item and money payload carried by a mail, decoded field by field from a byte array and
 * rendered for logs by toString.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;
import java.io.IOException;

public class MailAttachment implements Decodable
{
	public int itemId;
	
	public byte itemCount;
	
	/**
	 * fromBytes never reads this field, so after decoding it keeps its false default unless it is
	 * set directly.
	 */
	public boolean itemBinding = false;
	
	/**
	 * extra is neither filled by fromBytes nor shown by toString.
	 */
	public short extra;
	
	public byte improveCount;
	
	public int gem1;
	
	public int gem2;
	
	public int gem3;
	
	public int gem4;
	
	public short durability;
	
	public long itemExpireTime;
	
	public int money1;
	
	public int money2;
	
	public int money3;

	@Override
	public void fromBytes(byte[] data) throws IOException 
	{
		ByteReader br = new ByteReader(data);
		
		itemId = br.readInt();
		// The wire order differs from the declaration order: the four gems come straight after
		// itemCount, followed by improveCount and durability. Each read advances the reader, so
		// this sequence must match the encoder.
		itemCount = br.readByte();
		gem1 = br.readInt();
		gem2 = br.readInt();
		gem3 = br.readInt();
		gem4 = br.readInt();
		improveCount = br.readByte();
		durability = br.readShort();
		itemExpireTime = br.readLong();
		money1 = br.readInt();
		money2 = br.readInt();
		money3 = br.readInt();
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("MailAttachment: itemID=").append(itemId);
		sb.append(" itemCount=").append(itemCount);
		sb.append(" itemBinding=").append(itemBinding);
		sb.append(" itemGem1=").append(gem1);
		sb.append(" itemGem2=").append(gem2);
		sb.append(" itemGem3=").append(gem3);
		sb.append(" itemGem4=").append(gem4);
		sb.append(" improveCount=").append(improveCount);
		sb.append(" durability=").append(durability);
		sb.append(" itemExpireTime=").append(DateUtil.formatTime(itemExpireTime));
		sb.append(" money1=").append(money1);
		sb.append(" money2=").append(money2);
		sb.append(" money3=").append(money3);
		
		return sb.toString();
	}
}
