/*
 * Builds a static information screen in code. It has a full-width bar with a centered logo, a
 * fixed multi-line text block below it, and a clickable row below that. The row is a LinearLayout
 * that holds only a small icon. Its label and arrow are separate children of this view, placed
 * over the row by aligning to its id.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class MoreView extends RelativeLayout {
	/**
	 * Ids used by BELOW and ALIGN rules linking the logo bar, the text block and the button row.
	 */
	private static final int ID_BUTTON = 1002;
	private static final int ID_TEXT = 1001;
	private static final int ID_LOGO = 1000;

	private Context mContext;
	private LinearLayout mButtonView;
	private TextView mTtextView;

	public MoreView(final Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_HORIZONTAL);

		// Height of the logo bar; the bar's gravity centers the logo view inside it.
		int height = Util.getInt(mContext, 120);
		LinearLayout head = new LinearLayout(mContext);
		head.setId(ID_LOGO);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height);
		head.setLayoutParams(lp);
		head.setGravity(Gravity.CENTER);
		addView(head);

		int width = Util.getInt(mContext, 158);
		height = Util.getInt(mContext, 44);
		View logo = new View(mContext);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width,
				height);
		logo.setLayoutParams(llp);
		logo.setBackgroundResource(R.drawable.dj_logo);
		head.addView(logo);

		mTtextView = new TextView(context);
		mTtextView.setId(ID_TEXT);
		mTtextView.setTextSize(Util.getTextSize(context, 22));
		mTtextView.setTextColor(Util.getColor(context,
				R.color.title_button_unchoosed));
		addView(mTtextView);
		mTtextView
				.setText("【平台版本】：V2.0\n\n【关于我们】：示例网：http://portal.example\n                            示范软件工作室\n\n【联系方式】：客服电话：000-00000000");

		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Util.getInt(mContext, 32);
		lp.addRule(RelativeLayout.BELOW, ID_LOGO);
		mTtextView.setLayoutParams(lp);
		// The text's left margin is reused as both side margins of the button row, so the row and
		// the text share a left edge.
		int text_margin = lp.leftMargin;

		// height now holds the row height, which later centers the arrow.
		height = Util.getInt(mContext, 50);
		mButtonView = new LinearLayout(context);
		mButtonView.setId(ID_BUTTON);
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height);
		lp.leftMargin = text_margin;
		lp.rightMargin = lp.leftMargin;
		lp.addRule(RelativeLayout.BELOW, ID_TEXT);
		lp.topMargin = Util.getInt(mContext, 20);
		mButtonView.setLayoutParams(lp);
		mButtonView.setGravity(Gravity.CENTER_VERTICAL);
		addView(mButtonView);

		mButtonView.setBackgroundResource(R.drawable.select_login_button_lh);

		int icon_size = Util.getInt(mContext, 24);
		View icon = new View(mContext);
		llp = new LinearLayout.LayoutParams(icon_size, icon_size);
		llp.leftMargin = Util.getInt(mContext, 15);
		icon.setLayoutParams(llp);
		icon.setBackgroundResource(R.drawable.icon_freedback);
		mButtonView.addView(icon);

		TextView text = new TextView(mContext);
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON);
		lp.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON);
		// The label starts past the icon plus equal gaps on both sides: with an icon of 24 and a
		// margin of 15, 24 + 15*2 = 54.
		lp.leftMargin = icon_size + llp.leftMargin * 2;
		lp.topMargin = Util.getInt(mContext, 9);
		text.setLayoutParams(lp);
		text.setText("用户反馈");
		text.setGravity(Gravity.CENTER);
		text.setTextSize(Util.getTextSize(context, 22));
		text.setTextColor(Util.getColor(context,
				R.color.title_button_choosed));
		addView(text);

		int go_size = Util.getInt(context, 16);
		View go = new View(context);
		lp = new RelativeLayout.LayoutParams(go_size, go_size);
		lp.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON);
		lp.addRule(RelativeLayout.ALIGN_RIGHT, ID_BUTTON);
		// Keeps the arrow one arrow-width inside the row's right edge.
		lp.rightMargin = go_size;
		// Centers the arrow vertically in the row: with a row of 50 and an arrow of 16, (50 - 16)
		// / 2 = 17.
		lp.topMargin = (height - go_size) / 2;
		go.setLayoutParams(lp);
		go.setBackgroundResource(R.drawable.icon_go);
		addView(go);
	}

	public void onLand() {

	}

	public void onPort() {

	}

	public void setOnButtonClickListener(OnClickListener l) {
		// Only the row gets the listener; the label and arrow are siblings drawn over it.
		mButtonView.setOnClickListener(l);
	}

}
