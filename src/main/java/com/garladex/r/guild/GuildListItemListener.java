package com.garladex.r.guild;

import com.garladex.dialog.MenuListView;
import com.garladex.dialog.MenuListViewListener;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.data.GuildInfo;
import empire.common.message.MsgWorldAction;

/**
 * Guild List item handles.
 */
final class GuildListItemListener implements MenuListViewListener {

	/**
	 * Holding a reference of outer instance.
	 */
	private final GuildListDialog dialog;

	/**
	 * @param dialog
	 *            {@link GuildListDialog}
	 */
	GuildListItemListener(GuildListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(MenuListView listView) {
		// Only GuildInfo rows send a request, carrying the guild id. The notice appears only if
		// the send succeeded, and other row types are ignored.
		final Object selected = listView.getSelectedData();
		if (selected == null) {
			return;
		}

		if (selected instanceof GuildInfo) {
			// Send a packet to request a guild's information.
			final GuildInfo info = (GuildInfo) selected;
			final int guildID = info.id;
			final boolean sent = NetworkConnection.send(MsgWorldAction
					.createType18(guildID));
			if (sent) {
				UiHelper.showDefaultNotice();
			}
		}
	}
}
