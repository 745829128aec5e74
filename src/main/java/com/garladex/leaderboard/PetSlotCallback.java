/*
 * Pet counterpart of the player slot callback. A click lists the fighting pet's type-3 skills in a
 * picker whose id is slot + 20. A clear zeroes the matching LadderData server score and then
 * redraws the pet bar.
 */
package com.garladex.leaderboard;

import com.garladex.actor.LadderData;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import empire.common.data.PetData;

import java.util.ArrayList;

final class PetSlotCallback implements IntEventListener {

	final SkillSettingView page;

	PetSlotCallback(SkillSettingView page) {
		super();
		this.page = page;
	}

	@Override
	public final void onSlotClick(final int slot) {
		final PlayerView pv2 = WorldManager.getInstance().player;
		ArrayList data3 = null;
		if (pv2 != null) {
			final PetData pet = pv2.getFightPet();
			// With no fighting pet the list stays null, which takes the toast branch just like an
			// empty list.
			if (pet != null) {
				data3 = SkillSettingView.filterSkills(pet.getSkills(), 3);
			}
		}
		if (data3 == null || data3.size() == 0) {
			Dialogs.showToast("目前没有可以设置技能");
		} else {
			final SkillPickerDialog dialog2 = new SkillPickerDialog(page.getContext(), data3);
			// SkillSelectCallbackImpl turns ids 20 to 23 into setServerScore(1..4), so slot 1
			// gives id 21 and server score 2.
			dialog2.setId(slot + 20);
			dialog2.setCallback(page.skillSelectCallback);
			page.addPanel(dialog2);
		}
	}

	@Override
	public final void onSlotClear(final int slot) {
		LadderData.getInstance().setServerScore(slot + 1, 0);
		page.refreshPetBar();
	}

}
