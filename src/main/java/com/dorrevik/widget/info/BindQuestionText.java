/*
 * Shows a horizontal row made of a square icon followed by a single-line, non-editable TextView.
 * Callers set the icon resource, hint and text, read the text back, or take the inner TextView to
 * style it.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class BindQuestionText extends LinearLayout {

	public BindQuestionText(Context context) {
		super(context);
		// This width from Util, base 16, is also the icon height and every margin in the row.
		mIconWidth = Util.getInt(context, 16);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initIcon();
		initEdit();
	}

	private void initIcon() {
		mIcon = new View(mContext);
		mIcon.setId(ID_USER_LOGO);

		// The icon is square, mIconWidth on each side, and inset from the left edge by that same
		// amount.
		LayoutParams args = new LayoutParams(mIconWidth, mIconWidth);
		args.leftMargin = mIconWidth;
		mIcon.setLayoutParams(args);
		addView(mIcon);
	}

	private void initEdit() {
		mEdit = new TextView(mContext);
		// The text fills the rest of the row with mIconWidth of space on both sides, and a
		// transparent background lets the row's own background show.
		LayoutParams args = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		args.leftMargin = mIconWidth;
		args.rightMargin = mIconWidth;
		mEdit.setLayoutParams(args);

		mEdit.setSingleLine(true);
		mEdit.setHintTextColor(Util.getColor(mContext, R.color.hint));
		mEdit.setEllipsize(TruncateAt.END);
		mEdit.setTextSize(Util.getTextSize(mContext, 18));
		mEdit.setBackgroundResource(R.drawable.transparent);
		mEdit.setGravity(Gravity.CENTER_VERTICAL);

		addView(mEdit);
	}

	/** @return 获取文本内容 */
	public String getText() {
		return mEdit.getText().toString();
	}

	/** @return 获取内部的文本框  */
	public TextView getTextView() {
		return mEdit;
	}

	/** 设置提示语 */
	public void setHint(String string) {
		mEdit.setHint(string);
	}

	/** 设置图标  */
	public void setIcon(int id) {
		mIcon.setBackgroundResource(id);
	}

	/** 设置文本值 */
	public void setText(String string) {
		// A null string is shown as empty text instead of being passed on to the TextView.
		if (string == null) {
			string = "";
		}
		mEdit.setText(string);
	}

	/** 图标 */
	protected View mIcon;
	/**  图标的宽度 */
	protected int mIconWidth;
	/**  文本框 */
	protected TextView mEdit;

	/** 上下文  */
	protected Context mContext;
	//ID值
	protected static final int ID_USER_LOGO = 0x03e9;
	
}
