/*
 * Handles clicks on the two main slot icons of SkillSettingView. Id 1 lists the player's type-1
 * skills and id 2 the fighting pet's, each in a SkillPickerDialog that gets the same id and the
 * page's skillSelectCallback. A missing or empty list shows a toast instead.
 */
package com.garladex.leaderboard;

import android.view.View;

import app.util.Logger;
import app.util.ViewFactory;
import com.garladex.actor.PlayerView;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import empire.common.data.PetData;

import java.util.ArrayList;

final class SlotClickListener implements View.OnClickListener {

	final SkillSettingView page;

	SlotClickListener(SkillSettingView page) {
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// The event is dispatched before the null check, so it fires even for a null view.
		EventDispatcher.getInstance().dispatch(2);
		if (view == null) {
			Logger.logDebug();
			return;
		}
		ViewFactory.pulseSmall(view);

		switch (view.getId()) {
		// player slot
		case 1:
			final PlayerView pv1 = WorldManager.getInstance().player;
			ArrayList data1 = null;
			if (pv1 != null) {
				data1 = SkillSettingView.filterSkills(pv1.getSkillMap(), 1);
			}
			if (data1 == null || data1.size() == 0) {
				Dialogs.showToast("目前没有可以设置技能");
			} else {
				final SkillPickerDialog dialog = new SkillPickerDialog(page.getContext(), data1);
				// In SkillSelectCallbackImpl, id 1 maps to setScore(0, ...), while the bar ids
				// start at 10.
				dialog.setId(1);
				dialog.setCallback(page.skillSelectCallback);
				page.addPanel(dialog);
			}
			break;
		// pet slot
		case 2:
			final PlayerView pv2 = WorldManager.getInstance().player;
			ArrayList data3 = null;
			if (pv2 != null) {
				final PetData pet = pv2.getFightPet();
				if (pet != null) {
					// With no fighting pet the list stays null and so reaches the toast.
					data3 = SkillSettingView.filterSkills(pet.getSkills(), 1);
				}
			}
			if (data3 == null || data3.size() == 0) {
				Dialogs.showToast("目前没有可以设置技能");
			} else {
				final SkillPickerDialog dialog2 = new SkillPickerDialog(page.getContext(), data3);
				// Id 2 maps to setServerScore(0, ...).
				dialog2.setId(2);
				dialog2.setCallback(page.skillSelectCallback);
				page.addPanel(dialog2);
			}
			break;
		// A view with any other id still gets the event and the pulse but opens nothing.
		default:
			break;
		}
	}

}
