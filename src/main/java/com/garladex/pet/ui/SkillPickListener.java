/*
 * Applies a skill chosen in a picker to SkillConfigDialog, using the picker's id as the action.
 */
package com.garladex.pet.ui;

import app.util.Logger;
import com.garladex.leaderboard.SkillSelectCallback;
import empire.common.data.ModelSkill;

final class SkillPickListener implements SkillSelectCallback {

    SkillPickListener(SkillConfigDialog dialog) {
        this.dialog = dialog;
    }

    final SkillConfigDialog dialog;

    @Override
    public final void onSkillSelected(int action, ModelSkill skill) {
        String message = "###ID=" + action + ":" + skill.toString();
        Logger.logDebug();
        // Action 1 sets the active skill and redraws its icon. Actions 10 to 13 write to slot
        // action - 10, so 12 fills slot 2, and the slot panel is then updated. Other ids are
        // ignored.
        switch (action) {
        	//主动技能
            case 1:
                this.dialog.skillId = skill.skillId;
                this.dialog.refreshIcon();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                this.dialog.skillSlots[action - 10] = skill.skillId;
                if (this.dialog.skillSlotView != null){
                    this.dialog.skillSlotView.setEquippedIds(this.dialog.skillSlots);
                }
                break;
            default:
                break;
        }
    }
}
