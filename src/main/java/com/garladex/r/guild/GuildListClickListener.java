/*
 * Handles the two buttons of GuildListDialog by view id. Search sends the typed text as a request,
 * and create guild shows a CreateGuildPage inside the dialog.
 */
package com.garladex.r.guild;

import android.view.View;

import com.garladex.login.LoginPacketSender;

final class GuildListClickListener implements View.OnClickListener {
	/**
	 * Holding a reference of outer instance.
	 */
	private final GuildListDialog dialog;

	/**
	 * @param dialog
	 *            {@link GuildListDialog}
	 */
	GuildListClickListener(GuildListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		final int id = view.getId();
		switch (id) {
		case GuildListDialog.SEARCH_ID:
			final String searchText = this.dialog.searchInput.getText()
					.toString();
			// The short argument here is 0, while GuildListDialog.onLoadMore sends the same text
			// with PackedColor's count.
			LoginPacketSender.sendNamedShortRequest(searchText, (short) 0);
			break;

		case GuildListDialog.CREATE_GUILD_ID:
			final GuildListDialog listDialog = this.dialog;
			final CreateGuildPage createGuildPage = new CreateGuildPage(
					listDialog.getContext());
			// The page is added to the list dialog as content rather than replacing the dialog.
			listDialog.addContentView(createGuildPage);
			break;
		default:
			break;
		}
	}
}
