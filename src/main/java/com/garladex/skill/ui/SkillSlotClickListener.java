package com.garladex.skill.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

/**
 * Attached to a slot's icon: plays click sound 2 and calls onSlotRemoved, which in
 * SkillLevelDialog stores the dialog's skill in this slot.
 */
final class SkillSlotClickListener implements View.OnClickListener {
    final SkillSlotView slot;
    SkillSlotClickListener(SkillSlotView slot) {
        this.slot = slot;

    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playSound(2);
        slot.onSlotRemoved();

    }

}
