/*
 * Runs the confirmed action of a TradeDialog message box, chosen by the box id. Id 2 sends packet
 * 82 with the attached mail's attachmentId as param, then refreshes the sell tab's detail view. Id
 * 6 sends packet 85 with that id as targetId.
 */
package com.garladex.r.mail;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.Mail;

final class TradeActionListener implements OnMessageBoxConfirmListener {

	final TradeDialog owner;

	TradeActionListener(TradeDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onConfirm(MessageBox msgBox) {
		int action = msgBox.getId();
		Object data = msgBox.getData();
		switch (action) {
		case 2:
			if (data != null && data instanceof Mail) {
				Mail mail = (Mail) data;
				Packet p = new Packet(82);
				p.param = mail.attachmentId;
				ActionPool.recycle(p);
			}

			// The refresh runs even when the box held no Mail.
			if (owner.sellTab != null && owner.sellTab.detailView != null) {
				owner.sellTab.detailView.refreshMail();
			}
			break;
		case 6:
			if (data != null && data instanceof Mail) {
				Mail mail = (Mail) data;
				Packet p = new Packet(85);
				p.targetId = mail.attachmentId;
				ActionPool.recycle(p);
			}
			break;
		default:
		}
	}
}
