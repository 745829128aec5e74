package com.garladex.skill.ui;

/**
 * Callback receiving a slot mode, a skill id (zero clears) and the slot index.
 */
public interface SkillLevelHandler {

    void onLevelEvent(byte mode, int skillId, int slotIndex);

}
