/*
 * Passes each mode chosen in the mode picker, unchanged, to its MailComposeDialog's setMode.
 */
package com.garladex.r.mail;

final class ModeForwarder implements ModeListener {
	
	final MailComposeDialog host;
	
	ModeForwarder(MailComposeDialog host) {
		this.host = host;
	}

	@Override
	public final void onModeChanged(int mode) {
		host.setMode(mode);
	}

}
