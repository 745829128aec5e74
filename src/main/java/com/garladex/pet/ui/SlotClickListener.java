/*
 * Handles taps on the four slot icons and four clear buttons of SkillSlotsDialog. It writes the
 * dialog's unit skill id, or 0, into the holder's skill array in place. For a pet holder it then
 * sends that array with message 72 for shortcuts or 99 for auto skills. The keyboard is hidden and
 * event 2 is posted before any check, so both happen even for taps that are then ignored.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.base.ItemListMessage;
import com.garladex.bgm.EventDispatcher;

import empire.common.data.PetData;
import app.core.ActionPool;
import app.core.GameThread;
import app.util.Logger;
import app.engine.util.InputHelper;
import app.util.ViewFactory;

final class SlotClickListener implements View.OnClickListener {
	final SkillSlotsDialog owner;

	SlotClickListener(SkillSlotsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		InputHelper.hideKeyboard(GameThread.activity);
		EventDispatcher.getInstance().post(2);

		if (view == null) {
			Logger.logDebug();
			return;
		}

		int index = view.getId();
		if (this.owner.unit == null || this.owner.skillHolder == null) {
			return;
		}
		
		int[] skillIds = this.owner.getSkillIds();
		if (skillIds == null || skillIds.length != 4) {
			return;
		}
		
		if (index < 0 || index >= 8) {
			return;
		}
		
		// slots 0-3 take the skill, 4-7 are the clear buttons
		if (index < 4) {
			ViewFactory.pulseSmall(view);
			skillIds[index] = this.owner.unit.skillId;
		} else {
			index -= 4;
			// Clear button id 6, for example, becomes slot 2 and is set to 0.
			skillIds[index] = 0;
		}
		
		int messageId = -1;
		if (this.owner.skillHolder instanceof PetData) {
			if (this.owner.settingType == SkillSettingType.SETTING_ACTIVE_SKILL) {
				messageId = 72;
			} else if (this.owner.settingType == SkillSettingType.SETTING_AUTO_SKILL) {
				messageId = 99;
			}
			PetData pet = (PetData)this.owner.skillHolder;
			ItemListMessage action = new ItemListMessage(messageId);
			action.arg1 = this.owner.skillHolder.id;
			action.arg2 = pet.evolveStage;
			action.payload = skillIds;
			ActionPool.recycle(action);
		}

	}
}
