package com.garladex.skill.ui;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.r.filter.FilterData;
import com.garladex.ui.SkillFilterMode;

/**
 * Applies a type picked in SkillPanel's hidden selector by writing skillType directly. It
 * refilters and selects the first skill only when the type changed, and unlike setSkillType it
 * leaves the tabs as they are.
 */
final class SkillTypeListener implements OnItemTypeChangeListener {
    final SkillPanel panel;
	SkillTypeListener(SkillPanel panel) {
		this.panel = panel;
		
	}

	@Override
	public void onItemTypeChanged(ItemTypeSelector selector,FilterData type) {
        FilterData data = type;
        SkillFilterMode skillType = (SkillFilterMode) data.getType();
        if ( skillType != panel.skillType) {
        	panel.skillType = skillType;
        	panel.refreshSkillList();
            panel.selectFirstSkill();
        }
	    
	}

}
