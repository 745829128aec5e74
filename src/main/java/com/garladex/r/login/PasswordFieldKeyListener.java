package com.garladex.r.login;

import android.view.KeyEvent;
import android.view.View;

import app.core.GameThread;
import app.engine.util.InputHelper;

final class PasswordFieldKeyListener
    implements android.view.View.OnKeyListener {
    final LoginView2 loginView;

    PasswordFieldKeyListener(LoginView2 loginview2) {
        this.loginView = loginview2;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Same as the account field: Enter on release hides the keyboard, and returning false
        // keeps the field's default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) //回车
        {
            InputHelper.hideKeyboard(GameThread.activity);
        }
        return false;
    }
}
