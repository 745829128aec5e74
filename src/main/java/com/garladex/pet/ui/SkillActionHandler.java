/*
 * Implements the skill button callbacks for PetDetailDialog. Setting opens a SkillSlotsDialog
 * panel for the pet. Forgetting asks for confirmation in a message box whose answer goes to the
 * dialog's confirmListener.
 */
package com.garladex.pet.ui;

import empire.common.data.ModelSkill;
import empire.common.data.Skill;

import com.garladex.dialog.MessageBox;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import app.util.StringUtil;

/**
 *  技能按钮的处理
 *
 */
final class SkillActionHandler implements SkillActionCallback {
    final PetDetailDialog dialog;
    SkillActionHandler(PetDetailDialog owner) {
        dialog = owner;
    }

    @Override
    public void onSetting(ModelSkill modelSkill) {
        if(modelSkill != null && modelSkill.getSkill() != null) {
            Skill sk = modelSkill.getSkill();
            String title = "快捷键";
            SkillSettingType type = SkillSettingType.SETTING_ACTIVE_SKILL;
            // Type 3 skills open the auto-skill slots under the title 自动技能. Every other type opens
            // the shortcut slots.
            if(sk.type == 3) {
                title = "自动技能";
                type = SkillSettingType.SETTING_AUTO_SKILL;
            }
            SkillSlotsDialog ds = new SkillSlotsDialog(dialog.getContext(), title, modelSkill, dialog.pet, type);
            dialog.addPanel(ds);
        }
    }

    @Override
    public void onForget(ModelSkill modelSkill) {
        if(modelSkill != null) {
            Skill sk = modelSkill.getSkill();
            if(sk != null) {
                String msg = "确认" + StringUtil.colorize("遗忘", Colors.red) + "技能" + sk.name + "?";
                // The box gets id 1 and the skill as its tag. That is what a confirm listener such
                // as SkillPopupListener reads to call requestPetAction with the skill id.
                MessageBox box = Dialogs.showConfirmWithListener(dialog, "提示", msg,
                        1, true, dialog.confirmListener);
                box.setTag(modelSkill);
            }
        }
    }
}
