package com.garladex.skill.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

/**
 * Buff panel click handler for SkillBarView: plays click sound 2, then lets the bar decide between
 * the buff dialog and a notice.
 */
final class SkillPageClickListener implements View.OnClickListener {
    final SkillBarView bar;
    SkillPageClickListener(SkillBarView bar) {
        this.bar = bar;

    }
    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playSound(2);
        bar.onSlotClicked();
    }
}
