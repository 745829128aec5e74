/*
 * Cost row for one building id at one level, with a key that packs id and level into one Integer.
 */
package empire.common.data;

public class GBuildingModel implements Keyed {
	/**
	 * id goes above the low 8 bits and level into them: id 3, level 2 gives 3<<8|2 = 770; a
	 * negative level byte sign-extends and sets the high bits too.
	 */
	public static Integer getKey(int id, byte level) {
		return id << 8 | level;
	}

	public byte id;
	public byte level;
	public int reqMoney1; //消耗金币
	public int reqMoney3; //消耗RMB
	public byte reqLevel; //主城建筑要求军团等级(可升级)
	public int population; //占用城市人口

	public Integer getKey() {
		return getKey(id, level);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("GBuildingModel: ").append("id").append("=").append(id);
		sb.append(" ").append("level").append("=").append(level);
		sb.append(" ").append("reqMoney1").append("=").append(reqMoney1);
		sb.append(" ").append("reqMoney3").append("=").append(reqMoney3);
		sb.append(" ").append("reqLevel").append("=").append(reqLevel);
		sb.append(" ").append("population").append("=").append(population);
		return sb.toString();
	}
}
