package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 登录界面: user name (with the list of saved users), password, "remember" checkbox, "forgot
 * password" link, and the fast-login and login buttons.
 */
public class LoginView extends RelativeLayout {

	private static final int ID_EDIT_USER = 1000;
	private static final int ID_EDIT_PASSWORD = 1001;
	private static final int ID_CHECKBOX = 1002;
	private static final int ID_BUTTON_LEFT = 1003;

	private Context mContext;
	private LonginUserEditText mUserEdit;
	private SdkEditText mPasswordEdit;
	private SdkCheckbox mCheckbox;
	private TextView mForgetText;
	private Button mButtonLeft, mButtonRight;
	private LinearLayout mUsers;
	private UserTO[] mSavedUsers;

	public LoginView(Context context) {
		super(context);
		mContext = context;
		initEdits();
		initCheck();
		initButtons();
		initUsers();
		refresh();
	}

	private void initEdits() {
		int editX = Util.getInt(mContext, 380);
		int editY = Util.getInt(mContext, 50);

		mUserEdit = new LonginUserEditText(mContext);
		mUserEdit.setId(ID_EDIT_USER);
		LayoutParams userParams = new LayoutParams(editX, editY);
		userParams.addRule(CENTER_HORIZONTAL);
		userParams.topMargin = Util.getInt(mContext, 20);
		mUserEdit.setLayoutParams(userParams);
		mUserEdit.setBackgroundResource(R.drawable.edit_up);
		mUserEdit.getSdkEditText().setMaxLength(100);
		addView(mUserEdit);
		mUserEdit.getOpenButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUsers.getVisibility() == View.VISIBLE) {
					hideUsers();
				} else if (mSavedUsers != null && mSavedUsers.length > 0) {
					mUsers.setVisibility(View.VISIBLE);
					mUsers.bringToFront();
					mUserEdit.setOpened(true);
				}
			}
		});

		mPasswordEdit = new SdkEditText(mContext);
		mPasswordEdit.setId(ID_EDIT_PASSWORD);
		LayoutParams passParams = new LayoutParams(editX, editY);
		passParams.addRule(BELOW, ID_EDIT_USER);
		passParams.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mPasswordEdit.setLayoutParams(passParams);
		mPasswordEdit.setBackgroundResource(R.drawable.edit_down);
		mPasswordEdit.setIcon(R.drawable.password);
		mPasswordEdit.setHint("请输入密码");
		mPasswordEdit.setPasswordType();
		mPasswordEdit.setMaxLength(16);
		addView(mPasswordEdit);
	}

	private void initCheck() {
		mCheckbox = new SdkCheckbox(mContext, true);
		mCheckbox.setId(ID_CHECKBOX);
		mCheckbox.setText("记住密码");
		LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Util.getInt(mContext, 40));
		checkParams.addRule(BELOW, ID_EDIT_PASSWORD);
		checkParams.addRule(ALIGN_LEFT, ID_EDIT_PASSWORD);
		mCheckbox.setLayoutParams(checkParams);
		mCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

			@Override
			public void onCheck(boolean isChecked) {
				mCheckbox.setChecked(!isChecked);
			}
		});
		addView(mCheckbox);

		mForgetText = new TextView(mContext);
		mForgetText.setText("忘记密码？");
		mForgetText.setTextSize(Util.getTextSize(mContext, 18));
		mForgetText.setTextColor(Util.getColor(mContext, R.color.title_button_choosed));
		LayoutParams forgetParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgetParams.addRule(ALIGN_RIGHT, ID_EDIT_PASSWORD);
		forgetParams.addRule(ALIGN_TOP, ID_CHECKBOX);
		forgetParams.topMargin = Util.getInt(mContext, 8);
		mForgetText.setLayoutParams(forgetParams);
		addView(mForgetText);
	}

	private void initButtons() {
		int buttonX = Util.getInt(mContext, 160);
		int buttonY = Util.getInt(mContext, 48);

		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setText("快速游戏");
		mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
		mButtonLeft.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
		mButtonLeft.setBackgroundResource(R.drawable.select_login_button_lh);
		LayoutParams leftParams = new LayoutParams(buttonX, buttonY);
		leftParams.leftMargin = Util.getInt(mContext, 40);
		leftParams.addRule(ALIGN_PARENT_BOTTOM);
		leftParams.bottomMargin = Util.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(leftParams);
		addView(mButtonLeft);

		mButtonRight = new Button(mContext);
		mButtonRight.setText("登录");
		mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
		mButtonRight.setTextColor(Color.WHITE);
		mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
		LayoutParams rightParams = new LayoutParams(buttonX, buttonY);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
		rightParams.rightMargin = leftParams.leftMargin;
		mButtonRight.setLayoutParams(rightParams);
		addView(mButtonRight);
	}

	private void initUsers() {
		mUsers = new LinearLayout(mContext);
		mUsers.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(Util.getInt(mContext, 380), LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, ID_EDIT_USER);
		params.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mUsers.setLayoutParams(params);
		mUsers.setVisibility(View.GONE);
		addView(mUsers);
	}

	/**
	 * Reloads the saved users; an empty user field gets the last one with its password.
	 */
	public void refresh() {
		mSavedUsers = DatabaseUtil.getInstance(mContext).getAllUser();
		mUsers.removeAllViews();
		for (final UserTO user : mSavedUsers) {
			UserItem item = new UserItem(mContext, true);
			item.setText(user.userName);
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setUser(user.userName);
					setPassword(user.password);
					hideUsers();
				}
			});
			mUsers.addView(item);
		}
		mUserEdit.setOpenVisibility(mSavedUsers.length > 0);
		if (TextUtils.isEmpty(getUser()) && mSavedUsers.length > 0) {
			setUser(mSavedUsers[0].userName);
			setPassword(mSavedUsers[0].password);
		}
	}

	public void hideUsers() {
		hideUsers(true);
	}

	/**
	 * Closes the list of saved users, and the keyboard when hideKeyboard is true.
	 */
	public void hideUsers(boolean hideKeyboard) {
		mUsers.setVisibility(View.GONE);
		mUserEdit.setOpened(false);
		if (hideKeyboard) {
			mUserEdit.getSdkEditText().hideKeyboard();
			mPasswordEdit.hideKeyboard();
		}
	}

	public Button getFastLoginButton() {
		return mButtonLeft;
	}

	public TextView getForgetTextView() {
		return mForgetText;
	}

	public SdkCheckbox getSdkCheckbox() {
		return mCheckbox;
	}

	public EditText getUserEditText() {
		return mUserEdit.getSdkEditText().getEditText();
	}

	public EditText getPasswordEditText() {
		return mPasswordEdit.getEditText();
	}

	public String getUser() {
		return mUserEdit.getSdkEditText().getText();
	}

	public void setUser(String user) {
		EditText editText = getUserEditText();
		editText.setText(user);
		editText.setSelection(editText.getText().length());
	}

	public String getPassword() {
		return mPasswordEdit.getText();
	}

	public void setPassword(String password) {
		mPasswordEdit.setText(password);
	}

	/** Whether the login is to be saved on this device. */
	public boolean isSaveUser() {
		return mCheckbox.isChecked();
	}

	public void setIsSaveUser(boolean save) {
		mCheckbox.setChecked(save);
	}

	/**
	 * The login button, and Done on the password field, run listener.
	 */
	public void setOnButtonClick(final OnClickListener listener) {
		mButtonRight.setOnClickListener(listener);
		getPasswordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					listener.onClick(null);
				}
				return false;
			}
		});
	}
}
