/*
 * Handles clicks and clears on the player's skill bar slots. A click filters the player's skills
 * of type 3 into a SkillPickerDialog whose id encodes the slot. A clear zeroes the matching
 * LadderData score and redraws the bar.
 */
package com.garladex.leaderboard;

import com.garladex.actor.LadderData;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

import java.util.ArrayList;

final class ActiveSlotCallback implements IntEventListener {

	final SkillSettingView page;

	ActiveSlotCallback(SkillSettingView page) {
		super();
		this.page = page;
	}

	@Override
	public final void onSlotClick(final int slot) {
		final PlayerView pv1 = WorldManager.getInstance().player;
		ArrayList data1 = null;
		if (pv1 != null) {
			data1 = SkillSettingView.filterSkills(pv1.getSkillMap(), 3);
		}
		if (data1 == null || data1.size() == 0) {
			Dialogs.showToast("目前没有可以设置技能");
		} else {
			final SkillPickerDialog dialog = new SkillPickerDialog(page.getContext(), data1);
			// SkillSelectCallbackImpl decodes the id slot + 10: slot 2 gives 12, stored with
			// setScore(3, ...). Only slots 0 to 3 have a case there.
			dialog.setId(slot + 10);
			dialog.setCallback(page.skillSelectCallback);
			page.addPanel(dialog);
		}
	}

	@Override
	public final void onSlotClear(final int slot) {
		// Index slot + 1 matches the picker mapping, so slot 0 clears score 1 and not the main
		// slot's score 0.
		LadderData.getInstance().setScore(slot + 1, 0);
		page.refreshActiveBar();
	}

}
