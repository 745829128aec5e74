package com.garladex.skill.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

/**
 * Attached to a slot's button: plays click sound 2 and forwards the tap, so the dialog stores
 * skill id 0 and clears that slot.
 */
final class SkillSlotSelectListener implements View.OnClickListener {
    final SkillSlotView slot;
    SkillSlotSelectListener(SkillSlotView slot) {
        this.slot = slot;

    }
    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playSound(2);
        // A button tap becomes onSlotSelected and ends in SkillLevelDialog.selectSlot.
        slot.onSlotSelected();

    }
}
