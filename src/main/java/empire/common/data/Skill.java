/*
 * Defines one level of a skill, keyed by id and level packed into one Integer. Besides plain data
 * it answers three questions. getPassivePowerValue totals the passive value for a power id.
 * getUseCostAttrId and getUseCostAttrValue together give which attribute a use costs and by how
 * much. isActivePowerStatus checks either active-power status slot.
 */
package empire.common.data;

import empire.common.MathUtil;

/**
 * 技能
 */
public class Skill implements Keyed {

    public int id;
    public byte level;
    public short icon;
    public String name;
    public String info;
    public byte type;
    public byte atkType;
    public byte job;
    public byte reqLevel;
    public byte reqWeapon;
    public int reqMoney1;
    public int reqMoney2;
    public int reqMoney3;
    public byte costType;
    public int costValue;
    public byte range;
    public int damage;
    public int bonus;
    public byte round;
    public short activePower1;
    public int activePowerValue1;
    public byte activePowerStatus1;
    public short activePower2;
    public int activePowerValue2;
    public byte activePowerStatus2;
    public short passivePower1;
    public int passivePowerValue1;
    public short passivePower2;
    public int passivePowerValue2;
    public short threat;
    public int actorReadyAniID;
    public int actorSkillReadySprID;
    public byte actorMoveType;
    public int actorAttackAniID;
    public int atkEffSprID;
    public int targetColSprID;
    public byte actorAtkColType;

    public static Integer getKey(int id, byte level) {
        // The id is shifted left 8 bits and the level is ORed into the low byte. For example, id 5
        // and level 3 give 5 << 8 = 1280, then 1280 | 3 = 1283. Because level is a byte, a
        // negative level sign-extends and sets all the high bits, wiping out the id. Ids above
        // 2^23 lose their top bits in the shift.
        return id << 8 | level;
    }

    @Override
    public Integer getKey() {
        return getKey(id, level);
    }

    /**
     * 获取被动属性值, 两个被动属性都匹配时相加
     */
    public int getPassivePowerValue(short pp) {
        // If both slots hold the same power id their values add up. For example, slot values 30
        // and 20 for pp give 50, and a pp that matches no slot gives 0.
        int value = 0;
        if (passivePower1 == pp) {
            value = passivePowerValue1;
        }
        return passivePower2 == pp ? value + passivePowerValue2 : value;
    }

    public short getUseCostAttrId() {
        // Cost types 0 and 1 map to attribute 16 and types 2 and 3 to attribute 17, matching the
        // hp and mp arguments of getUseCostAttrValue. Any other type gives 0.
        switch (costType) {
            case 0:
            case 1:
                return 16;
            case 2:
            case 3:
                return 17;
        }
        return 0;
    }

    public int getUseCostAttrValue(int hp, int mp) {
        // Types 0 and 2 charge costValue as a flat amount. Types 1 and 3 scale the current hp or
        // mp by costValue out of 10000 through MathUtil.scaledClamp. Any other type costs 0.
        switch (costType) {
            case 0:
                return costValue;
            case 1:
                return MathUtil.scaledClamp(hp, costValue, 10000);
            case 2:
                return costValue;
            case 3:
                return MathUtil.scaledClamp(mp, costValue, 10000);
        }
        return 0;
    }

    public boolean isActivePowerStatus(int asCurse) {
        // True when either status slot equals the argument. The byte slots are widened to int for
        // the comparison.
        return activePowerStatus1 == asCurse || activePowerStatus2 == asCurse;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Skill:");
        sb.append(" id=" + id);
        sb.append(" level=" + level);
        sb.append(" icon=" + icon);
        sb.append(" name=" + name);
        sb.append(" info=" + info);
        sb.append(" type=" + type);
        sb.append(" atkType=" + atkType);
        sb.append(" job=" + job);
        sb.append(" reqLevel=" + reqLevel);
        sb.append(" reqWeapon=" + reqWeapon);
        sb.append(" reqMoney1=" + reqMoney1);
        sb.append(" reqMoney2=" + reqMoney2);
        sb.append(" reqMoney3=" + reqMoney3);
        sb.append(" costType=" + costType);
        sb.append(" costValue=" + costValue);
        sb.append(" range=" + range);
        sb.append(" damage=" + damage);
        sb.append(" bonus=" + bonus);
        sb.append(" threat=" + threat);
        sb.append(" round=" + round);

        sb.append(" activePower1=" + activePower1);
        sb.append(" activePowerValue1=" + activePowerValue1);
        sb.append(" activePowerStatus1=" + activePowerStatus1);

        sb.append(" activePower2=" + activePower2);
        sb.append(" activePowerValue2=" + activePowerValue2);
        sb.append(" activePowerStatus2=" + activePowerStatus2);

        sb.append(" passivePower1=" + passivePower1);
        sb.append(" passivePowerValue1=" + passivePowerValue1);
        sb.append(" passivePower2=" + passivePower2);
        sb.append(" passivePowerValue2=" + passivePowerValue2);

        sb.append(" actorReadyAniID=" + actorReadyAniID);
        sb.append(" actorSkillReadySprID=" + actorSkillReadySprID);
        sb.append(" actorMoveType=" + actorMoveType);
        sb.append(" actorAttackAniID=" + actorAttackAniID);
        sb.append(" atkEffSprID=" + atkEffSprID);
        sb.append(" targetColSprID=" + targetColSprID);
        sb.append(" actorAtkColType=" + actorAtkColType);
        return sb.toString();
    }

}
