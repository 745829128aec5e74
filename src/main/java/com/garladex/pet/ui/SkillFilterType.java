package com.garladex.pet.ui;

/**
 * 筛选技能
 *
 */
public enum SkillFilterType {
    /**
     * ALL returns the list unfiltered; the others match skill types 1, 3 and 2 in SkillFilter.
     */
    ALL, // 所有技能
    ACTIVE, // 主动技能
    ROUND, // 自动技能
    PASSIVE; // 被动技能
}
