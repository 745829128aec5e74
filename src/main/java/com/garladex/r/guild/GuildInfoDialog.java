/*
 * Shows a read-only summary of one guild: its layered emblem, name with level, leader, member
 * count, notice, and a grid of six building rows. The emblem int is split with PackedColor into
 * shading, rim and pattern bytes. Each is mapped to an icon and stacked in a TripleImageView. A
 * join button appears only for non-members, and its clicks reach GuildInfoClickListener, which
 * reads the guild field.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.PackedColor;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.ResourceIcons;
import empire.common.data.Guild;

public final class GuildInfoDialog extends BaseDialog {
	/**
	 * All six entries use the same resource id. Index i pairs with labels[i] in addMemberRows.
	 */
	private static final int[] iconIds = new int[] { 2130837906,
			2130837906, 2130837906, 2130837906,
			2130837906, 2130837906 };
	private static final String[] labels = new String[] { "议事厅", "练兵场",
			"科研所", "木桩", "祭坛", "秘境" };
	private View.OnClickListener clickListener = new GuildInfoClickListener(
			this);
	Guild guild;
	private boolean isMember;

	public GuildInfoDialog(Context context, Guild guild, boolean isMember) {
		super(context, "查看公会", PopupSize.BIG);

		this.guild = guild;
		this.isMember = isMember;

		// With a null guild none of the content below is added, including the join button.
		if (guild == null) {
			return;
		}

		int x = left + 13, y = top + 40 + 15, w = width - 26;
		int h = height - 99 - 60;
		layoutParams = ScreenLayout.createLayoutParams(w, h, x, y);
		ViewFactory.addImageResource(this, 2130837610, layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(123, 112, x + w - 123,
				top + 40 + 15);
		ViewFactory.addImageResource(this, 2130837623, layoutParams);

		x += 4;
		// This decoration is anchored to the panel bottom: y + h - 130 - 4 leaves 4 px under the
		// 130 px image.
		layoutParams = ScreenLayout.createLayoutParams(109, 130, x, y + h - 130 - 4);
		ViewFactory.addImageResource(this, 2130837624, layoutParams);

		y = top + 40 + 15;
		layoutParams = ScreenLayout.createLayoutParams(w - 8, 2, x, y + 135);
		ViewFactory.addImageResource(this, 2130838442, layoutParams);

		// Low, middle and high parts hold shading, rim and pattern, the same order GuildFlagDialog
		// packs them in.
		int icon = this.guild.icon;
		PackedColor.getInstance();
		byte shading = PackedColor.unpackLow(icon);
		PackedColor.getInstance();
		byte rim = PackedColor.unpackMid(icon);
		PackedColor.getInstance();
		byte pattern = PackedColor.unpackHigh(icon);

		int shadingIcon = ResourceIcons.getShadingIcon(EmblemPart.SHADING,
				shading);
		int rimIcon = ResourceIcons.getShadingIcon(EmblemPart.RIM, rim);
		int patternIcon = ResourceIcons
				.getShadingIcon(EmblemPart.PATTERN, pattern);

		TripleImageView emblem = new TripleImageView(getContext());
		emblem.setBackgroundResource(2130838382);
		emblem.setBackgrounds(shadingIcon, rimIcon, patternIcon);
		layoutParams = ScreenLayout.createLayoutParams(64, 64, left + 30, top + 80);
		addView(emblem, layoutParams);

		// There is no space before the level: name "Alpha" at level 3 gives "AlphaLV3".
		String name = this.guild.name + "LV" + this.guild.level;
		layoutParams = ScreenLayout.createLayoutParams(350, 40, left + 100, top + 80);
		ViewFactory.addText(this, Color.WHITE, 28, name, layoutParams);

		name = "会长：" + this.guild.masterName + "<br/>" + "成员数："
				+ this.guild.memberCount;
		layoutParams = ScreenLayout.createLayoutParams(150, 70, left + 100, top + 120);
		ViewFactory.addText(this, Color.WHITE, 18, name, layoutParams);

		name = "公告： <br/>" + this.guild.notice;
		layoutParams = ScreenLayout.createLayoutParams(350, 150, left + 30, top + 200);
		ViewFactory.addText(this, Color.WHITE, 22, name, layoutParams);

		addMemberRows();

		// Members get no action button at all.
		if (!this.isMember) {
			addActionButton("申请入会", 1,
					0, clickListener);
		}
	}

	private void addMemberRows() {
		int iconId;
		String label;
		int x0 = left + 30, y0 = top + 400;
		for (int i = 0, n = iconIds.length; i < n; ++i) {
			iconId = iconIds[i];
			label = labels[i];

			// The rows form a two-column grid. i % 2 picks the column, offset by width / 2 - 30,
			// and i / 2 picks the row, 50 px apart, starting 400 px below top. For i = 3 that is
			// column 1, row 1: x = left + 30 + width / 2 - 30, y = top + 450.
			int x = x0 + (i % 2) * (width / 2 - 30), y = y0 + (i / 2) * 50;
			layoutParams = ScreenLayout.createLayoutParams(40, 40, x, y);
			ViewFactory.addImageResource(this, iconId, layoutParams);

			layoutParams = ScreenLayout.createLayoutParams(150, 30, x + 40, y + 10);
			// The council hall (row 0) is at the guild's level; the header carries no other building.
			ViewFactory.addText(this, Color.WHITE, 22, label + " LV" + (i == 0 ? this.guild.level : 1),
					layoutParams);
		}
	}
}
