/*
 * Maps clicks in GuildView by view id. Ids 1 to 3 send requests and show the default notice when
 * the send succeeds. 4 calls ActionPool.obtain(0) just as Back does, 101 sends a MsgJump, and 102
 * opens a GuildTabDialog.
 */
package com.garladex.r.guild;

import android.view.View;

import app.core.ActionPool;
import app.util.Logger;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.message.MsgJump;
import empire.common.message.MsgWorldAction;

final class GuildViewClickListener implements View.OnClickListener {

	GuildViewClickListener(GuildView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 1: {
			if (NetworkConnection.send(MsgWorldAction.createType17())) {
				UiHelper.showDefaultNotice();
			}
			break;
		}
		case 2: {
			if (LoginPacketSender.sendNamedShortRequest("", (short) 0)) {
				UiHelper.showDefaultNotice();
			}
			break;
		}
		case 3: {
			if (NetworkConnection
					.send(MsgWorldAction.createType12())) {
				UiHelper.showDefaultNotice();
			}
			break;
		}
		case 4: {
			ActionPool.obtain(0);
			break;
		}
		case 101: {
			Logger.logDebug();

			NetworkConnection.send(new MsgJump((byte) 9, 0, (byte) 0,
					(byte) 0));
			break;
		}
		case 102: {
			Logger.logDebug();

			// Each click builds a new tab dialog. Storing it in owner.subDialog is what lets
			// GuildView refresh it on reasons 9, 12 and 13.
			owner.subDialog = new GuildTabDialog(owner.getContext());
			owner.addView(owner.subDialog);
			break;
		}
		default:
			break;
		}
	}

	final GuildView owner;
}
