/*
 * Plays click sound 2, then dispatches a SkillPanel action button tap to a panel method chosen by
 * the tapped view's id.
 */
package com.garladex.skill.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class SkillActionClickListener implements View.OnClickListener {
    final SkillPanel panel;
	SkillActionClickListener(SkillPanel panel) {
		this.panel = panel;
		
	}
	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().playSound(2);

	    int id=view.getId();
	    // The ids are the ones SkillPanel gave its three buttons when creating them; any other id
	    // falls to default and nothing happens.
	    switch(id){
	        case SkillPanel.SLOT_LEARN:
	        	panel.forgetSkill();
	            break;
	            
	        case SkillPanel.SLOT_CONFIG:
	        	panel.openSkillDetail();
	            break;
	        case SkillPanel.SLOT_STUDY:
	        	panel.levelUpSkill();
	            break;
	        default:
	    }

		
	}

}
