/*
 * Shows the pending membership applications for the selected guild in a PullListView, below a
 * label with the guild's member count. The count first comes from PackedColor's selectedMap. After
 * each updateMembers call it comes from the size of PackedColor's items list. Taps on list rows go
 * to GuildApplyListener.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.garladex.actor.PackedColor;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MenuListViewListener;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.UiHelper;
import empire.common.data.Guild;

import java.util.List;

public final class GuildApplyDialog extends BaseDialog {
	/**
	 * Item click listener.
	 */
	private MenuListViewListener listener;
	/**
	 * Application list.
	 */
	private PullListView listView;
	/**
	 * Guild member count label.
	 */
	private TextView countLabel;
	/**
	 * Stays 0 when no guild is selected, so the label then shows a count of 0.
	 */
	private int guildMemberCount = 0;

	/**
	 * @param context
	 *            Context.
	 */
	public GuildApplyDialog(final Context context) {
		super(context, "入会申请", PopupSize.BIG);
		this.listener = new GuildApplyListener(this);

		final Guild guild = PackedColor.getInstance().selectedMap;
		if (guild != null) {
			this.guildMemberCount = guild.memberCount;
		}
		final StringBuffer buff = new StringBuffer();
		buff.append("你目前公会人数已达：");
		buff.append(this.guildMemberCount);
		buff.append("人");

		// Placed at offsets 15 and 50 from the dialog's left and top, with the retention notice 24
		// lower.
		this.countLabel = UiHelper.addTextAtPosition(this, Color.BLACK,
				22, buff.toString(), this.left + 15, this.top + 50);
		UiHelper.addTextAtPosition(this, Color.BLACK,
				18, "入会申请保留一天", this.left + 15, this.top + 74);

		// Add listView.
		this.listView = new PullListView(this.getContext());
		// The adapter and row listener are set before the header is enabled, and enabling the
		// header makes tapping or pulling it start loading.
		this.listView.bindAdapter();
		this.listView.setListener(this.listener);
		this.listView.enableHeader();
		this.addContentView(this.listView);
	}

	/**
	 * Update the list and the guild member count.
	 * 
	 * @param members
	 *            List items.
	 */
	public void updateMembers(final List<?> members) {
		// Does nothing until the list exists.
		if (this.listView != null) {
			this.listView.setItems(members);
			final PackedColor packedColor = PackedColor.getInstance();
			// The label count is the size of PackedColor's shared items list, not of the members
			// argument, and if that list is null the label keeps its previous value.
			final List<?> items = packedColor.items;

			if (items != null) {
				final int count = items.size();
				if (this.countLabel != null) {
					this.guildMemberCount = count;
					final StringBuffer buff = new StringBuffer();
					buff.append("你目前公会人数已达：");
					buff.append(this.guildMemberCount);
					buff.append("人");
					this.countLabel.setText(buff.toString());
				}
			}
		}
	}
}
