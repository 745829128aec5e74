package com.garladex.skill.ui;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

/**
 * Forwards the grid's selected index to SkillPanel.selectIndex, which ignores any index outside
 * the current filtered skill list.
 */
final class SkillListItemListener implements MenuGridViewListener {
    final SkillPanel panel;
	SkillListItemListener(SkillPanel panel) {
		this.panel = panel;
		
	}
	@Override
	public final void onSelected(MenuGridView grid) {
		int index = grid.getSelectedIndex();
		panel.selectIndex(index);
		
	}
	

}
