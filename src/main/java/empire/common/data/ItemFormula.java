/*
 * Recipe row naming a product itemId, up to four ingredient id and count pairs and a money3 cost,
 * keyed by its own id.
 */
package empire.common.data;

/**
 * 物品配方.
 */
public class ItemFormula implements Keyed {
	public int id; //合成ITEMID
	public int itemId; //成品
	/**
	 * Ingredients come in id/count pairs numbered 1..4; each count is a short, so one slot can
	 * hold at most 32767.
	 */
	public int reqItemId1;
	public short reqItemCount1;
	public int reqItemId2;
	public short reqItemCount2;
	public int reqItemId3;
	public short reqItemCount3;
	public int reqItemId4;
	public short reqItemCount4;
	public int reqMoney3;

	/**
	 * The key is the recipe's id, not the product itemId, so two recipes can yield the same
	 * product.
	 */
	public Integer getKey() {
		return id;
	}

	/**
	 * Unlike the other rows, the text starts with a space and has no class label, so logs show it
	 * only as field pairs.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append("id").append("=").append(id);
		sb.append(" ").append("itemId").append("=").append(itemId);
		sb.append(" ").append("reqItemId1").append("=").append(reqItemId1);
		sb.append(" ").append("reqItemCount1").append("=").append(reqItemCount1);
		sb.append(" ").append("reqItemId2").append("=").append(reqItemId2);
		sb.append(" ").append("reqItemCount2").append("=").append(reqItemCount2);
		sb.append(" ").append("reqItemId3").append("=").append(reqItemId3);
		sb.append(" ").append("reqItemCount3").append("=").append(reqItemCount3);
		sb.append(" ").append("reqItemId4").append("=").append(reqItemId4);
		sb.append(" ").append("reqItemCount4").append("=").append(reqItemCount4);
		sb.append(" ").append("reqMoney3").append("=").append(reqMoney3);
		return sb.toString();
	}
}
