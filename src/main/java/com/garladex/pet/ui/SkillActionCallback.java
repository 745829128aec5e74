/*
 * Lets the skill detail buttons ask their host to set up or forget a skill.
 */
package com.garladex.pet.ui;

import empire.common.data.ModelSkill;

/**
 *  技能按钮的回调
 *
 */
public interface SkillActionCallback {
    void onSetting(ModelSkill modelSkill); // 设置
    void onForget(ModelSkill modelSkill); // 遗忘
}
