/*
 * Stacks a phone-number row, a thin divider and an SMS-code row in a vertical LinearLayout that
 * shares one edit background, with every row at a fixed width. The constructor's three init calls
 * run in display order, and the public methods read from or forward to the two input rows.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;
import com.dorrevik.widget.layout.ProvingPhoneEditText;

public class ProvingPhoneEdits extends LinearLayout {

	private Context mContext;
	private SdkEditText mIconEditTextDown;
	private ProvingPhoneEditText mIconEditTextUp;
	private View mUpLine;
	private int mWidth;
	private int mHight;
	private int mLineHight;
	public ProvingPhoneEdits(Context context) {
		super(context);
		mContext = context;
		// Every child uses this width so the rows line up, and the divider's height comes from the
		// same Util.getInt scale.
		mWidth = Util.getInt(mContext, 380);
		mHight = Util.getInt(mContext, 50);
		mLineHight = Util.getInt(mContext, 1);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.edit);

		// LinearLayout places children in the order they are added, so swapping these calls
		// reorders the rows.
		initEditUp();

		initLineUp();

		initEditDown();
	}

	private void initEditDown() {
		mIconEditTextDown = new SdkEditText(mContext);
		mIconEditTextDown.setLayoutParams(new LayoutParams(
				mWidth, mHight));
		mIconEditTextDown.setIcon(R.drawable.proving);
		mIconEditTextDown.setHint("请输入短信验证码");
		mIconEditTextDown.setMaxLength(6);
		mIconEditTextDown.setNumberType();
		addView(mIconEditTextDown);
	}

	private void initLineUp() {
		mUpLine = new View(mContext);
		mUpLine.setLayoutParams(new LayoutParams(mWidth, mLineHight));
		mUpLine.setBackgroundColor(Util.getColor(mContext, R.color.login_line));
		addView(mUpLine);
	}

	private void initEditUp() {
		mIconEditTextUp = new ProvingPhoneEditText(mContext);
		mIconEditTextUp.setLayoutParams(new LayoutParams(mWidth, mHight));
		mIconEditTextUp.getSdkEditText().setIcon(R.drawable.phone);
		mIconEditTextUp.getSdkEditText().setHint("请输入绑定的手机号码");
		mIconEditTextUp.getSdkEditText().setNumberType();
		// The phone entry is numeric and capped at 11 digits, while the code row takes up to 6.
		mIconEditTextUp.getSdkEditText().setMaxLength(11);
		addView(mIconEditTextUp);
	}

	public String getCode() {
		return mIconEditTextDown.getText();
	}

	public String getPhone() {
		return mIconEditTextUp.getSdkEditText().getText();
	}

	public void hideAllKeyboard() {
		mIconEditTextUp.getSdkEditText().hideKeyboard();
		mIconEditTextDown.hideKeyboard();
	}

	/**
	 * Both proving methods pass straight through to the phone row; this class keeps no proving
	 * state of its own.
	 */
	public void setProvingListener(OnClickListener listener) {
		mIconEditTextUp.setProvingListener(listener);
	}

	public void setProvingAble(boolean able) {
		mIconEditTextUp.setProvingAble(able);
	}

	/**
	 * Exposes the inner EditText so callers can attach watchers or focus handling directly.
	 */
	public EditText getCodeEditText() {
		return mIconEditTextDown.getEditText();
	}

	public EditText getPhoneEditText() {
		return mIconEditTextUp.getSdkEditText().getEditText();
	}
}
