/*
 * Selection callback for ServerSelectDialog: with no servers it only logs; otherwise it loads the
 * servers and confirms one only if the dialog is initialized.
 */
package com.garladex.login2;

import app.util.Logger;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

final class ReadyCallback implements MenuGridViewListener {
	final ServerSelectDialog outer;

	ReadyCallback( ServerSelectDialog outer ) {
		this.outer = outer;
	}

	@Override
	public final void onSelected( MenuGridView panel ) {
		if ( outer.hasNoServers() ) {
			Logger.logDebug();
		} else {
			outer.loadServers();
			if ( outer.initialized )
				outer.confirmServer();
		}
	}
}
