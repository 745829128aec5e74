/*
 * Header panel of SkillListDialog that shows the selected skill's info. When the dialog has
 * actionsEnabled, it also shows a forget button and a setting button. onDataBound receives the
 * picked item. The info view and both buttons are created on the first bind and reused afterwards,
 * with only their content, state and tag updated. Button clicks go to SkillDetailClickListener,
 * which reads the tag.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.View;

import empire.common.data.Skill;
import empire.common.data.ModelSkill;

import com.garladex.R;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.r.popup.SkillInfoPanel;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ViewFactory;
import app.ui.text.TextLabel;

public final class SkillDetailPanel extends FrameView {
    final SkillListDialog dialog;
    private SkillInfoPanel skillView;
    private TextLabel forgetButton;
    private TextLabel settingButton;
    private final int buttonWidth = 122;
    private final int buttonHeight = 61;
    private View.OnClickListener buttonListener = new SkillDetailClickListener(this);

    public SkillDetailPanel(SkillListDialog owner, Context context) {
        super(context, FrameKind.POPUP_SMALL, (byte) 0);
        dialog = owner;
        //背景
        ViewFactory.addAnchoredImage(this, R.drawable.con_cen, width, 14, 0, 150, Anchor.CENTER, ScaleMode.X);
    }

    @Override
    public void onDataBound(Object feedback) {
        if(feedback != null && feedback instanceof ModelSkill) {
            super.removeLabel();
            ModelSkill modelSkill = (ModelSkill) feedback;
            if(modelSkill != null) {
                Skill sk = modelSkill.getSkill();
                if(sk != null) {
                    int skillWidth = width;
                    int skillHeight = 150;
                    // The info panel is created once and reused, so later binds only swap the
                    // skill.
                    if(skillView == null) {
                        skillView = new SkillInfoPanel(getContext(), skillWidth, skillHeight, false, (byte) 2);
                        addView(skillView);
                    }
                    skillView.setSkill(sk);
                }
            }
            if(dialog.actionsEnabled) {
                // 两个按钮各居中于左右半边
                int half = width / 2;
                // Each button is centered in its half. With width 480, half is 240, so the forget
                // button sits at (240 - 122) / 2 = 59 and the setting button at 240 + 59 = 299.
                int buttonX = (half - buttonWidth) / 2;
                ButtonState state = ButtonState.WARN;
                // Forget is offered, in warning style, only for skills whose source is 0. Any
                // other source disables it.
                if(modelSkill == null || modelSkill.source != 0) {
                    state = ButtonState.DISABLE;
                }
                if(forgetButton == null) {
                    forgetButton = WidgetFactory.createStateToggle(this, buttonListener, 1, state, "遗忘技能", buttonWidth, buttonHeight, buttonX, 165);
                } else {
                    WidgetFactory.applyState(forgetButton, state);
                }
                // The tag is refreshed on every bind, so a reused button acts on the skill shown
                // now.
                forgetButton.setTag(modelSkill);

                Skill sk;
                // Setting is enabled only for type 3 skills, the type SkillActionHandler sends to
                // the auto-skill slots.
                if(modelSkill == null || (sk = modelSkill.getSkill()) == null || sk.type != 3) {
                    state = ButtonState.DISABLE;
                } else {
                    state = ButtonState.NORMAL;
                }
                buttonX = half + (half - buttonWidth) / 2;
                if(settingButton == null) {
                    settingButton = WidgetFactory.createStateToggle(this, buttonListener, 2, state, "战斗设定", buttonWidth, buttonHeight, buttonX, 165);
                } else {
                    WidgetFactory.applyState(settingButton, state);
                }
                settingButton.setTag(modelSkill);
            }
        } else {
            // Null or non-skill data shows the 暂无 label instead.
            super.setLabel("暂无");
        }
    }
}
