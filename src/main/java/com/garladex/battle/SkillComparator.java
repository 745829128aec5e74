/*
 * Orders skills for the battle skill lists. Lower range priority comes first, so opposing-side
 * skills lead. Ties then go to higher range weight, and then to higher damage. A null operand
 * compares equal. BattleUtil.filterSkills sorts with one shared instance.
 */
package com.garladex.battle;

import empire.common.data.Skill;

import java.util.Comparator;

final class SkillComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        Skill first = (Skill) lhs;
        Skill second = (Skill) rhs;
        if (first == null || second == null) {
            return 0;
        }

        int rpA = BattleUtil.getRangePriority(first.range);
        int rpB = BattleUtil.getRangePriority(second.range);
        if (rpA != rpB) {
            return rpA - rpB;
        }

        int rwA = BattleUtil.getRangeWeight(first.range);
        int rwB = BattleUtil.getRangeWeight(second.range);
        if (rwA != rwB) {
            return rwB - rwA;
        }
        return second.damage - first.damage;
    }

}
