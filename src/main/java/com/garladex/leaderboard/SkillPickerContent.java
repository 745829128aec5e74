/*
 * Builds the body of a SkillPickerDialog: a header with a SkillInfoPanel and a confirm toggle, and
 * a DataPickerList over the dialog's skills. setHeaderValue shows the details of a ModelSkill in
 * the header. The toggle's clicks go to SkillPickerClickListener, which reads this list's current
 * selection.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.view.View;

import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.r.popup.SkillInfoPanel;
import com.garladex.r.popup.button.SkillButtonMode;
import com.garladex.ui.list.DataPickerList;
import com.garladex.ui.WidgetFactory;
import empire.common.data.ModelSkill;
import empire.common.data.Skill;

import java.util.ArrayList;

// popup content
final class SkillPickerContent extends ListDialog {

	final SkillPickerDialog dialog;
	private SkillInfoPanel skillView;
	/**
	 * This is set right after the superclass constructor returns, before the body below uses it.
	 */
	private View.OnClickListener clickListener = new SkillPickerClickListener(this);

	public SkillPickerContent(SkillPickerDialog dialog, Context context) {
		super(context, PopupType.POPUP_BIG);
		this.dialog = dialog;

		// header with the skill info
		final FrameView header = new FrameView(this.getContext(), FrameKind.POPUP_SMALL, (byte) 0);

		final int siw = header.width;
		final int sih = 150;
		this.skillView = new SkillInfoPanel(getContext(), siw, sih, false, (byte) 2);
		header.addView(this.skillView);

		// confirm button
		int w = 116;
		int h = 56;
		// The 116x56 toggle sits 23 units from the right edge and 16 below the 150-high info
		// panel: a popup width of 600 gives x = 461 and y = 166.
		int x = this.getPopupWidth() - 23 - w;
		int y = sih + 16;
		// Id 2 is the only button id that SkillPickerClickListener acts on.
		WidgetFactory.createDefaultToggle(header, clickListener, 2, "选择", w, h, x, y);

		this.setHeader(header);

		// list and grid view
		final PanelSize panelSize = PanelSize.POPUP_HALF;
		// The dialog's skills are cast to ArrayList, so the dialog must already hold an ArrayList
		// before it creates this content.
		final DataPickerList picker = new DataPickerList(this.getContext(), (ArrayList) dialog.skills, panelSize,
				SkillButtonMode.SELECTED_SKILL, null);
		this.setContentFitted(picker);
	}

	@Override
	public final void setHeaderValue(Object value) {
		// Null and any value that is not a ModelSkill leave the header unchanged.
		if (value == null || !(value instanceof ModelSkill))
			return;
		final ModelSkill ms = (ModelSkill) value;
		final Skill skill = ms.getSkill();
		if (this.skillView != null)
			this.skillView.setSkill(skill);
	}
}
