/*
 * Click handler for StartScreen: every non-null click dispatches event 2. Id 4 requests action 209
 * and id 3 requests 208. Id 2 first locks the screen for 800 ms, then opens the SDK login dialog
 * with a LoginCallback, so taps on a locked screen open no second dialog.
 */
package com.garladex.login2;

import android.view.View;

import app.core.ActionPool;
import app.core.GameThread;

import com.dorrevik.Dorrevik;
import com.garladex.bgm.EventDispatcher;

final class StartClickListener implements View.OnClickListener {
	final StartScreen screen;

	StartClickListener( StartScreen screen ) {
		this.screen = screen;
	}

	@Override
	public final void onClick( View view ) {
		EventDispatcher.getInstance().dispatch( 2 );
		if ( view == null ) {
			return;
		}
		int id = view.getId();
		switch ( id ) {
			case 4:
				ActionPool.obtain( 209 );
				break;
			case 3:
				ActionPool.obtain( 208 );
				break;
			case 2:
				if ( !screen.isLocked() ) {
					screen.lockInput( 800L );
					LoginCallback callback = new LoginCallback( screen );
					Dorrevik dj = Dorrevik.getInstance( GameThread.context, "YOUR_MERCHANT_ID", "YOUR_APP_ID", "1", "YOUR_APP_KEY" );
					dj.openLoginDialog( GameThread.context, callback );
				}
				break;
		}
	}
}
