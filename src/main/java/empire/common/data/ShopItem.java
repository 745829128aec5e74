/*
 * Describes one limited-time shop item decoded from a byte array and keyed by itemId, with a sale
 * price, a cost before and after discount, and an optional gift. fromBytes fills the scalar fields
 * in a fixed order, and isFreeCost and isSpecialCost classify costType.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;
import java.util.List;

/**
 * 限时商店商品数据
 *
 */
public class ShopItem implements KeyedData {
	public int itemId;
    public byte icon;
    public byte tag;
	public byte buyMoneyType;	// 售价货币类型
	public int buyMoneyValue;	// 售价

    public byte costType;
    public int oldCostValue;		// 消耗价，折扣价之前的
    public int costValue;			// 消耗价，折扣价

    public int giftItemId;
    public byte giftItemCount;

    public byte type;
    public String payCode;

    /**
     * Never filled by fromBytes, so both stay null unless set directly.
     */
    public int[] extraValues = null;
    public List extras = null;

	public final boolean isFreeCost() {
    	return costType == 0;
    }

    /**
     * True for costType 1, 2 or 3; costType 0 is covered by isFreeCost instead, and any other
     * value satisfies neither.
     */
    public final boolean isSpecialCost() {
    	return costType == 1
    			|| costType == 2
    			|| costType == 3;
    }

    public void fromBytes(byte[] bytes) throws IOException {
        // Reads in a fixed order ending with payCode, so any layout change on the writer side
        // shifts every later field.
        ByteReader reader = new ByteReader(bytes);
        this.itemId = reader.readInt();
        this.icon = reader.readByte();
        this.tag = reader.readByte();
    
        this.buyMoneyType = reader.readByte();
		this.buyMoneyValue = reader.readInt();
		
        this.costType = reader.readByte();
        this.oldCostValue = reader.readInt();
        this.costValue = reader.readInt();

        this.giftItemId = reader.readInt();
        this.giftItemCount = reader.readByte();

        this.type = reader.readByte();
        this.payCode = reader.readString();
    }

	/* @see KeyedData#getKey() */
	public Object getKey() {
		return Integer.valueOf(itemId);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(" id=").append(itemId);
        buf.append(" icon=").append(icon);
        buf.append(" tag=").append(tag);
		buf.append(" buyMoneyType=").append(buyMoneyType);
		buf.append(" buyMoneyValue=").append(buyMoneyValue);
		buf.append(" costType=").append(costType);
		buf.append(" oldCostValue=").append(oldCostValue);
		buf.append(" costValue=").append(costValue);
		buf.append(" giftItemID=").append(giftItemId);
		buf.append(" giftItemCount=").append(giftItemCount);
		buf.append(" type=").append(type);
		buf.append(" payCode=").append(payCode);
		return buf.toString();
	}
}
