/*
 * Receives the result of the login dialog that StartClickListener opens. Both error callbacks only
 * call Logger.logDebug(). On success the screen's input is locked for 5000 ms, the member id and
 * token from the result bundle go into SessionState, a notice is shown, and action 205 is
 * requested.
 */
package com.garladex.login2;

import android.os.Bundle;

import app.core.ActionPool;
import app.util.Logger;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.garladex.actor.SessionState;
import com.garladex.ui.UiHelper;

final class LoginCallback extends CallbackListener {
	final StartScreen screen;
	LoginCallback( StartScreen screen ) {
		this.screen = screen;
	}

	@Override
	public final void onError(Error e) {
		String msg = "onError:" + e.getMessage();
        Logger.logDebug();
	}

	@Override
	public final void onLoginError(DorrevikError e) {
		String msg = "onLoginError:" + e.getMErrorCode() + "|" + e.getMErrorMessage();
        Logger.logDebug();
	}

	@Override
	public final void onLoginSuccess(Bundle data) {
		// Extends the screen's lock well past the 800 ms that StartClickListener set before
		// opening the dialog.
		screen.lockInput( 5000L );
		
		String mid = data.getString("dj_mid");
		String name = data.getString("dj_username");
		String uname = data.getString("dj_nickname");
		String token = data.getString("dj_token");
		String msg = "mid:" + mid + "\n" + "username:" + name + "\n" + "nickname:" + uname + "\n" + "token:" + token;
        Logger.logDebug();
		// Only mid and token are kept; a key missing from the bundle makes Bundle.getString return
		// null.
		SessionState.getInstance().setCredentials( mid, token );
		UiHelper.showDefaultNotice();
		
		ActionPool.obtain( 205 );
	}
}
