/*
 * Confirm handler for ScreenCheckScreen's message boxes: the box with id 2 opens a web address in
 * a viewing activity and exits the game, and every box is then removed.
 */
package com.garladex.login2;

import android.content.Intent;
import android.net.Uri;

import app.core.GameThread;

import com.garladex.activity.MainActivity;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class ScreenCheckListener implements OnMessageBoxConfirmListener {
	final ScreenCheckScreen screen;

	ScreenCheckListener( ScreenCheckScreen screen ) {
		this.screen = screen;
	}

	@Override
	public final void onConfirm( MessageBox box ) {
		if ( box.getId() == 2 ) {
			String url = "http://studio.example";
			if ( url.length() > 0 ) {
				Uri uri = Uri.parse( url );
				Intent intent = new Intent( Intent.ACTION_VIEW, uri );
				GameThread.activity.startActivity( intent );
			}
			// The cast requires GameThread.context to be the MainActivity, or it throws
			// ClassCastException.
			MainActivity ctx = (MainActivity) GameThread.context;
			ctx.exitGame();
		}
		box.removeFromParent();
	}
}
