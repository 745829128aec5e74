/*
 * Handles the picker's confirm button. It reads the selected list item and, for button id 2,
 * passes that item with the dialog's id to the dialog's callback, then closes the dialog.
 */
package com.garladex.leaderboard;

import android.view.View;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import empire.common.data.ModelSkill;

final class SkillPickerClickListener implements View.OnClickListener {

	final SkillPickerContent content;

	SkillPickerClickListener(SkillPickerContent content) {
		super();
		this.content = content;
	}

	@Override
	public final void onClick(View view) {
		if (view == null)
			return;
		EventDispatcher.getInstance().dispatch(2);

		int buttonId = view.getId();
		final ModelSkill selected;
		// A missing list, or a selection that is not a ModelSkill, logs an error and ends the
		// click, so the callback never receives null.
		if (this.content.content == null) {
			Logger.logError();
			selected = null;
		} else {
			final Object source = this.content.content.getSelectedItem();
			selected = source != null && source instanceof ModelSkill ? ((ModelSkill) source) : null;
		}
		if (selected == null) {
			Logger.logError();
			return;
		}
		switch (buttonId) {
		case 2:
			// select current skill, return callback
			if (this.content.dialog.callback != null) {
				this.content.dialog.callback.onSkillSelected(this.content.dialog.getId(), selected);
			}
			// The dialog closes even when no callback was set.
			this.content.dialog.removeFromParent();
			break;
		default:
			break;
		}
	}
}
