package com.garladex.pet.ui;

/**
 * 技能配置类型
 */
public enum SkillSettingType {
	/** 快捷键技能 */
	SETTING_ACTIVE_SKILL,

	/** 自动技能 */
	SETTING_AUTO_SKILL
}
