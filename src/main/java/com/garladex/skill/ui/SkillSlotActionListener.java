package com.garladex.skill.ui;

/**
 * Callbacks a SkillSlotView fires: the button tap and the icon tap, in that order.
 */
public interface SkillSlotActionListener {

        void onSlotSelected(SkillSlotView view);

        void onSlotRemoved(SkillSlotView view);
    }
