/*
 * Handles the choice made in a guild member's action menu. The menu carries the GuildMember as its
 * tag, and the selected item text picks which static GuildMemberView action runs with that
 * member's player id. Nothing happens when the tag is not a GuildMember or the text matches no
 * branch.
 */
package com.garladex.r.guild;

import app.util.Logger;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import empire.common.data.GuildMember;

final class GuildMemberMenuListener implements SelectionCallback {

	GuildMemberMenuListener(GuildMemberView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(SelectionDialog selectiondialog) {
		Object tag = selectiondialog.getTag();
		if (tag != null && tag instanceof GuildMember) {
			GuildMember member = (GuildMember) tag;
			// The selection is cast to String and compared by exact text, so these labels have to
			// match the items GuildMemberMenu lists.
			String cmd = (String) selectiondialog.getSelectedItem();
			String log = "PopupListViewListener, menu = " + cmd + " member="
					+ member.name;
			Logger.logDebug();

			if (cmd.equals("私聊")) {
				// Private chat also takes the online flag and the name, because startPrivateChat
				// refuses offline members.
				GuildMemberView.startPrivateChat(member.isOnline, member.playerId,
						member.name);
			} else if (cmd.equals("查看详细")) {
				GuildMemberView.viewDetail(member.playerId);
			} else if (cmd.equals("加为好友")) {
				GuildMemberView.addFriend(member.playerId);
			} else if (cmd.equals("踢出公会")) {
				GuildMemberView.kickMember(member.playerId);
			} else if (cmd.equals("设置骑士")) {
				GuildMemberView.setKnight(member.playerId);
			} else if (cmd.equals("取消骑士")) {
				GuildMemberView.cancelKnight(member.playerId);
			}
		}
	}

	final GuildMemberView owner;
}
