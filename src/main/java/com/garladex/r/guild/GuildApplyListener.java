/*
 * Handles taps on rows of the application list in GuildApplyDialog. It only checks that the
 * selected row holds a GuildMember and logs it, and it sends nothing.
 */
package com.garladex.r.guild;

import app.util.Logger;
import com.garladex.dialog.MenuListView;
import com.garladex.dialog.MenuListViewListener;
import empire.common.data.GuildMember;

/**
 * UI handles.
 */
final class GuildApplyListener implements MenuListViewListener {
	private final GuildApplyDialog dialog;

	/**
	 * @param dialog
	 *            {@link GuildApplyDialog}
	 */
	GuildApplyListener(GuildApplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(final MenuListView l) {
		final Object selected = l.getSelectedData();
		// An empty selection and any data that is not a GuildMember are both logged and ignored.
		if (selected == null) {
			Logger.logDebug();
			return;
		}

		boolean isMember = selected instanceof GuildMember;
		if (!isMember) {
			Logger.logDebug();
			return;
		}

		final GuildMember member = (GuildMember) selected;
		final StringBuffer buff = new StringBuffer();
		buff.append("###");
		buff.append("obj=");
		buff.append(member);
		Logger.logDebug();
	}
}
