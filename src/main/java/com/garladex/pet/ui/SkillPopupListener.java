package com.garladex.pet.ui;

import empire.common.data.ModelSkill;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

/**
 * 确认遗忘技能
 *
 */
final class SkillPopupListener implements OnMessageBoxConfirmListener {
    final PetDetailDialog dialog;
    SkillPopupListener(PetDetailDialog owner) {
        dialog = owner;
    }

    @Override
    public void onConfirm(MessageBox box) {
        // Nothing happens when the owning dialog has no pet. Box id 0 requests the release of the
        // pet and then closes the dialog. Id 1 is the forget confirm from SkillActionHandler,
        // whose tag holds the skill.
        if(dialog.pet != null) {
            int id = box.getId();
            if(id == 0) {
                PetDetailDialog.requestPetRelease(dialog.pet.id);
                dialog.removeFromParent();
            } else if(id == 1) {
                Object tag = box.getTag();
                if(tag != null && tag instanceof ModelSkill) {
                    ModelSkill skill = (ModelSkill) tag;
                    PetDetailDialog.requestPetAction(dialog.pet.id, skill.skillId);
                }
            }
        }
    }
}
