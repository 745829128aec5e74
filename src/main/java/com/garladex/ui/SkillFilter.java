/*
 * Picks the ModelSkill entries that match one SkillFilterMode and sorts lists with the shared
 * SkillComparator. Every mode except PET_LEARN looks up the cached Skill for each entry.
 */
package com.garladex.ui;

import empire.common.data.ModelSkill;
import empire.common.data.Skill;

import com.garladex.actor.GameDataCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 技能过滤器，可以筛选、排序
 */
public final class SkillFilter {

	/**
	 * 根据具体技能的枚举类型 对 实际技能数据List 进行筛选
	 * 返回符合筛选条件的具体技能数据的 列表
	 * @param skills 
	 * @param filterMode
	 * @return
	 */
	public static List filterSkills(List skills, SkillFilterMode filterMode) {
		// Wrapping the single mode in an array makes the inner loop run once, so each matching
		// entry is added only once.
		SkillFilterMode[] modes = {filterMode};
		ArrayList result = null;

		if (skills == null)
		{
		   // A null list gives null, while an empty list gives an empty result.
		   return null;
		}
		else
		{
		    result = new ArrayList();
		}

		// Null entries are skipped, and the order of the remaining entries is kept.
		for (Object obj : skills) 
		{
		    if (obj == null)
		    {
		        continue;
		    }
		    
			for (SkillFilterMode mode : modes) 
			{
				boolean add = false;
				// PET_LEARN keeps only entries whose learned value is 0, without a cache lookup.
				if (mode == SkillFilterMode.PET_LEARN)
				{
					// 宠物可学习的技能 不需要查找具体技能数据
					ModelSkill petSkill = (ModelSkill) obj;
					if (petSkill.learned == 0)
					{
						add = true;
					}
				}
				else
				{
					Skill exactSkill = GameDataCache.getInstance2().getSkillByRef((ModelSkill) obj);
					// For every other mode, entries with no cached Skill are dropped, even under
					// ALL.
					if (exactSkill != null)
					{
						switch (mode)
						{
							case ALL:
								add = true;
								break;

							case ACTIVE:
								// ACTIVE, PASSIVE and ROUND match Skill.type 1, 2 and 3
								// respectively.
								if(exactSkill.type == 1) // act技能
									add = true;
								break;

							case PASSIVE: 
								if(exactSkill.type == 2) // passive技能
									add = true;
								break;

							case ROUND:
								if(exactSkill.type == 3)// round技能
									add = true;
								break;

							default: break;
						}
					}
				}
				if(add)
				{
					result.add(obj);
				}
			}
		}
		return result;
	}
	
	/**
	 * One comparator instance is shared by every sortSkills call.
	 */
	protected static Comparator comparator = new SkillComparator();
	/**
	 * 对结果集按技能等级、类型、ID进行排序
	 * @param result
	 */
	public static void sortSkills(List result)
	{
		// Sorts the given list in place, so it must be modifiable and non-null.
		Collections.sort(result, comparator);
	}
}
