package com.garladex.skill.ui;

import com.garladex.dialog.TagSelectListener;

/**
 * Turns a type tab tag, the Integer index set by SkillPanel, into a byte and applies it as the
 * skill filter.
 */
final class SkillSelectListener implements TagSelectListener {
    final SkillPanel panel;
	SkillSelectListener(SkillPanel panel) {
		this.panel = panel;
		
	}
	@Override
	public final void onTagSelected(Object obj) {
		
        int index = (Integer) obj;
		panel.setSkillType((byte) index);
		
	}

}
