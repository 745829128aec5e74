/*
 * Handles the OK button on the login screen. It plays track 2 and hides the keyboard, then reads
 * the account and password fields of the owning LoginView2. When both fields have text, it stores
 * them in the SessionState singleton, saves GameDataStore and passes a new Packet(2) to
 * ActionPool.recycle. A null view, any other view id, an empty field or a missing session leaves
 * everything unchanged.
 */
package com.garladex.r.login;

import android.text.Editable;
import android.view.View;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.engine.util.InputHelper;
import app.util.Logger;

import com.garladex.actor.SessionState;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.GameDataStore;

final class LoginClickListener implements android.view.View.OnClickListener {
    final LoginView2 loginView;

    LoginClickListener(LoginView2 loginview2) {
        super();
        loginView = loginview2;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playTrack(2);
        InputHelper.hideKeyboard(GameThread.activity);
        if (view == null) {
            Logger.logDebug();
            return;
        }
        boolean credentialsSet = false;
        int i = view.getId();
        String s = "LoginView.onClick().view.getId() == " + i;
        Logger.logDebug();
        // Only id 0 starts a login, which is the id LoginView2 passes with this listener to
        // createIconButton. Every other id falls through to default and does nothing.
        switch (i) {
            case 0: // btn_ok
                String account = null;
                if (loginView.usernameField != null)
                {
                    Editable editable = loginView.usernameField.getEditableText();
                    account = editable.toString();
                }
                String password = null;
                if (loginView.passwordField != null)
                {
                    Editable editable = loginView.passwordField.getEditableText();
                    password = editable.toString();
                }
                // Both values must be non-null and non-empty. A blank field skips the login
                // without showing any message.
                if (account != null && password != null && !account.equals("") && !password.equals(""))
                {
                    SessionState sessionState = SessionState.getInstance();
                    // With no session the error is only logged and credentialsSet stays false, so
                    // neither the save nor the packet happens.
                    if (sessionState == null)
                    {
                        Logger.logError();
                    }
                    else
                    {
                        sessionState.setCredentials(account, password);
                        credentialsSet = true;
                    }
                }
                // The save and the packet run only after setCredentials was reached, never on a
                // partial or blank entry.
                if (credentialsSet)
                {
                    GameDataStore.save();
                    ActionPool.recycle(new Packet(2));
                }
                break;
            default:
                break;
        }
    }
}
