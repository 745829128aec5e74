/*
 * Send handler of MailComposeDialog. It plays effect 2 and copies the preview into dialog.mail
 * with showMail, then checks the mail and the message. On success it sends packet 88 with the mail
 * and the compose mode as id, and closes the dialog.
 */
package com.garladex.r.mail;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;

final class SendMailListener implements View.OnClickListener {
	
	final MailComposeDialog dialog;
	
	SendMailListener(MailComposeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().playEffect(2);
		dialog.showMail(dialog.mail);
		String message = "Mail:" + String.valueOf(dialog.mail);
		Logger.logDebug();
		
		boolean checkOK = true;
		// The do-while(false) runs once, and each break jumps to the checkOK test, so only the
		// first failing check has any effect.
		do {
			// 0. 检查邮件和玩家状态，不能为空
			if (dialog.mail == null || WorldManager.getInstance().player == null) {
				checkOK = false;
				break;
			}
			
			// 1. 检查信件内容，不能为空，不能超限
			if (dialog.mail.msg.equals("")) {
				checkOK = false;
				dialog.showError(10, Descriptions.resourceString(2131099957), Descriptions.resourceString(2131100560), dialog.mail);
				break;
			}
			// Exactly 140 characters passes and 141 shows error 11. In both error cases the
			// compose dialog stays open for editing.
			if (dialog.mail.msg.length() > 140) {
				checkOK = false;
				dialog.showError(11, Descriptions.resourceString(2131099957), Descriptions.resourceString(2131100564), dialog.mail);
				break;
			}
			
		} while (false);
		
		// A null mail or player fails without any message box; the dialog stays open and nothing
		// is sent.
		if (!checkOK) {
			Logger.logDebug();
			return;
		}

		// 将邮件发给服务器处理!
		Packet mailEvent = new Packet(88);
		mailEvent.mail = dialog.mail;
		mailEvent.id = dialog.mode;
		ActionPool.recycle(mailEvent);
		dialog.removeFromParent();
	
	}

}
