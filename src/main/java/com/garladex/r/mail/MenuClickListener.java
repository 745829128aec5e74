/*
 * Shared click handler for the action buttons of a MailItemView. Each click plays effect 2. The
 * view's id, 1 to 5, then picks the static MailItemView action for the host: return, delete,
 * forward, reply or receive attachment. Any other id only plays the sound.
 */
package com.garladex.r.mail;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class MenuClickListener implements View.OnClickListener {
	
	final MailItemView host;
	
	MenuClickListener(MailItemView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		
		EventDispatcher.getInstance().playEffect(2);
		
		switch (id) {
		case 1:
			MailItemView.returnMail(host);
			break;
		case 2:
			MailItemView.deleteMail(host);
			break;
		case 3:
			MailItemView.forwardMail(host);
			break;
		case 4:
			MailItemView.replyMail(host);
			break;
		case 5:
			MailItemView.receiveAttachment(host);
			break;
		default:
			break;
		}
	}

}
