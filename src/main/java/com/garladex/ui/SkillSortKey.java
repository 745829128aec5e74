/*
 * Names two sorting keys, level and pet skill type; SkillComparator uses a fixed order and takes
 * neither of them.
 */
package com.garladex.ui;

public enum SkillSortKey {
	LEVEL,
	PET_SKILL_TYPE
}
