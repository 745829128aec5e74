/*
 * Holds four combat values, each starting at zero, and exposes them either by numeric stat id or
 * as one readable string.
 */
package com.garladex.text;

public final class CombatStats {

    public int attackMin = 0;

    public int attackMax = 0;

    public int hitrate = 0;

    public int armor = 0;

    /**
     * 按属性编号（32～35）取对应数值，未知编号返回 0。
     */
    public final int getStat(byte statId) {
        // The ids do not follow field order: 32 gives hitrate, 33 attackMin, 34 attackMax and 35
        // armor, so getStat((byte) 34) returns attackMax.
        switch (statId) {
            case 32:
                return this.hitrate;
            case 33:
                return this.attackMin;
            case 34:
                return this.attackMax;
            case 35:
                return this.armor;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        // The fields are listed as space-separated name=value pairs, for example "attackMin=3
        // attackMax=7 hitrate=0 armor=2".
        StringBuffer buffer = new StringBuffer();
        buffer.append("attackMin=").append(this.attackMin);
        buffer.append(" attackMax=").append(this.attackMax);
        buffer.append(" hitrate=").append(this.hitrate);
        buffer.append(" armor=").append(this.armor);
        return buffer.toString();
    }
}
