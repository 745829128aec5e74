/*
 * Validates the RegisterPopup fields on submit and, if they pass, sends account, password and mail
 * as packet 220. The checks run in the order account, password, confirmation, then a match; only
 * the first failure shows a toast, and the mail may be empty.
 */
package com.garladex.login2;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.ui.Dialogs;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterPopup popup;

	RegisterClickListener( RegisterPopup popup ) {
		this.popup = popup;
	}

	@Override
	public final void onClick( View view ) {
		// getInput() trims and returns "" instead of null, so a field of only spaces fails the
		// length check like an empty one.
		String acct = popup.getInput( ACCOUNT_ORDER );
		String pw = popup.getInput( PASSWORD_ORDER );
		String pw2 = popup.getInput( CONFIRM_ORDER );
		String mail = popup.getInput( MAIL_ORDER );
		int flag = 0;
		if ( acct == null || acct.length() <= 0 ) {
			Dialogs.showToast( "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01" );
		} else if ( pw == null || pw.length() <= 0 ) {
			Dialogs.showToast( "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01" );
		} else if ( pw2 == null || pw2.length() <= 0 ) {
			Dialogs.showToast( "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801\uff01" );
		} else if ( !pw.equals( pw2 ) ) {
			Dialogs.showToast( "\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01" );
		} else {
			flag = 1;
		}
		if ( flag == 1 ) {
			// The packet carries account, password and mail in that order; the confirmation is
			// only compared, never sent.
			Packet pkt = new Packet( 220 );
			pkt.strings = new String[ 3 ];
			pkt.strings[ 0 ] = acct;
			pkt.strings[ 1 ] = pw;
			pkt.strings[ 2 ] = mail;
			ActionPool.recycle( pkt );
		}
	}
	
	/**
	 * These indices must follow RegisterPopup's field order in FIELD_TEXTS.
	 */
	private static final int ACCOUNT_ORDER = 0;
	private static final int PASSWORD_ORDER = 1;
	private static final int CONFIRM_ORDER = 2;
	private static final int MAIL_ORDER = 3;
}
