package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

/**
 * 下拉列表的一行: a text, with the user icon before it when withIcon is true.
 */
public class UserItem extends LinearLayout {

	private TextView mTextView;

	public UserItem(Context context, boolean withIcon) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.user_item_bg);
		setMinimumHeight(Util.getInt(context, 44));
		int margin = Util.getInt(context, 12);
		if (withIcon) {
			int iconSize = Util.getInt(context, 24);
			View icon = new View(context);
			LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
			iconParams.leftMargin = margin;
			icon.setLayoutParams(iconParams);
			icon.setBackgroundResource(R.drawable.user);
			addView(icon);
		}
		mTextView = new TextView(context);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = margin;
		mTextView.setLayoutParams(textParams);
		mTextView.setTextSize(Util.getTextSize(context, 20));
		mTextView.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		mTextView.setSingleLine(true);
		addView(mTextView);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public String getText() {
		return mTextView.getText().toString();
	}
}
