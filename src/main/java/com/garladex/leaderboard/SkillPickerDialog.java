/*
 * Popup that lists skills to pick from and holds the callback that is told of the choice. Its id,
 * set by the caller, tells the callback which slot the choice is for.
 */
package com.garladex.leaderboard;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;

import java.util.List;

/**
 * picker dialog for the skill slot settings
 */
public final class SkillPickerDialog extends BaseDialog {
	List skills;
	SkillSelectCallback callback;
	private SkillPickerContent pickerContent;

	public SkillPickerDialog(Context context, List skills) {
		super(context, "技能选择", PopupSize.BIG, false, false);
		// This must be set before the content is built, because SkillPickerContent reads it in its
		// constructor.
		this.skills = skills;

		final SkillPickerContent skillPick = new SkillPickerContent(this, context);
		pickerContent = skillPick;
		addContentView(pickerContent);
	}

	public final void setCallback(SkillSelectCallback callback) {
		this.callback = callback;
	}
}
