package com.garladex.skill.ui;

/**
 * Maps slot view callbacks to SkillLevelDialog by view id, which the dialog set to the slot index
 * 0 to 3; a button tap clears the slot and an icon tap assigns the skill.
 */
final class SkillSlotEventAdapter implements SkillSlotActionListener {
    final SkillLevelDialog dialog;
    SkillSlotEventAdapter(SkillLevelDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onSlotSelected(SkillSlotView slot) {
        int id = slot.getId();

        dialog.selectSlot(id);

    }

    @Override
    public final void onSlotRemoved(SkillSlotView slot) {
        int id = slot.getId();

        dialog.notifySkillChanged(id);

    }

}
