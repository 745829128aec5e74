/*
 * Collects an account and password in a popup and starts the login. The constructor pre-fills both
 * fields from SessionState and wires its two buttons, ids 0 and 1, to a PopupButtonListener.
 * submitLogin and showAccountDialog are static entry points that take the dialog, and submitLogin
 * stores the credentials, saves them and asks the owning LoginScreen to log in.
 */
package com.garladex.login2;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.ActionPool;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ViewFactory;
import com.garladex.actor.SessionState;
import com.garladex.base.PanelContainer;
import com.garladex.login2.LoginScreen;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.ui.GameDataStore;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

public final class LoginDialog extends PopupBase {

	private static final String[] fieldLabels = new String[] { "帐号", "密码" };
	private EditText[] inputFields;
	private View.OnClickListener clickListener;

	public LoginDialog(Context context) {
		super(context, PopupType.POPUP_BIG);
		// Must exist before the buttons below are created with it.
		this.clickListener = new PopupButtonListener(this);

		// Label rows sit at y 30 and 90, and each field is 10 px lower, at x 90, and popupWidth -
		// 100 px wide.
		int width = (this.popupWidth - 20);

		int y = 30;
		this.inputFields = new EditText[2];
		for (int i = 0; i < 2; i++) {
			String label = fieldLabels[i];
			TextView labelView = ViewFactory.addTextWithBounds(this,
					Colors.darkBrown, 24, label, 80, 70, 10, y);
			labelView.setGravity(Gravity.CENTER);

			int fieldWidth = width - 80;
			int fieldY = y + 10;
			String text = "";

			switch (i) {
			case 0:
				text = SessionState.getInstance().account;
				break;
			case 1:
				text = SessionState.getInstance().password;
				break;
			default:
				break;
			}

			this.inputFields[i] = ViewFactory.addEditTextWithHint(this,
					2130838720, true, text, "", fieldWidth, 50, 90,
					fieldY);
			this.inputFields[i].setTextColor(-1);
			// Only the second field is masked.
			if (i == 1) {
				this.inputFields[1]
						.setTransformationMethod(new PasswordTransformationMethod());
			}
			y += 60;
		}

		WidgetFactory.createAlignedIconButton(this, clickListener, 1,
				2130838773, 2130838774, 132, 51, 10, 170,
				Anchor.LEFT_TOP, ScaleMode.AUTO);

		// The login button is centred for a 240 px width, at y 270.
		LayoutHelper.createButtonAt(this, clickListener, 0, "登录",
				(this.popupWidth - 240) / 2, 270, false);
	}

	/**
	 * Returns "" for any index other than 0 or 1.
	 */
	private String getInput(int index) {
		if ((index < 0) || (index >= 2))
			return "";
		return this.inputFields[index].getEditableText().toString();
	}

	// 提交帐号与密码
	static void submitLogin(LoginDialog dialog) {
		// Credentials are stored only when both inputs are non-empty and SessionState exists.
		// GameDataStore.save runs only after setCredentials. The login starts and event 205 is
		// posted only when the owner is a LoginScreen.
		boolean saved = false;
		String account = dialog.getInput(0);
		String password = dialog.getInput(1);
		// If either field is empty, the whole call does nothing.
		if (account != null && password != null && !account.equals("")
				&& !password.equals("")) {
			SessionState state = SessionState.getInstance();
			if (state == null) {
				Logger.logError();
			} else {
				state.setCredentials(account, password);
				saved = true;
			}
		}
		if (saved) {
			GameDataStore.save();
			PanelContainer owner = dialog.getParentPanel();
			if (owner != null && owner instanceof LoginScreen) {
				((LoginScreen) owner).startLogin();
				ActionPool.obtain(205);
			}
		}
	}

	/**
	 * Opens the password recovery dialog on top of this one.
	 */
	static void showAccountDialog(LoginDialog dialog) {
		dialog.addItem(new ForgotPasswordScreen(dialog.getContext()));
	}
}
