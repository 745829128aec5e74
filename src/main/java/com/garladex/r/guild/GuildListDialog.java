/*
 * Shows a list of guilds with load-more paging, seeded from PackedColor's pending list, plus a
 * search box and a create-guild button. Button taps go to GuildListClickListener and row taps go
 * to GuildListItemListener. Reaching the end of the list calls onLoadMore, which requests more
 * entries using the current search text and PackedColor's count. setGuilds later puts the reply
 * into the list and ends the loading state.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.PackedColor;
import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.MenuListViewListener;
import com.garladex.login.LoginPacketSender;
import com.garladex.ui.ButtonState;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.ui.list.LoadMoreListView;
import com.garladex.ui.list.LoadMoreListener;

import java.util.List;

/**
 * UI for guild list search and create guild.
 * 
 */
public final class GuildListDialog extends GameScreenView implements
		LoadMoreListener {
	/**
	 * View ids of the search and create buttons, switched on in GuildListClickListener.
	 */
	static final int SEARCH_ID = 0;
	static final int CREATE_GUILD_ID = 1;

	/**
	 * Package-private because GuildListClickListener reads the search text from it.
	 */
	EditText searchInput;
	/**
	 * Click listener
	 */
	private View.OnClickListener clickListener;
	private boolean canCreateGuild;
	private boolean showSearch;
	/**
	 * Guild listView listener
	 */
	private MenuListViewListener itemListener;
	private LoadMoreListView guildList;

	public GuildListDialog(final Context context, final boolean canCreate,
			final boolean showSearch) {
		super(context, "公会列表");

		this.itemListener = new GuildListItemListener(this);
		this.clickListener = new GuildListClickListener(this);
		this.showSearch = showSearch;
		this.canCreateGuild = canCreate;

		// Need to block click event.
		this.setOnClickListener(null);

		this.searchInput = ViewFactory.addEditText(this,
				R.drawable.smalleditmed, true, "", 252, 42, 22, 70);
		this.searchInput.setTextColor(Color.WHITE);
		ViewFactory.setScaledTextSize(this.searchInput, 18);

		this.searchInput.setHint("搜索公会");
		this.searchInput.setPadding(2, 2, 2, 2);

		WidgetFactory.createIconButton(this, this.clickListener,
								SEARCH_ID,
								R.drawable.search_icon_normal,
								2130838243, 56, 56, 227, 62);

		// If NOT allow create Guild.
		if (!this.canCreateGuild) {

			layoutParams = ScreenLayout.createLayoutParams(112, 55, 335,
					60);

			WidgetFactory.createStateToggleWithParams(this, this.clickListener,
					CREATE_GUILD_ID, ButtonState.NORMAL,
					"创建公会", layoutParams);
		}

		// The list starts with whatever PackedColor holds in pending when the dialog opens.
		final List<?> data = PackedColor.getInstance().pending;
		this.guildList = new LoadMoreListView(this.getContext(), data);

		// Load-more is enabled and this dialog is registered as its listener, so reaching the
		// footer calls onLoadMore.
		this.guildList.bindAdapter();
		this.guildList.setListener(this.itemListener);
		this.guildList.enableLoadMore();
		this.guildList.setLoadMoreListener(this);
		this.guildList.showFooter();

		layoutParams = ScreenLayout.createLayoutParams(458, 592, 14,
				147);

		this.addView(this.guildList, layoutParams);
	}

	/**
	 * When LoadMoreListView meets end, load more guild data from server.
	 */
	@Override
	public void onLoadMore() {
		Logger.logDebug();
		// Uses the same search text the search button sends, paired with the count held in
		// PackedColor instead of 0.
		final String name = this.searchInput.getText().toString();
		final PackedColor packedColor = PackedColor.getInstance();
		final int count = packedColor.count;
		final boolean success = LoginPacketSender.sendNamedShortRequest(
				name, (short) count);
		if (success) {
			UiHelper.showDefaultNotice();
		}
	}

	/**
	 * Update the listed guilds and finish loading.
	 * 
	 * @param guilds
	 *            List of guilds.
	 */
	public void setGuilds(final List<?> guilds) {
		if (this.guildList != null) {
			this.guildList.setItems(guilds);
			// Called after setItems so that the load-more state started at the footer ends once
			// the new items are in place.
			this.guildList.finishLoading();
		}
	}

	@Override
	public void reloadContent() {
		// Reloading removes this dialog from its parent panel instead of redrawing it.
		this.getParentPanel().removeView(this);
	}
}
