/*
 * Keeps local mail state in step with the server and tells the current stage to refresh. Op 1 sets
 * the unread count, and op 2 deletes a mail by id. Op 3 sets a mail's status to 1. Op 4 sets
 * status 2 and clears that mail's attachment. notifyStageText posts only when a stage is current.
 * Unknown ops change nothing and send nothing.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.Inventory;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlMail;
import empire.common.control3.PacketHolder;
import empire.common.data.Mail;

public final class MailControlHandler extends PacketHolder {

	public MailControlHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	private static void notifyStageText(final int msgId) {
		final Stage s = GameThread.getInstance().getCurrentStage();
		if (s != null) {
			String strDebug = "stage:" + s;
			Logger.logDebug();
			Stage.sendMessage(msgId, null);
		}
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlMail))
			return 0;

		final ControlMail c = (ControlMail) this.packet;
		String strDebug = "CHandlerControlMail, c=" + c.toString();
		Logger.logDebug();

		int mailId;
		switch (c.op) {
		case 1: {
			final int newCount = c.newMailCount;
			Logger.logDebug();
			final int oldCount = Inventory.getInstance().getCurrentValue();
			Inventory.getInstance().setCurrentValue(newCount);
			// A toast with the count shows whenever any mail is unread. Event 6 fires only when
			// the count grew, for example from 2 to 3, but not from 3 to 2 or from 3 to 3.
			if (newCount > 0) {
				EventDispatcher.getInstance().dispatch(15);
				Dialogs.showToast("\u672a\u8bfb\u90ae\u4ef6\u6570:" + newCount);
				if (newCount > oldCount)
					EventDispatcher.getInstance().dispatch(6);
			}
			notifyStageText(36);
			break;
		}
		case 2:
			mailId = c.mailId;
			Logger.logDebug(); 
			Inventory.getInstance().removeItemById(mailId);
			notifyStageText(26);
			break;
		case 3:
			mailId = c.mailId;
			String strRead = "CHandlerControlMail.processReadMail: mailId=" + mailId;
			Logger.logDebug();
			
			// Ops 3 and 4 both change the status of the mail looked up by id. Op 3 then refreshes
			// with message 26, as a deletion does, and op 4 with message 27.
			final Mail mail = Inventory.getInstance().getItemById(mailId);
			mail.status = 1;
			
			String strMail = "mail:" + mail.toString();
			Logger.logDebug();
			notifyStageText(26);
			break;
		case 4:
			mailId = c.mailId;
			Logger.logDebug(); 
			final Mail mail2 = Inventory.getInstance().getItemById(mailId);
			mail2.status = 2;
			mail2.clearAttachment();
			notifyStageText(27);
			break;
		}

		return 0;
	}
}
