/*
 * Describes one item template and derives gameplay values from its raw fields. type maps to an
 * item class through getItemClass, and that class decides equipping, decomposing, improving and
 * durability checks, and which fields toString prints. The three regular power slots and two bound
 * slots are searched by power id, either to sum their values or to test whether a power is
 * present. Improvement formulas combine reqLevel with GameCfg ratios, and getImproveReqMoney2
 * feeds the rate from getImproveRate into its cost.
 */
package empire.common.data;

import empire.common.GameCfg;
import empire.common.MathUtil;
import empire.common.util.Log2;

public class Item implements Keyed {
	public int id;
	public String name;
	public String info;
	public byte type = 0;
	public short bagIcon;
	public byte quality = 0;
	public int sellPrice;
	public short expireMinutes;
	public long expireDate;
	public byte bindingType;

	public int maleIcon;
	public int femaleIcon;
	public int weaponMinDamage;
	public int weaponMaxDamage;
	public int weaponHitrate;
	public int armor;
	public byte maxGemCount;
	public short maxDurability;
	public int itemSetID;
	public byte reqLevel;
	public byte reqSex = -1;
	public byte reqJob;
	public short power1;
	public int powerValue1;
	public short power2;
	public int powerValue2;
	public short power3;
	public int powerValue3;
	public short bindPower1;
	public int bindPowerValue1;
	public short bindPower2;
	public int bindPowerValue2;

	public int moveSpeed;

	public byte actorAtkColType;
	public int atkEffSprID;

	public short improvePower;
	public int improvePowerValue;
	public int improveReqMoney3;

	public byte round;
	public byte range;
	public byte maxImproveCount;

	public byte dustCount;

	public Item() {
	}

	public Item(int id) {
		this.id = id;
	}

	/**
	 * type 28 yields 3, types 29 and 31 yield 2, and every other type yields 1; callers reach this
	 * through get with attribute 17.
	 */
	private int getAtkType() {
		return (type == 28) ? 3 : ((type == 29 || type == 31) ? 2 : 1);
	}

	/**
	 * Maps an attribute id to one field, with short power ids widened to int. Ids 15, 16 and
	 * anything above 17 fall to the default branch, which logs and returns 0, so a caller cannot
	 * tell an unknown attribute from a real zero.
	 */
	public int get(byte itemAttr) {
		switch (itemAttr) {
			case 1:
				return weaponHitrate;
			case 2:
				return weaponMinDamage;
			case 3:
				return weaponMaxDamage;
			case 4:
				return armor;
			case 5:
				return power1;
			case 6:
				return powerValue1;
			case 7:
				return power2;
			case 8:
				return powerValue2;
			case 9:
				return power3;
			case 10:
				return powerValue3;
			case 11:
				return bindPower1;
			case 12:
				return bindPowerValue1;
			case 13:
				return bindPower2;
			case 14:
				return bindPowerValue2;
			case 17:
				return getAtkType();
			default:
				Log2.log("Item.get: unknown attr, attrID=" + itemAttr);
				return 0;
		}
	}

	/**
	 * Sums the bound slots whose power matches: both slots matching adds both values, and none
	 * matching returns 0.
	 */
	public int getBindPowerValue(int power) {
		int ret = 0;
		if (bindPower1 == power) {
			ret += bindPowerValue1;
		}
		if (bindPower2 == power) {
			ret += bindPowerValue2;
		}
		return ret;
	}

	/**
	 * Any item that isAutoBindable reports 1 whatever bindingType holds, so an item with
	 * expireMinutes 30 and bindingType 0 reports 1.
	 */
	public byte getBindingType() {
		// 有期限的装备道具（bindingType=1 / expireMinutes > 0 / expireDate > 0）都必须绑定
		return isAutoBindable() ? (byte) 1 : bindingType;
	}

	/**
	 * Reads power1 only, so a chest whose key power is in another slot gets 0.
	 */
	public int getChestKey() {
		return getChestKey(power1);
	}

	/**
	 * 拆解奖励元宝.
	 */
	public int getDecomposeMoney3() {
		// reqLevel times DECOMPOSE_RATIO, truncated toward zero by the int cast.
		return (int) (reqLevel * GameCfg.DECOMPOSE_RATIO);
	}

	public int getImproveRate(int improvedPowerValue, int extraRate) {
		// Level is floored at 1 so the next division never divides by zero or by a negative
		// reqLevel.
		byte level = reqLevel > 1 ? reqLevel : (byte) 1;
		// Integer steps: improvedPowerValue 4 at level 10 gives 60*(100-20)/10+2 = 482, cut to 75;
		// value 20 gives 0+2 = 2, raised to 9.
		int ret = 60 * (100 - improvedPowerValue * 100 / 20) / level + 2;
		ret = MathUtil.clamp(ret, 9, 75);
		// extraRate is added after the 9..75 limit, so the result can exceed 75.
		return ret + extraRate;
	}

	/**
	 * 获得强化所需神石.
	 */
	public int getImproveReqMoney2(int improvedPowerValue, int topLevel) {
		// topLevel is passed as the extraRate, so a higher topLevel raises the rate and shrinks
		// the first cost term.
		int ratio = getImproveRate(improvedPowerValue, topLevel);
		// The rate is held to 0..100 before the subtraction, so (100 - rate) is never negative
		// even when extraRate pushed it above 100.
		return (int) ((100 - MathUtil.clamp(ratio, 0, 100)) * GameCfg.IMPROVE_RATIO2 + improveReqMoney3 / GameCfg.IMPROVE_RATIO3);
	}

	public int getImproveReqMoney3(int improvedPowerValue) {
		// The shift doubles (improvedPowerValue - 1): value 3 at reqLevel 10 gives
		// 4*10*IMPROVE_RATIO1 plus the base improveReqMoney3, while value 1 costs only the base.
		return (int) (((improvedPowerValue - 1) << 1) * reqLevel * GameCfg.IMPROVE_RATIO1 + improveReqMoney3);
	}

	public int getImprovedPowerValue(int improvedCount) {
		// Linear in the count: improvePowerValue 5 after 3 improvements gives 15.
		return improvePowerValue * improvedCount;
	}

	public byte getItemClass() {
		return getItemClass(type);
	}

	/**
	 * Types 1..12 and 15 give class 2, 13..14 give 3, 16..33 give 1, 34 gives 5, 35..37 and 40..42
	 * give 4, and 39 gives 6. Every other value, including 0 and 38, gives 7.
	 */
	public static byte getItemClass(byte itemType) {
		byte itemClass;
		switch (itemType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 15:
				itemClass = 2;
				break;
			case 13:
			case 14:
				itemClass = 3;
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
				itemClass = 1;
				break;
			case 34:
				itemClass = 5;
				break;
			case 35:
			case 36:
			case 37:
			case 40:
			case 41:
			case 42:
				itemClass = 4;
				break;
			case 39:
				itemClass = 6;
				break;
			default:
				itemClass = 7;
				break;
		}
		return itemClass;
	}

	/**
	 * 获得开宝箱钥匙
	 */
	public static int getChestKey(int power1) {
		// Only 215 and 216 map to a GameCfg key; every other power returns 0, including 217, which
		// isChest still counts as a chest.
		if (power1 == 215) {
			return GameCfg.CHEST_KEY_GOLD;
		} else if (power1 == 216) {
			return GameCfg.CHEST_KEY_SILVER;
		}
		return 0;
	}

	public boolean enableDecompose() { //是否可拆解
		// Needs a quality above 0 and class 1 or 2; quality 0 blocks decomposing even for
		// equipment.
		return quality > 0 && (getItemClass() == 1 || getItemClass() == 2);
	}

	/**
	 * 该物品是否可以装备
	 */
	public boolean enableEquip() {
		byte itemClass = getItemClass();
		// Classes 1..3 cover type codes 1..33, so every other type reports false.
		return itemClass == 1
				|| itemClass == 2
				|| itemClass == 3;
	}

	public Integer getKey() {
		return id;
	}

	/**
	 * Adds every matching regular slot, so a power listed in power1 and power3 counts twice; bound
	 * slots are left to getBindPowerValue.
	 */
	public int getPowerValue(int power) {
		int ret = 0;
		if (power1 == power) {
			ret += powerValue1;
		}
		if (power2 == power) {
			ret += powerValue2;
		}
		if (power3 == power) {
			ret += powerValue3;
		}
		return ret;
	}

	public boolean is2Hand() {
		return type == 17 || type == 21 || type == 25 || type == 28 || type == 29 || type == 32 || type == 30 || type == 31;
	}

	public boolean isAutoBindable() {
		// Any single condition is enough; getBindingType relies on this to force binding.
		return bindingType == 1 || expireMinutes > 0 || expireDate > 0;
	}

	public boolean isBattleUsable() {
		return type == 36 || type == 35;
	}

	/**
	 * 该物品是否可以改造
	 */
	public boolean isCanImprove() {
		byte itemClass = getItemClass();
		// improvePower must be positive as well as the class being 1 or 2, so equipment with
		// improvePower 0 cannot be improved.
		return improvePower > 0 && (itemClass == 1 || itemClass == 2);
	}

	public boolean isCatchPetItem() {
		return type == 36 && isPower(103);
	}

	/**
	 * 是否是宝箱.
	 */
	public boolean isChest() {
		// Matches power1 only, against three codes, one more than getChestKey handles.
		return power1 == 215 || power1 == 216 || power1 == 217;
	}

	public boolean isOffHand() {
		return type == 19 || type == 23 || type == 27 || type == 12 || type == 33;
	}

	/**
	 * 该物品是否有持久度
	 */
	public boolean isOwnDurability() {
		byte itemClass = getItemClass();
		// Classes 1 and 2 with maxDurability 0 count as having no durability.
		return maxDurability > 0 && (itemClass == 1 || itemClass == 2);
	}

	public boolean isPetFruitItem() {
		return isPower(205) || isPower(206) || isPower(207) || isPower(208) || isPower(209);
	}

	public boolean isPetSkillBook() {
		return type == 42;
	}

	public boolean isPetTirednessItem() {
		return isPower(211);
	}

	public boolean isPower(int power) {
		// Checks power1..power3 only; bound powers never count here, so isCatchPetItem and the pet
		// checks ignore bindPower1 and bindPower2.
		return power1 == power || power2 == power || power3 == power;
	}

	public boolean isRecoverPetHPMPItem() {
		return isPower(212);
	}

	public boolean isStackable() {
		// Needs no expiry of either kind and a type in 34..42; that range includes 38, which
		// getItemClass places in class 7.
		return expireMinutes <= 0 && expireDate <= 0 && type >= 34 && type <= 42;
	}

	public boolean isWorldUsable() {
		return type == 37 || type == 35 || type == 40 || type == 42 || type == 41;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ITEM: ").append("id").append("=").append(id);
		sb.append(" ").append("name").append("=").append(name);
		sb.append(" ").append("info").append("=").append(info);
		sb.append(" ").append("type").append("=").append(type);
		sb.append(" ").append("bagIcon").append("=").append(bagIcon);
		sb.append(" ").append("quality").append("=").append(quality);
		sb.append(" ").append("sellPrice").append("=").append(sellPrice);
		sb.append(" ").append("expireMinutes").append("=").append(expireMinutes);
		sb.append(" ").append("expireDate").append("=").append(expireDate);
		sb.append(" ").append("bindingType").append("=").append(bindingType);

		// The item class picks which field groups follow the common ones; classes 6 and 7 add
		// nothing more.
		switch (getItemClass()) {
			case 1:
				sb.append(" ").append("maleIcon").append("=").append(maleIcon);
				sb.append(" ").append("femaleIcon").append("=").append(femaleIcon);
				sb.append(" ").append("weaponMinDamage").append("=").append(weaponMinDamage);
				sb.append(" ").append("weaponMaxDamage").append("=").append(weaponMaxDamage);
				sb.append(" ").append("weaponHitrate").append("=").append(weaponHitrate);
				// maxGemCount is printed under the label maxAttachCount, so log searches must use
				// that label.
				sb.append(" ").append("maxAttachCount").append("=").append(maxGemCount);
				sb.append(" ").append("maxDurability").append("=").append(maxDurability);
				sb.append(" ").append("itemSetID").append("=").append(itemSetID);

				sb.append(" ").append("reqLevel").append("=").append(reqLevel);
				sb.append(" ").append("reqSex").append("=").append(reqSex);
				sb.append(" ").append("reqJob").append("=").append(reqJob);
				sb.append(" ").append("power1").append("=").append(power1);
				sb.append(" ").append("powerValue1").append("=").append(powerValue1);
				sb.append(" ").append("power2").append("=").append(power2);
				sb.append(" ").append("powerValue2").append("=").append(powerValue2);
				sb.append(" ").append("power3").append("=").append(power3);
				sb.append(" ").append("powerValue3").append("=").append(powerValue3);

				sb.append(" ").append("bindPower1").append("=").append(bindPower1);
				sb.append(" ").append("bindPowerValue1").append("=").append(bindPowerValue1);
				sb.append(" ").append("bindPower2").append("=").append(bindPower2);
				sb.append(" ").append("bindPowerValue2").append("=").append(bindPowerValue2);
				sb.append(" ").append("actorAtkColType").append("=").append(actorAtkColType);
				sb.append(" ").append("atkEffSprID").append("=").append(atkEffSprID);

				//装备强化相关
				sb.append(" ").append("maxImproveCount").append("=").append(maxImproveCount);
				sb.append(" ").append("dustCount").append("=").append(dustCount);
				break;
			case 2:
				sb.append(" ").append("maleIcon").append("=").append(maleIcon);
				sb.append(" ").append("femaleIcon").append("=").append(femaleIcon);
				sb.append(" ").append("maxAttachCount").append("=").append(maxGemCount);
				sb.append(" ").append("maxDurability").append("=").append(maxDurability);
				sb.append(" ").append("itemSetID").append("=").append(itemSetID);
				sb.append(" ").append("reqLevel").append("=").append(reqLevel);
				sb.append(" ").append("reqSex").append("=").append(reqSex);
				sb.append(" ").append("reqJob").append("=").append(reqJob);
				sb.append(" ").append("power1").append("=").append(power1);
				sb.append(" ").append("powerValue1").append("=").append(powerValue1);
				sb.append(" ").append("power2").append("=").append(power2);
				sb.append(" ").append("powerValue2").append("=").append(powerValue2);
				sb.append(" ").append("power3").append("=").append(power3);
				sb.append(" ").append("powerValue3").append("=").append(powerValue3);

				sb.append(" ").append("bindPower1").append("=").append(bindPower1);
				sb.append(" ").append("bindPowerValue1").append("=").append(bindPowerValue1);
				sb.append(" ").append("bindPower2").append("=").append(bindPower2);
				sb.append(" ").append("bindPowerValue2").append("=").append(bindPowerValue2);

				//装备强化相关
				sb.append(" ").append("maxImproveCount").append("=").append(maxImproveCount);
				sb.append(" ").append("dustCount").append("=").append(dustCount);
				break;
			case 3:
				sb.append(" ").append("moveSpeed").append("=").append(moveSpeed);
				sb.append(" ").append("maleIcon").append("=").append(maleIcon);
				sb.append(" ").append("femaleIcon").append("=").append(femaleIcon);
				sb.append(" ").append("reqLevel").append("=").append(reqLevel);
				sb.append(" ").append("reqSex").append("=").append(reqSex);
				sb.append(" ").append("reqJob").append("=").append(reqJob);
				break;
			case 4:
			case 5:
				sb.append(" ").append("reqLevel").append("=").append(reqLevel);
				sb.append(" ").append("reqSex").append("=").append(reqSex);
				sb.append(" ").append("reqJob").append("=").append(reqJob);
				sb.append(" ").append("power1").append("=").append(power1);
				sb.append(" ").append("powerValue1").append("=").append(powerValue1);
				sb.append(" ").append("power2").append("=").append(power2);
				sb.append(" ").append("powerValue2").append("=").append(powerValue2);
				sb.append(" ").append("power3").append("=").append(power3);
				sb.append(" ").append("powerValue3").append("=").append(powerValue3);
				sb.append(" ").append("range").append("=").append(range);
				break;
			case 6:
			case 7:
				break;
			default:
				Log2.log("Item.toString: unknown type=" + type);
		}
		return sb.toString();
	}
}
