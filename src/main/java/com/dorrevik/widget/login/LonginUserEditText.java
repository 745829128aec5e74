package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 用户名输入框, with a button at its right end that opens the list of saved users.
 */
public class LonginUserEditText extends RelativeLayout {

	private SdkEditText mEditText;
	private View mOpenButton;

	public LonginUserEditText(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);

		int buttonSize = Util.getInt(context, 40);
		mOpenButton = new View(context);
		LayoutParams buttonParams = new LayoutParams(buttonSize, buttonSize);
		buttonParams.addRule(ALIGN_PARENT_RIGHT);
		buttonParams.addRule(CENTER_VERTICAL);
		buttonParams.rightMargin = Util.getInt(context, 4);
		mOpenButton.setLayoutParams(buttonParams);
		mOpenButton.setId(1001);
		mOpenButton.setBackgroundResource(R.drawable.open_user);
		addView(mOpenButton);

		mEditText = new SdkEditText(context);
		LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editParams.addRule(LEFT_OF, 1001);
		mEditText.setLayoutParams(editParams);
		mEditText.setIcon(R.drawable.user);
		mEditText.setHint("请输入用户名");
		addView(mEditText);
	}

	public SdkEditText getSdkEditText() {
		return mEditText;
	}

	public View getOpenButton() {
		return mOpenButton;
	}

	/** Shows or hides the open button. */
	public void setOpenVisibility(boolean visible) {
		mOpenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows the button as open (the list is shown) or closed. */
	public void setOpened(boolean opened) {
		mOpenButton.setBackgroundResource(opened ? R.drawable.hide_user : R.drawable.open_user);
	}

}
