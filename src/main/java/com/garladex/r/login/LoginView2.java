/*
 * Builds the login screen: two background images with labels, an account field, a masked password
 * field, an OK button and a version label. Both fields are prefilled from the SessionState
 * singleton. The fields are package-visible so LoginClickListener can read them when OK is
 * clicked. Each field gets a key listener that hides the keyboard on Enter. Back is consumed and
 * turned into action 203, and render, reset and release do nothing.
 */
package com.garladex.r.login;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.config.Canvas2;
import app.core.ActionPool;
import app.util.Logger;
import app.util.ViewFactory;

import com.garladex.actor.SessionState;
import com.garladex.dialog.GameScreenView;
import com.garladex.text.Descriptions;
import com.garladex.ui.WidgetFactory;

public final class LoginView2
        extends GameScreenView {

    /**
     * Assigned once in the constructor and read by LoginClickListener on OK; they must stay
     * non-null there to take part in a login.
     */
    EditText usernameField;
    EditText passwordField;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * OK button is built below.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    public final void render(Canvas2 canvas2) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent e) {
        // Returning true consumes Back so the system does not handle it, and action 203 is queued
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActionPool.obtain(203);
            return true;
        }
        return false;
    }

    public LoginView2(Context context) {
        super(context);
        ViewFactory.addImage(this, 2130837768, 305, 61, 88, 172);
        ViewFactory.addImage(this, 2130837768, 305, 61, 88, 249);
        ViewFactory.addPanelWithSize(this, 3, -16777216, -1, 24, "I D", 17, -2, -2, 94, 180);
        ViewFactory.addPanelWithSize(this, 3, -16777216, -1, 24, Descriptions.resourceString(2131099969), 17, -2, -2, 94, 260);
        // prefill the fields with the stored credentials
        String stored_username = "";
        // Empty strings remain the defaults when no SessionState exists; otherwise the fields show
        // whatever account and password the session holds.
        String stored_password = "";
        SessionState sessionState = SessionState.getInstance();
        if (sessionState != null) {
            stored_username = sessionState.account;
            stored_password = sessionState.password;
        }
        usernameField = ViewFactory.addEditText(this, 2130837672, true, stored_username, 194, 44, 182, 180);
        // 6 is EditorInfo.IME_ACTION_DONE, so the soft keyboard offers a Done action instead of
        // moving to another field.
        usernameField.setImeOptions(6);
        usernameField.setPadding(6, 2, 2, 6);
        usernameField.setOnKeyListener(new UserFieldKeyListener(this));
        passwordField = ViewFactory.addEditText(this, 2130837672, true, stored_password, 194, 44, 182, 258);
        passwordField.setImeOptions(6);
        passwordField.setPadding(6, 2, 2, 6);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        passwordField.setOnKeyListener(new PasswordFieldKeyListener(this));
        // Id 0 is the case LoginClickListener switches on. The text panel on the next line uses
        // the same size and position, 151x80 at 175,400, so it lies over the button as its label.
        WidgetFactory.createIconButton(this, clickListener, 0, 2130837693, 2130837694, 151, 80, 175, 400);
        ViewFactory.addPanelWithSize(this, 3, -16777216, -1, 22, "\u786e\u5b9a", 17, 151, 80, 175, 400);
        // build the version text
        StringBuffer stringbuffer = new StringBuffer();
        // The appends join 5, 0 and 0 with dots and put 115459 in parentheses, giving the label
        // text 5.0.0(115459) that is shown at 350,30 below.
        stringbuffer.append(5);
        stringbuffer.append(".");
        stringbuffer.append(0);
        stringbuffer.append(".");
        stringbuffer.append(0);
        stringbuffer.append("(");
        stringbuffer.append(115459);
        stringbuffer.append(")");
        String s = "version = " + stringbuffer.toString();
        Logger.logDebug();
        // build the apk file name
        StringBuffer apkBuffer = new StringBuffer();
        apkBuffer.append("loe_");
        apkBuffer.append(5);
        apkBuffer.append("_");
        apkBuffer.append(0);
        apkBuffer.append("_");
        apkBuffer.append(0);
        apkBuffer.append("_");
        apkBuffer.append(115459);
        apkBuffer.append(".apk");
        String s3 = "apk = " + apkBuffer.toString();
        Logger.logDebug();
        apkBuffer.toString();
        ViewFactory.addPanel(this, 3, -16777216, -1, 22, stringbuffer.toString(), 17, 350, 30);
    }
}
