/*
 * Builds a vertical, centered confirmation screen: a fixed-height background panel that holds a
 * centered message, and a "完成" button below it. Its only behaviour is the button click, which
 * callers supply through setOnButtonClickListener.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class PayFinishView extends LinearLayout {
	private Button mButton;

	public PayFinishView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// The panel height comes from 108 through Util.getInt, so a longer message must still fit
		// in that fixed height.
		int backgroundHeight = Util.getInt(context, 108);

		// background
		LinearLayout mLinearLayout = new LinearLayout(context);
		LayoutParams mLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, backgroundHeight);
		mLayoutParams.topMargin = Util.getInt(context, 38);
		mLinearLayout.setLayoutParams(mLayoutParams);
		mLinearLayout.setBackgroundResource(R.drawable.msg_bg);
		mLinearLayout.setGravity(Gravity.CENTER);
		addView(mLinearLayout);

		// A fixed width from 334 makes the long message wrap inside the panel instead of
		// stretching it.
		int messageWidth = Util.getInt(context, 334);
		// text view
		TextView mTextView = new TextView(context);
		mTextView
				.setText("订单已收到，请确保余额充足，所购买的商品将在几分钟之后自动到账。");
		
		mTextView.setTextSize(Util.getTextSize(context, 20));
		mTextView.setTextColor(Util.getColor(context,
				R.color.title_button_choosed));
		mTextView.setLayoutParams(new LayoutParams(messageWidth, LayoutParams.WRAP_CONTENT));
		mLinearLayout.addView(mTextView);

		int buttonWidth = Util.getInt(context, 156);
		int buttonHeight = Util.getInt(context, 48);

		// button
		mButton = new Button(context);
		mLayoutParams = new LayoutParams(buttonWidth, buttonHeight);
		mLayoutParams.topMargin = Util.getInt(context, 30);
		mButton.setLayoutParams(mLayoutParams);
		mButton.setText("完成");
		mButton.setGravity(Gravity.CENTER);
		mButton.setBackgroundResource(R.drawable.select_button_green);
		mButton.setTextColor(Color.WHITE);
		// No text size is set here, so the button uses the default size.
		addView(mButton);

	}

	/**
	 * Replaces any earlier listener; until this is called, the button does nothing.
	 */
	public void setOnButtonClickListener(View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
	}
}
