/*
 * Click handler for the enter-game popup's toggle button: only a click on a view whose id is 0
 * calls ActionPool.obtain(227).
 */
package com.garladex.login2;

import android.view.View;

import app.core.ActionPool;

final class EnterGameClickListener implements View.OnClickListener {
	final EnterGamePopup popup;

	EnterGameClickListener( EnterGamePopup popup ) {
		this.popup = popup;
	}

	@Override
	public final void onClick( View view ) {
		if ( view.getId() == 0 ) {
			ActionPool.obtain( 227 );
		}
	}
}
