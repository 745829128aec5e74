/*
 * Gives BattleModel subclasses a base where every combat, resistance-bonus and economy getter
 * shown here is fixed at zero, and getWorldBuffs at null. Each override is final, so a subclass
 * such as MapPlayer cannot bring any of these stats back. It supplies only the identity, position
 * and state hooks that BattleModel still leaves abstract. Code that reads these getters for a
 * subclass always gets 0 and never a value computed from decoded data.
 */
package empire.common.data;

import java.util.List;

/**
 * 所有属性均返回 0 的模型基类
 */
public abstract class AbstractStats extends BattleModel {

    /**
     * Every subclass passes the same fixed byte to the BattleModel constructor, so it cannot
     * choose its own value.
     */
    protected AbstractStats() {
        super((byte) 3);
    }

    @Override
    protected final int getMeleeBonus() {
        return 0;
    }

    @Override
    protected final int getRangeBonus() {
        return 0;
    }

    @Override
    protected final int getDodgeBonus() {
        return 0;
    }

    @Override
    protected final int getBlockBonus() {
        return 0;
    }

    @Override
    protected final int getHitBonus() {
        return 0;
    }

    @Override
    protected final int getArmor() {
        return 0;
    }

    @Override
    protected final int getAtkType() {
        return 0;
    }

    /**
     * Returns null rather than an empty list, so a caller that iterates world buffs for these
     * models must check for null first.
     */
    @Override
    protected final List getWorldBuffs() {
        return null;
    }

    @Override
    protected final int getAtkSpeed() {
        return 0;
    }

    @Override
    protected final int getMoveSpeed() {
        return 0;
    }

    @Override
    protected final int getMpRecoverRate() {
        return 0;
    }

    @Override
    protected final int getSkillCooldown() {
        return 0;
    }

    @Override
    protected final int getExpBonus() {
        return 0;
    }

    @Override
    protected final int getMoneyBonus() {
        return 0;
    }

    @Override
    protected final int getDropRate() {
        return 0;
    }

    @Override
    protected final int getStrength() {
        return 0;
    }

    @Override
    protected final int getAgility() {
        return 0;
    }

    @Override
    protected final int getExtraBonus() {
        return 0;
    }

    @Override
    protected final int getDodge() {
        return 0;
    }

    /**
     * Ignores both type and value and reports 0, so adding to an attribute on these models changes
     * nothing. Attribute writes that should stick go through setAttr in the subclass instead.
     */
    @Override
    public final int addAttr(int type, int value) {
        return 0;
    }

    /**
     * Returns 0 for any id, including ids that setAttr in a subclass does store, so a stored
     * attribute cannot be read back through this method.
     */
    @Override
    protected final int getBaseAttr(short id) {
        return 0;
    }

    @Override
    protected final int getCriticalMelee() {
        return 0;
    }

    @Override
    protected final int getCriticalMagic() {
        return 0;
    }

    @Override
    protected final int getRstMagic() {
        return 0;
    }

    @Override
    protected final int getDefMelee() {
        return 0;
    }

    @Override
    protected final int getDefRange() {
        return 0;
    }

    @Override
    protected final int getDefMagic() {
        return 0;
    }

    @Override
    protected final int getHitrateMelee() {
        return 0;
    }

    @Override
    protected final int getHitrateMagic() {
        return 0;
    }

    @Override
    protected final int getAtkMelee() {
        return 0;
    }

    @Override
    protected final int getAtkRange() {
        return 0;
    }

    @Override
    protected final int getAtkMagic() {
        return 0;
    }

    @Override
    protected final int getHitSpeed() {
        return 0;
    }

    @Override
    protected final int getHpMax() {
        return 0;
    }

    @Override
    protected final int getMpMax() {
        return 0;
    }

    @Override
    protected final int getHpRegen() {
        return 0;
    }

    @Override
    protected final int getMpRegen() {
        return 0;
    }

    @Override
    protected final int getAtkBonus() {
        return 0;
    }

    @Override
    protected final int getDefBonus() {
        return 0;
    }

    @Override
    protected final int getCritBonus() {
        return 0;
    }

    @Override
    protected final int getMagicBonus() {
        return 0;
    }

    @Override
    protected final int getPhysBonus() {
        return 0;
    }

    @Override
    protected final int getSpecialBonus() {
        return 0;
    }

    @Override
    protected final int getSpeedBonus() {
        return 0;
    }

    @Override
    protected final int getHpBonusRate() {
        return 0;
    }

    @Override
    protected final int getMpBonusRate() {
        return 0;
    }

}
