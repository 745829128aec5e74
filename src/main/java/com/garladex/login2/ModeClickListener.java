/*
 * Button handler for ServerSelectDialog: id 1 dispatches event 1 and dismisses the dialog, id 11
 * dispatches event 2 and confirms the server, and other ids do nothing.
 */
package com.garladex.login2;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ModeClickListener implements View.OnClickListener {
	final ServerSelectDialog outer;

	ModeClickListener( ServerSelectDialog outer ) {
		this.outer = outer;
	}

	@Override
	public final void onClick( View view ) {
		switch ( view.getId() ) {
			case 1:
				EventDispatcher.getInstance().dispatch( 1 );
				outer.dismiss();
				break;
			case 11:
				EventDispatcher.getInstance().dispatch( 2 );
				outer.confirmServer();
				break;
		}
	}
}
