package com.garladex.skill.ui;

/**
 * Links SkillLevelDialog to SkillPanel: mode 1 stores the id in the passive slot list, mode 2 in
 * the battle skill list, and any other mode is ignored.
 */
final class SkillLevelEventHandler implements SkillLevelHandler {
    final SkillPanel panel;
	SkillLevelEventHandler(SkillPanel panel) {
		this.panel = panel;
		
	}

	
    @Override
    public final void onLevelEvent(byte mode, int skillId, int slotIndex) {
    	
        switch (mode) {
            case 1:
                panel.setPlayerPassiveSkillSlot(skillId, slotIndex);

                break;
            case 2:
            	panel.setPlayerSkillSlot(skillId, slotIndex);

                break;
            default:
        }
    	
    }

}
