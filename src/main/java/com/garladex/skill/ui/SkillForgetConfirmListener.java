/*
 * Forwards the confirm press of the forget-skill message box to SkillPanel.learnSkill, which
 * checks the fee and sends the request.
 */
package com.garladex.skill.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class SkillForgetConfirmListener implements OnMessageBoxConfirmListener {
    final SkillPanel panel;
	SkillForgetConfirmListener(SkillPanel panel) {
		this.panel = panel;
		
	}
	
	@Override
	public final void onConfirm(MessageBox dialog) {

		panel.learnSkill();
		
	}

}
