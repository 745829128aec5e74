/*
 * Turns clicks on the skill detail panel's buttons into calls on the owning SkillListDialog's
 * actionListener. The clicked TextLabel carries the ModelSkill as its tag, which SkillDetailPanel
 * sets on each bind. Id 1 means forget and id 2 means setting. Nothing happens without a listener,
 * a TextLabel or a ModelSkill tag.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import app.ui.text.TextLabel;
import empire.common.data.ModelSkill;

final class SkillDetailClickListener implements View.OnClickListener {
    final SkillDetailPanel dialog;
    SkillDetailClickListener(SkillDetailPanel owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        EventDispatcher.getInstance().playEffect(2);
        if(dialog.dialog.actionListener != null) {
            if(v instanceof TextLabel) {
                TextLabel text = (TextLabel) v;
                Object tag = text.getTag();
                if(tag != null && tag instanceof ModelSkill) {
                    ModelSkill modelSkill = (ModelSkill) tag;
                    switch(id) {
                        case 1: // 遗忘
                            // A non-interactive forget button still reacts, with a toast saying
                            // the skill was not learned from a book. A non-interactive setting
                            // button is ignored silently.
                            if(!text.isInteractive()) {
                                Dialogs.showToast("非技能书所学, 不能被遗忘!");
                            } else {
                                dialog.dialog.actionListener.onForget(modelSkill);
                            }
                            break;
                        case 2: // 设置
                            if(text.isInteractive()) {
                                dialog.dialog.actionListener.onSetting(modelSkill);
                            }
                            break;
                    }
                }
            }
        }
    }
}
