package com.garladex.r.login;

import android.view.KeyEvent;
import android.view.View;

import app.core.GameThread;
import app.engine.util.InputHelper;

final class UserFieldKeyListener
        implements android.view.View.OnKeyListener {
    final LoginView2 loginView;

    UserFieldKeyListener(LoginView2 loginview2) {
        this.loginView = loginview2;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter on release hides the keyboard. Returning false still lets the field handle the
        // key.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputHelper.hideKeyboard(GameThread.activity);
        }
        return false;
    }
}
