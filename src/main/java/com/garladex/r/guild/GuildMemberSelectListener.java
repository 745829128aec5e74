/*
 * Reacts to a tap on a row of the member list. Null data and data that is not a GuildMember are
 * only logged.
 */
package com.garladex.r.guild;

import app.util.Logger;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.MenuListView;
import com.garladex.dialog.MenuListViewListener;
import com.garladex.gesture.WorldManager;
import empire.common.data.GuildMember;

final class GuildMemberSelectListener implements MenuListViewListener {

	GuildMemberSelectListener(GuildMemberView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(MenuListView menulistview) {
		Logger.logDebug();

		Object data = menulistview.getSelectedData();
		if (data == null) {
			Logger.logDebug();
		} else if (!(data instanceof GuildMember)) {
			Logger.logDebug();
		} else {
			GuildMember member = (GuildMember) data;
			// Tapping one's own entry (playerId equal to WorldManager.playerId) does nothing, and
			// so does having no loaded player. Otherwise the menu opens with the player's
			// guild-leader flag passed to GuildMemberMenu.
			if (member.playerId != WorldManager.playerId) {
				PlayerView player = WorldManager.getInstance().player;
				if (player != null) {
					GuildMemberView.showMemberMenu(this.owner, member,
							player.isGuildLeader());
				}
			}
		}
	}

	final GuildMemberView owner;
}
