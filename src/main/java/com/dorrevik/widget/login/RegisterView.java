package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 注册界面: user name, password, an optional phone number, the "bind the phone after login"
 * checkbox and the register button.
 */
public class RegisterView extends RelativeLayout {

	private static final int ID_EDIT_USER = 1000;
	private static final int ID_EDIT_PASSWORD = 1001;
	private static final int ID_EDIT_PHONE = 1002;

	private Context mContext;
	private SdkEditText mUserEdit, mPasswordEdit, mPhoneEdit;
	private SdkCheckbox mCheckbox;
	private Button mButton;

	public RegisterView(Context context) {
		super(context);
		mContext = context;
		int editX = Util.getInt(mContext, 380);
		int editY = Util.getInt(mContext, 44);

		mUserEdit = newEdit(ID_EDIT_USER, 0, R.drawable.user, "用户名（字母开头，2-10位）", R.drawable.edit_up);
		mUserEdit.setMaxLength(10);
		((LayoutParams) mUserEdit.getLayoutParams()).topMargin = Util.getInt(mContext, 14);
		mPasswordEdit = newEdit(ID_EDIT_PASSWORD, ID_EDIT_USER, R.drawable.password, "密码（6-16位）", R.drawable.edit);
		mPasswordEdit.setMaxLength(16);
		mPasswordEdit.setPasswordType();
		mPhoneEdit = newEdit(ID_EDIT_PHONE, ID_EDIT_PASSWORD, R.drawable.phone, "手机号码（选填）", R.drawable.edit_down);
		mPhoneEdit.setMaxLength(11);
		mPhoneEdit.setNumberType();

		mCheckbox = new SdkCheckbox(mContext, true);
		mCheckbox.setText("登录后绑定手机");
		LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Util.getInt(mContext, 36));
		checkParams.addRule(BELOW, ID_EDIT_PHONE);
		checkParams.addRule(ALIGN_LEFT, ID_EDIT_PHONE);
		mCheckbox.setLayoutParams(checkParams);
		mCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

			@Override
			public void onCheck(boolean isChecked) {
				mCheckbox.setChecked(!isChecked);
			}
		});
		addView(mCheckbox);

		mButton = new Button(mContext);
		mButton.setText("注册");
		mButton.setTextSize(Util.getTextSize(mContext, 22));
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(R.drawable.select_login_button_blue);
		LayoutParams buttonParams = new LayoutParams(editX, Util.getInt(mContext, 48));
		buttonParams.addRule(CENTER_HORIZONTAL);
		buttonParams.addRule(ALIGN_PARENT_BOTTOM);
		buttonParams.bottomMargin = Util.getInt(mContext, 20) - 10;
		mButton.setLayoutParams(buttonParams);
		addView(mButton);
	}

	private SdkEditText newEdit(int id, int below, int icon, String hint, int background) {
		SdkEditText edit = new SdkEditText(mContext);
		edit.setId(id);
		LayoutParams params = new LayoutParams(Util.getInt(mContext, 380), Util.getInt(mContext, 44));
		params.addRule(CENTER_HORIZONTAL);
		if (below != 0) {
			params.addRule(BELOW, below);
		}
		edit.setLayoutParams(params);
		edit.setIcon(icon);
		edit.setHint(hint);
		edit.setBackgroundResource(background);
		addView(edit);
		return edit;
	}

	public String getUser() {
		return mUserEdit.getText();
	}

	public String getPassword() {
		return mPasswordEdit.getText();
	}

	public String getPhone() {
		return mPhoneEdit.getText();
	}

	/** Whether to ask for the phone binding after the first login. */
	public boolean isChecked() {
		return mCheckbox.isChecked();
	}

	public void setOnRegisterLinstener(OnClickListener listener) {
		mButton.setOnClickListener(listener);
	}
}
