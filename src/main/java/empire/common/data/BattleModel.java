package empire.common.data;

import empire.common.GameData;
import empire.common.codec.Decodable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 战斗模型基类: Player, PetData, MountData, PlayerInfo and the AbstractStats models.
 * getAttr(int) reads every attribute id through the hooks below, which each subclass fills from
 * its own fields; getAttr(short) is the power total that the mount and the equipment add.
 */
public abstract class BattleModel implements Decodable, Keyed {

	/** 0 player, 1 mount, 2 pet, 3 map model, -1 player info */
	public byte type;
	public int id;
	public String name;
	public byte level;
	public int hp;
	public int mp;
	public int spirit;
	/** ModelSkill by skill id */
	public Map skills;
	/** the helpers (Helper) that follow this model */
	public final List extraBuffs = new ArrayList();
	/** the auto skill ids */
	public final int[] extraValues = new int[4];

	protected BattleModel(byte type) {
		this.type = type;
	}

	public abstract void setAttr(int id, int value);

	public abstract int addAttr(int id, int value);

	/**
	 * Unknown ids answer 0. Ids 18, 19 and 26 to 56 add the power total of getAttr(short).
	 */
	public int getAttr(int id) {
		int value;
		switch (id) {
		case 1: value = level; break;
		case 2: value = getExp(); break;
		case 3: value = getExpMax(); break;
		case 4: value = getStatusResist(); break;
		case 5: value = getDebuffResist(); break;
		case 6: value = getElementResist(); break;
		case 7: value = getAtkBonus(); break;
		case 8: value = getDefBonus(); break;
		case 9: value = getCritBonus(); break;
		case 11: value = getAtkElement(); break;
		case 12: value = getDefElement(); break;
		case 13: value = getRebornMap(); break;
		case 14: value = getSpiritBonus(); break;
		case 15: value = getSpecialBonus(); break;
		case 16: value = hp; break;
		case 17: value = mp; break;
		case 18: value = getHpMax(); break;
		case 19: value = getMpMax(); break;
		case 20: case 26: value = getRangeBonus(); break;
		case 21: case 27: value = getMeleeBonus(); break;
		case 22: case 28: value = getIntelligence(); break;
		case 23: case 29: value = getWillpower(); break;
		case 24: case 30: value = getAgility(); break;
		case 35: value = getArmor(); break;
		case 36: value = getHitSpeed(); break;
		case 37: value = getDodge(); break;
		case 41: value = getAtkMelee(); break;
		case 42: value = getAtkRange(); break;
		case 43: value = getAtkMagic(); break;
		case 44: value = getHitrateMelee(); break;
		case 46: value = getHitrateMagic(); break;
		case 47: value = getCriticalMelee(); break;
		case 48: value = getCriticalMagic(); break;
		case 49: value = getDefMelee(); break;
		case 50: value = getDefRange(); break;
		case 51: value = getDefMagic(); break;
		case 52: value = getRstMagic(); break;
		case 56: value = getAtkType(); break;
		case 63: value = getMaxLevel(); break;
		case 64: value = getTeam(); break;
		case 74: value = getBodySize(); break;
		case 75: value = getRace(); break;
		case 76: value = getLineId(); break;
		case 78: value = getSkillSlots(); break;
		case 79: value = getKillCount(); break;
		case 83: value = getAtkSpeed(); break;
		case 84: value = getMoveSpeed(); break;
		case 85: value = getMpRecoverRate(); break;
		case 86: value = getSkillCooldown(); break;
		case 87: value = getExpBonus(); break;
		case 90: value = getHpBonusRate(); break;
		case 91: value = getSpeedBonus(); break;
		case 92: value = getMpBonusRate(); break;
		case 93: value = getMpBonus(); break;
		case 94: value = getHpMaxBonus(); break;
		case 95: value = getCamp(); break;
		case 96: value = getLifeSpan(); break;
		case 98: value = getCoolTime(); break;
		default: value = 0; break;
		}
		if (id == 18 || id == 19 || (id >= 26 && id <= 56))
			value += getAttr((short) id);
		return value;
	}

	/** 坐骑与装备提供的属性值 */
	public int getAttr(short id) {
		return getBaseAttr(id) + getEquipBonus(id);
	}

	public long getMapId() {
		return getMoneyValue();
	}

	public void setMapId(long mapId) {
		applyMoney(mapId);
	}

	public Map getSkills() {
		return skills;
	}

	public ModelSkill getModelSkill(int skillId) {
		return skills == null ? null : (ModelSkill) skills.get(skillId);
	}

	public Skill getSkill(int skillId) {
		ModelSkill ms = getModelSkill(skillId);
		return ms == null ? null : ms.getSkill();
	}

	public void removeSkill(int skillId) {
		if (skills != null)
			skills.remove(skillId);
	}

	public void addSkill(ModelSkill skill) {
		if (skills == null)
			skills = new java.util.HashMap();
		if (skill != null)
			skills.put(skill.skillId, skill);
	}

	/** Magic skills are those of attack type 3 (the order melee 1, range 2, magic 3 of ids 41-43). */
	public static boolean isMagicType(byte skillId) {
		return atkTypeOf(skillId) == 3;
	}

	public static boolean isPhysicalType(byte skillId) {
		int t = atkTypeOf(skillId);
		return t == 1 || t == 2;
	}

	private static int atkTypeOf(byte skillId) {
		GameData gd = GameData.getInstance();
		Skill skill = gd == null ? null : gd.getSkill(skillId, (byte) 1);
		return skill == null ? 0 : skill.atkType;
	}

	// Hooks read by getAttr and the callers; a model that keeps no such value answers 0.
	public int getFlag() { return 0; }
	public void setFlag(int flag) {}
	public void clearState(int id) {}
	public void removeHelper(int helperId) {}
	public int getFightPetId() { return 0; }
	protected void applyMoney(long value) {}
	protected long getMoneyValue() { return 0; }
	protected List getWorldBuffs() { return null; }
	protected int getBaseAttr(short id) { return 0; }
	protected int getEquipBonus(short id) { return 0; }
	protected byte getStatusResist() { return 0; }
	protected byte getDebuffResist() { return 0; }
	protected byte getElementResist() { return 0; }
	protected byte getBodySize() { return 0; }
	protected byte getRace() { return 0; }
	protected byte getCamp() { return 0; }
	protected byte getSex() { return 0; }
	protected short getLineId() { return 0; }
	protected int getExp() { return 0; }
	protected int getExpMax() { return 0; }
	protected int getAtkBonus() { return 0; }
	protected int getDefBonus() { return 0; }
	protected int getCritBonus() { return 0; }
	protected int getMagicBonus() { return 0; }
	protected int getPhysBonus() { return 0; }
	protected int getAtkElement() { return 0; }
	protected int getDefElement() { return 0; }
	protected int getRebornMap() { return 0; }
	protected int getSpiritBonus() { return 0; }
	protected int getSpecialBonus() { return 0; }
	protected int getHpMax() { return 0; }
	protected int getMpMax() { return 0; }
	protected int getRangeBonus() { return 0; }
	protected int getMeleeBonus() { return 0; }
	protected int getIntelligence() { return 0; }
	protected int getWillpower() { return 0; }
	protected int getAgility() { return 0; }
	protected int getStrength() { return 0; }
	protected int getArmor() { return 0; }
	protected int getHitSpeed() { return 0; }
	protected int getDodge() { return 0; }
	protected int getAtkMelee() { return 0; }
	protected int getAtkRange() { return 0; }
	protected int getAtkMagic() { return 0; }
	protected int getHitrateMelee() { return 0; }
	protected int getHitrateMagic() { return 0; }
	protected int getCriticalMelee() { return 0; }
	protected int getCriticalMagic() { return 0; }
	protected int getDefMelee() { return 0; }
	protected int getDefRange() { return 0; }
	protected int getDefMagic() { return 0; }
	protected int getRstMagic() { return 0; }
	protected int getAtkType() { return 0; }
	protected int getMaxLevel() { return 0; }
	protected int getTeam() { return 0; }
	protected int getSkillSlots() { return 0; }
	protected int getKillCount() { return 0; }
	protected int getAtkSpeed() { return 0; }
	protected int getMoveSpeed() { return 0; }
	protected int getMpRecoverRate() { return 0; }
	protected int getSkillCooldown() { return 0; }
	protected int getExpBonus() { return 0; }
	protected int getHpBonusRate() { return 0; }
	protected int getSpeedBonus() { return 0; }
	protected int getMpBonusRate() { return 0; }
	protected int getMpBonus() { return 0; }
	protected int getHpMaxBonus() { return 0; }
	protected int getLifeSpan() { return 0; }
	protected int getCoolTime() { return 0; }
	protected int getHpRegen() { return 0; }
	protected int getMpRegen() { return 0; }
	protected int getMoneyBonus() { return 0; }
	protected int getDropRate() { return 0; }
	protected int getExtraBonus() { return 0; }
	protected int getDodgeBonus() { return 0; }
	protected int getBlockBonus() { return 0; }
	protected int getHitBonus() { return 0; }
	protected int getDodgeRate() { return 0; }
	protected int getAtkPower() { return 0; }
	protected int getAtkMinor() { return 0; }
	protected int getMinorSlot() { return 0; }
	protected int getSkillId() { return 0; }
	protected int getStateSize() { return 0; }
	protected int getFaceType() { return 0; }
	protected int getHeadType() { return 0; }
	protected int getBodyType() { return 0; }
	protected int getLegType() { return 0; }
	protected int getHairType() { return 0; }
	protected int getShoeType() { return 0; }
	protected int getHandType() { return 0; }
	protected int getWeaponType() { return 0; }
	protected int getShieldType() { return 0; }
	protected int getMountType() { return 0; }
	protected int getBackType() { return 0; }
	protected int getPetType() { return 0; }
}
