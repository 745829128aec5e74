/*
 * Modes that SkillFilter.filterSkills reads: ALL keeps every cached skill, ACTIVE, PASSIVE and
 * ROUND keep skill types 1, 2 and 3, and PET_LEARN keeps unlearned entries.
 */
package com.garladex.ui;

public enum SkillFilterMode {
	ALL,
	ACTIVE,
	PASSIVE,
	ROUND,
	PET_LEARN
}
