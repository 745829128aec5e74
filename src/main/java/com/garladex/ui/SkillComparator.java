/*
 * Orders ModelSkill entries by the cached Skill each one refers to: first by reqLevel, then by
 * type, then by id. Entries with no cached Skill come first.
 */
package com.garladex.ui;

import empire.common.data.ModelSkill;
import empire.common.data.Skill;

import com.garladex.actor.GameDataCache;

import java.util.Comparator;

final class SkillComparator implements Comparator
{

    @Override
	public final int compare(Object o1, Object o2)
    {
        // Both arguments must be ModelSkill instances, or the cast throws ClassCastException.
        Skill skill1 = GameDataCache.getInstance2().getSkillByRef((ModelSkill) o1);
        Skill skill2 = GameDataCache.getInstance2().getSkillByRef((ModelSkill) o2);
        
        // A skill missing from the cache sorts before any cached skill.
        if(skill1 == null || skill2 == null)
            return (skill1 == null ? 0 : 1) - (skill2 == null ? 0 : 1);
        
        // 首先按 技能等级 < 技能类型 < 技能ID 排序
        if(skill1.reqLevel != skill2.reqLevel)
            return skill1.reqLevel - skill2.reqLevel;
        // For equal levels, the type difference decides; for example, type 1 against type 3 gives
        // -2.
        if(skill1.type != skill2.type){
            return skill1.type - skill2.type;
        }
        
        // Only reached when level and type are both equal; two skills with the same id compare as
        // 0.
        return skill1.id - skill2.id;
    }
    
}
