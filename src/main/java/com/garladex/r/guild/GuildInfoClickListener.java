/*
 * Handles clicks in GuildInfoDialog. Id 1, the join button, sends a join request carrying the
 * viewed guild's id and shows the default notice when the send succeeds. Every other id is
 * ignored.
 */
package com.garladex.r.guild;

import android.view.View;

import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.message.MsgWorldAction;

final class GuildInfoClickListener implements View.OnClickListener {

	GuildInfoClickListener(GuildInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 1:
			// 申请入会
			if (NetworkConnection
					.send(MsgWorldAction.createType11(owner.guild.id))) {
				UiHelper.showDefaultNotice();
			}
			break;
		default:
			break;
		}
	}

	final GuildInfoDialog owner;
}
