/*
 * Builds a vertical, centered form for entering a purchase amount: a row of two labels, a
 * SdkEditText set up for money input, and a confirm button. Sizes go through Util.getInt and
 * Util.getTextSize. setOnButtonClickListener sends both a button click and the keyboard's done
 * action to one listener, and callers read the amount with getText.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class PayEditView extends LinearLayout {

	private SdkEditText mSdkEditText;
	private Button mButton;

	public PayEditView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// LinearLayout's default horizontal orientation puts the two labels side by side.
		LinearLayout mLinearLayout = new LinearLayout(context);
		LayoutParams mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mLayoutParams.topMargin = Util.getInt(context, 25);
		mLinearLayout.setLayoutParams(mLayoutParams);
		addView(mLinearLayout);

		TextView mTextView1 = new TextView(context);
		mTextView1.setText("购买金额：");
		mTextView1.setTextSize(Util.getTextSize(context, 20));
		mTextView1.setTextColor(Util.getColor(context,
				R.color.title_button_unchoosed));
		mLinearLayout.addView(mTextView1);

		TextView mTextView2 = new TextView(context);
		mTextView2.setText("（单位：元）");
		mTextView2.setTextSize(Util.getTextSize(context, 20));
		mTextView2.setTextColor(Util.getColor(context,
				R.color.title_button_choosed));
		mLinearLayout.addView(mTextView2);

		// The input's height comes from 44 through Util.getInt, alongside its margin from 18.
		int height = Util.getInt(context, 44);

		mSdkEditText = new SdkEditText(context);
		mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, height);
		mLayoutParams.topMargin = Util.getInt(context, 18);
		mSdkEditText.setLayoutParams(mLayoutParams);
		mSdkEditText.setIcon(R.drawable.money);
		mSdkEditText.setHint("人民币金额，精确到分");
		// Sets the money input type and limits entry to 15 characters.
		mSdkEditText.setMoneyType();
		mSdkEditText.setMaxLength(15);
		mSdkEditText.setBackgroundResource(R.drawable.edit);
		addView(mSdkEditText);

		int buttonWidth = Util.getInt(context, 156);
		int buttonHeight = Util.getInt(context, 48);

		// button
		mButton = new Button(context);
		mLayoutParams = new LayoutParams(buttonWidth, buttonHeight);
		mLayoutParams.topMargin = Util.getInt(context, 65);
		mButton.setLayoutParams(mLayoutParams);
		mButton.setText("确认金额");
		mButton.setGravity(Gravity.CENTER);
		mButton.setBackgroundResource(R.drawable.select_button_green);
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(Util.getTextSize(context, 20));
		addView(mButton);
	}

	public EditText getEditText() {
		return mSdkEditText.getEditText();
	}

	public String getText() {
		return mSdkEditText.getText();
	}

	public void hideKeyboard() {
		mSdkEditText.hideKeyboard();
	}

	/**
	 * Calling this again replaces both the button and editor handlers; until it is called, neither
	 * does anything.
	 */
	public void setOnButtonClickListener(final View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
		getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_ACTION_DONE and IME_NULL (sent for the Enter key) both fire the listener
				// with a null view, so the listener must not rely on its argument. Returning false
				// leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL) {
					listener.onClick(null);
				}
				return false;
			}
		});
	}

}
