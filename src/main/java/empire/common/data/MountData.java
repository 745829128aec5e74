/*
 * Provides a mount for the BattleModel hierarchy in which nearly every stat hook is a constant
 * zero, null or no-op. Only two values carry state: setAttr stores attribute ids 11 and 12 into
 * byte fields, and getAtkElement and getDefElement report them back. fromBytes reads nothing and
 * getKey returns null, so setAttr calls are the only way to fill a mount.
 */
package empire.common.data;

import java.util.List;

/**
 * 坐骑
 */
public final class MountData extends BattleModel {
    /**
     * Set only by setAttr with id 11 and returned by getAtkElement; starts at 0.
     */
    private byte levelValue;
	/**
	 * Set only by setAttr with id 12 and returned by getDefElement.
	 */
	private byte stageValue;

	public MountData() {
		// Passes 1 to the BattleModel constructor, where PetData passes 2.
		super((byte) 1);
	}

    /**
     * This and the stat getters that follow return a constant 0, so a mount contributes nothing
     * through them whatever setAttr has stored.
     */
    protected final int getMeleeBonus() {
        return 0;
    }

    protected final int getRangeBonus() {
        return 0;
    }

    protected final int getAtkType() {
        return 0;
    }

    protected final int getAtkMelee() {
        return 0;
    }

    protected final int getAtkMagic() {
        return 0;
    }

    protected final int getHpMax() {
        return 0;
    }

    protected final int getAtkRange() {
        return 0;
    }

    protected final int getMpMax() {
        return 0;
    }

    protected final int getArmor() {
        return 0;
    }

    protected final int getDefMelee() {
        return 0;
    }

    protected final int getDefRange() {
        return 0;
    }

    protected final int getRstMagic() {
        return 0;
    }

    protected final int getHpRegen() {
        return 0;
    }

    protected final int getMpRegen() {
        return 0;
    }

    protected final int getAtkSpeed() {
        return 0;
    }

    protected final int getHitSpeed() {
        return 0;
    }

    protected final int getCriticalMelee() {
        return 0;
    }

    protected final int getCriticalMagic() {
        return 0;
    }

    protected final int getHpMaxBonus() {
        return 0;
    }

    protected final int getMpBonus() {
        return 0;
    }

    protected final int getAtkBonus() {
        return 0;
    }

    protected final int getDefBonus() {
        return 0;
    }

    protected final int getMagicBonus() {
        return 0;
    }

    protected final int getCritBonus() {
        return 0;
    }

    protected final int getExpBonus() {
        return 0;
    }

    protected final int getDropRate() {
        return 0;
    }

    protected final int getMpRecoverRate() {
        return 0;
    }

    protected final int getMoneyBonus() {
        return 0;
    }

    protected final int getSpeedBonus() {
        return 0;
    }

    protected final int getPhysBonus() {
        return 0;
    }

    protected final int getSpecialBonus() {
        return 0;
    }

    protected final int getDefMagic() {
        return 0;
    }

    protected final int getAgility() {
        return 0;
    }

    protected final int getWillpower() {
        return 0;
    }

    protected final int getIntelligence() {
        return 0;
    }

    protected final byte getBodySize() {
        return 0;
    }

    protected final int getSpiritBonus() {
        return 0;
    }

    protected final int getHpBonusRate() {
        return 0;
    }

    protected final int getMpBonusRate() {
        return 0;
    }

    protected final byte getStatusResist() {
        return 0;
    }

    protected final byte getDebuffResist() {
        return 0;
    }

    protected final byte getElementResist() {
        return 0;
    }

    protected final byte getRace() {
        return 0;
    }

    protected final long getMoneyValue() {
        return 0;
    }

    /**
     * Widens the stored byte to int, so a value set as 200 (stored as -56 after the cast in
     * setAttr) comes back as -56.
     */
    protected final int getAtkElement() {
        return levelValue;
    }

   /**
    * Same widening as getAtkElement, applied to the id-12 value.
    */
   protected final int getDefElement() {
        return stageValue;
    }

    protected final int getSkillSlots() {
        return 0;
    }

    protected final int getHitrateMelee() {
        return 0;
    }

    protected final int getHitrateMagic() {
        return 0;
    }

    protected final int getDodge() {
        return 0;
    }

    protected final int getTeam() {
        return 0;
    }

    protected final int getKillCount() {
        return 0;
    }

    protected final int getLifeSpan() {
        return 0;
    }

    protected final int getExp() {
        return 0;
    }

    protected final int getExpMax() {
        return 0;
    }

    protected final int getCoolTime() {
        return 0;
    }

    protected final int getSkillCooldown() {
        return 0;
    }

    /**
     * Returns null rather than an empty list, so callers that iterate the result must check for
     * null.
     */
    protected final List getWorldBuffs() {
        return null;
    }

    protected final short getLineId() {
        return 0;
    }

    public final int getFlag() {
        return 0;
    }

    /**
     * Ignores the flag, and getFlag keeps returning 0.
     */
    public final void setFlag(int flag) {
    }

    /**
     * Changes nothing and always returns 0, so additive updates have no effect on a mount,
     * including ids 11 and 12.
     */
    public final int addAttr(int type, int attrValue) {
        return 0;
    }

    /**
     * Only ids 11 and 12 are kept; any other id falls through the switch and is dropped without
     * error.
     */
    public final void setAttr(int attrId, int attrValue) {
		switch (attrId) {
        case 11:
			// The cast keeps the low 8 bits, so values outside -128..127 wrap, e.g. 300 becomes
			// 44.
			levelValue = (byte) attrValue;
			break;
        case 12:
			stageValue = (byte) attrValue;
			break;
		}
	}

    protected final int getBaseAttr(short index) {
        return 0;
    }

    public final int getPowerTotal(short attributeId) {
        return 0;
    }

    protected final int getEquipBonus(short index) {
        return 0;
    }

    protected final byte getCamp() {
        return 0;
    }

    public final void clearState(int id) {
    }

    protected final void applyMoney(long diff) {
    }

    protected final int getHitBonus() {
        return 0;
    }

    protected final int getDodgeBonus() {
        return 0;
    }

    protected final int getBlockBonus() {
        return 0;
    }

    /**
     * Reads nothing from the bytes, so a mount decoded this way keeps levelValue and stageValue as
     * they were.
     */
    public final void fromBytes(byte[] bytes) {}

    /**
     * Returns null instead of an identifier, unlike PetData, which keys by id.
     */
    public final Object getKey() {
        return null;
    }

}
