/*
 * Shows four skill slots, each with an icon, a name line and a clear button, filled from an
 * equipped-id array looked up in a BattleModel. The constructor builds the views once and then
 * fills them, and setEquippedIds fills them again later. Clicks go through one shared
 * SkillSlotClickListener, which reads the view ids set here and reports to the IntEventListener
 * given by setListener.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.WidgetFactory;

import empire.common.data.BattleModel;
import empire.common.data.Skill;

public final class SkillSlotPanel extends AbsoluteLayout {
	private ImageView[] slotIcons;
	private TextView[] slotNames;
	private TextLabel[] clearButtons;
	/**
	 * SkillSlotClickListener reads this field directly, and while it is null, slot and clear
	 * clicks are ignored.
	 */
	IntEventListener listener;
	public View.OnClickListener clickListener;
	private BattleModel skillSource;
	private int[] equippedIds;

	public SkillSlotPanel(Context context, int[] equippedIds,
			BattleModel skillSource) {
		super(context);
		// Must be created before buildViews, which attaches it to every slot icon and clear
		// button.
		this.clickListener = new SkillSlotClickListener(this);
		this.skillSource = skillSource;
		this.equippedIds = equippedIds;
		buildViews();
		refreshSlots();
	}

	private void buildViews() {
		String colorText = StringUtil.colorize("自动技能", Colors.indigo);
		String hintText = "已设置的" + StringUtil.colorize("自动技能", Colors.indigo)
				+ "可以被" + StringUtil.colorize("覆盖", Colors.indigo);
		String html = "点选格子设置" + colorText + "<br/>" + hintText;

		ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18,
				html, 412, 44, 15, 15);

		slotIcons = new ImageView[4];
		slotNames = new TextView[4];
		clearButtons = new TextLabel[4];

		for (int i = 0; i < 4; i++) {
			// Slots are 100 px apart starting at x 15, so slot 2 sits at x 215. The rank image
			// added next uses the same position and comes after the icon, so it lies over the
			// icon's top-left corner.
			slotIcons[i] = ViewFactory.addImage(this, 2130838382, 64, 64, 15 + i * 100, 69);

			slotIcons[i].setOnClickListener(clickListener);
			slotIcons[i].setId(i);
			ResourceIcons.getStarIcon(i + 1);
			ViewFactory.addImage(this, ResourceIcons.getRankIcon(i + 1), 25, 28, 15 + i * 100, 69);

			slotNames[i] = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "", 100, 30, -5 + i * 100, 123);
			slotNames[i].setGravity(Gravity.CENTER);

			// 清除按钮的ID为格子序号加4
			clearButtons[i] = WidgetFactory.createSizedToggle(this, clickListener, i + 4, 2130837699, 2130837700, true, "清除", 64, 40, 15 + i * 100, 153);
			clearButtons[i].setTextColor(-1);
		}
	}

	/**
	 * Does nothing unless both the model and an array of exactly four ids are present, so a
	 * wrong-length array leaves the previous icons and names on screen.
	 */
	private void refreshSlots() {
		if ((this.skillSource == null) || (this.equippedIds == null)
				|| (this.equippedIds.length != 4))
			return;
		for (int i = 0; i < this.equippedIds.length; i++) {
			int skillId = this.equippedIds[i];
			Skill skill = this.skillSource.getSkill(skillId);
			short icon = -1;
			String name = "";
			// An id the model has no skill for gives icon -1 and an empty name, so the slot still
			// gets whatever background getSkillIcon returns for -1.
			if (skill != null) {
				icon = skill.icon;
				name = skill.name;
			}
			int iconResId = ResourceIcons.getSkillIcon(icon);

			this.slotIcons[i].setBackgroundResource(iconResId);
			this.slotNames[i].setText(name);
		}
	}

	/**
	 * Places the panel at a fixed size of 412 by 210, and a null parent is ignored.
	 */
	public final void attachTo(AbsoluteLayout parent, int x, int y) {
		if (parent != null)
			parent.addView(this, ScreenLayout.createLayoutParams(412, 210, x,
					y));
	}

	public final void setListener(IntEventListener listener) {
		this.listener = listener;
	}

	/**
	 * The array reference is kept and the slots are redrawn at once, under the same length-4 rule
	 * as refreshSlots.
	 */
	public final void setEquippedIds(int[] ids) {
		this.equippedIds = ids;
		refreshSlots();
	}
}
