/*
 * Handles the two buttons of SkillConfigDialog. Id 1 collects the pet's type 1 skills into a
 * picker with id 1, which the dialog's SkillPickListener answers. Id 3 resets the chosen skill to
 * 0 and redraws the icon.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.leaderboard.SkillPickerDialog;
import com.garladex.ui.Dialogs;
import empire.common.data.ModelSkill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class SkillConfigClickListener implements View.OnClickListener {

    SkillConfigClickListener(SkillConfigDialog dialog) {
        this.dialog = dialog;
    }

    final SkillConfigDialog dialog;

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case 1:
                ArrayList skillList = null;
                // With no pet or no skill map, the list stays null and the toast is shown.
                if (this.dialog.pet != null) {
                    Map skillMap = this.dialog.pet.getSkills();
                    if (skillMap != null) {
                        skillList = new ArrayList();
                        Iterator iter = skillMap.values().iterator();
                        while (iter.hasNext()) {
                            ModelSkill skill = (ModelSkill) iter.next();
                            // Null entries are skipped; only type 1 skills count here, while slot
                            // pickers use type 3.
                            if ((skill!=null) && (1 == skill.getSkill().type)) {
                                skillList.add(skill);
                            }
                        }
                    }
                }
                if (skillList == null || skillList.size() == 0) {
                    Dialogs.showToast("目前没有可以设置技能");
                    break;
                }
                SkillPickerDialog pickerDialog = new SkillPickerDialog(this.dialog.getContext(), skillList);
                // Id 1 makes SkillPickListener treat the result as the active skill.
                pickerDialog.setId(view.getId());
                pickerDialog.setCallback(this.dialog.skillPickListener);
                this.dialog.addPanel(pickerDialog);
                break;
            case 3:
                this.dialog.skillId=0;
                this.dialog.refreshIcon();
                break;
        }
    }
}
