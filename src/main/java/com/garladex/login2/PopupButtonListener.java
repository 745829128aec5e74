/*
 * Forwards LoginDialog button clicks: id 0 submits the login and id 1 opens the account dialog,
 * both through LoginDialog's static helpers.
 */
package com.garladex.login2;

import android.view.View;

final class PopupButtonListener implements View.OnClickListener {
	final LoginDialog dialog;

	PopupButtonListener( LoginDialog dialog ) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick( View view ) {
		switch ( view.getId() ) {
			case 0:
				LoginDialog.submitLogin( dialog );
				break;
			case 1:
				LoginDialog.showAccountDialog( dialog );
				break;
		}
	}
}
