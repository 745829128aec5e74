/*
 * Handles the slot panel of SkillConfigDialog. A click lists the pet's type 3 skills in a picker,
 * and a clear zeroes one slot in the working copy. The picker id is the slot index plus 10, which
 * SkillPickListener maps back to a slot.
 */
package com.garladex.pet.ui;

import app.util.Logger;
import com.garladex.leaderboard.IntEventListener;
import com.garladex.leaderboard.SkillPickerDialog;
import com.garladex.ui.Dialogs;
import empire.common.data.ModelSkill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class SkillSlotListener implements IntEventListener {

    SkillSlotListener(SkillConfigDialog dialog) {
        this.dialog = dialog;
    }

    final SkillConfigDialog dialog;

    @Override
    public final void onSlotClick(int action) {
        String message = "###" + action;
        Logger.logDebug();
        ArrayList skillList = null;
        if (this.dialog.pet != null) {
            Map skillMap = this.dialog.pet.getSkills();
            if (skillMap != null) {
                skillList = new ArrayList();
                Iterator iter = skillMap.values().iterator();
                while (iter.hasNext()) {
                    ModelSkill skill = (ModelSkill) iter.next();
                    // Null entries are skipped; type 1 skills belong to the active-skill picker
                    // instead.
                    if ((skill!=null) && (3 == skill.getSkill().type)) {
                        skillList.add(skill);
                    }
                }
            }
        }
        if (skillList == null || skillList.size() == 0) {
            Dialogs.showToast("目前没有可以设置技能");
        } else {
            SkillPickerDialog pickerDialog = new SkillPickerDialog(this.dialog.getContext(), skillList);
            // Slot 0 gives id 10 and slot 3 gives id 13, the range SkillPickListener accepts.
            pickerDialog.setId(action + 10);
            pickerDialog.setCallback(this.dialog.skillPickListener);
            this.dialog.addPanel(pickerDialog);
        }
    }

    @Override
    public final void onSlotClear(int eventId) {
        String message = "###deleteAutoSkill" + eventId;
        Logger.logDebug();
        // Only arrays of one to four entries are edited; the panel then redraws from the copy.
        if ((this.dialog.skillSlots != null) && (this.dialog.skillSlots.length > 0)
                && (this.dialog.skillSlots.length <= 4)) {
            this.dialog.skillSlots[eventId] = 0;
            if (this.dialog.skillSlotView != null)
                this.dialog.skillSlotView.setEquippedIds(this.dialog.skillSlots);
        }
    }
}
