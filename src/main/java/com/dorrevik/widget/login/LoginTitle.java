/*
 * Draws a two-tab header made of a background strip, a highlight and a small marker for each tab,
 * the two tab labels, and two invisible views laid on top to catch taps. refresh picks the
 * selected side: it shows that side's highlight and marker, hides the other side's, swaps the
 * label colours and records the choice in mIsLeft for isLeft to report. The tap views only forward
 * to the listeners attached by the caller and never call refresh themselves.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class LoginTitle extends RelativeLayout {
	private View mTitleleft;
	private TextView  mTitleleftText;
	private TextView  mTitleRightText;
	private View mTitleRight;
	private View mTitleRightBg;
	private View mTitleleftBg;
	private View  mTitleleftTag;
	private View mTitleRightTag;
	private int mWidth;
	private Context mContext;
	private boolean mIsLeft = true;
	

	public LoginTitle(Context context) {
		super(context);
		mContext = context;
		// mWidth is the fixed width from which every horizontal offset below is computed.
		mWidth = Util.getInt(mContext, 460);
		initTitle();
	}
	private void initTitle() {
		//title bg
		View titleBg = new View(mContext);
		int mBgHeight = Util.getInt(mContext, 45);
		int topMargin = Util.getInt(mContext, 10);
		LayoutParams lpBg = new LayoutParams(mWidth, mBgHeight);
		lpBg.topMargin = topMargin;
		titleBg.setLayoutParams(lpBg);
		titleBg.setBackgroundResource(R.drawable.login_title_bg);
		addView(titleBg);
		
		
		//button
		int buttonWidth = Util.getInt(mContext, 210);
		int titleHeight = Util.getInt(mContext, 45);
		int buttonHeight = Util.getInt(mContext, 55);
		int lMargin = Util.getInt(mContext, 15);
		mTitleleftBg = new View(mContext);
		LayoutParams lpL = new LayoutParams(buttonWidth, buttonHeight);
		lpL.leftMargin = lMargin;
		mTitleleftBg.setLayoutParams(lpL);
		mTitleleftBg.setBackgroundResource(R.drawable.login_title_button);
		addView(mTitleleftBg);
		
		mTitleRightBg = new View(mContext);
		LayoutParams lpR = new LayoutParams(buttonWidth, buttonHeight);
		// Placed from the left edge. With sizes 460, 15 and 210, the right highlight starts at 460
		// - 15 - 210 = 235, leaving the same 15 gap on the right as on the left.
		lpR.leftMargin = mWidth - lMargin - buttonWidth;
		mTitleRightBg.setLayoutParams(lpR);
		mTitleRightBg.setBackgroundResource(R.drawable.login_title_button);
		addView(mTitleRightBg);
		
		//button text
		mTitleleftText = new TextView(mContext);
		LayoutParams lpLT = new LayoutParams(buttonWidth, titleHeight);
		lpLT.leftMargin = lMargin;
		// The labels share the strip's top margin and height, so each one sits over the strip
		// inside its highlight.
		lpLT.topMargin = topMargin;
		mTitleleftText.setLayoutParams(lpLT);
		mTitleleftText.setText("\u767b\u5f55\u6e38\u620f");
		mTitleleftText.setTextSize(Util.getTextSize(mContext, 22));
		mTitleleftText.setGravity(Gravity.CENTER);
		addView(mTitleleftText);
		
		mTitleRightText = new TextView(mContext);
		LayoutParams lpRT = new LayoutParams(buttonWidth, titleHeight);
		lpRT.leftMargin = mWidth - lMargin - buttonWidth;
		lpRT.topMargin = topMargin;
		mTitleRightText.setLayoutParams(lpRT);
		mTitleRightText.setText("\u6ce8\u518c\u8d26\u53f7");
		mTitleRightText.setTextSize(Util.getTextSize(mContext, 22));
		mTitleRightText.setGravity(Gravity.CENTER);
		mTitleRightText.setTextColor(R.color.title_button_unchoosed);
		addView(mTitleRightText);
		
		
		//title tag
		int tagWidth = Util.getInt(mContext, 100);
		int tagHeight = Util.getInt(mContext, 6);
		mTitleleftTag = new View(mContext);
		LayoutParams lpLTAG = new LayoutParams(tagWidth, tagHeight);
		// Centres the tag under the left label. With a 210 button, a 100 tag and a 15 margin, it
		// starts at 15 + (210 - 100) / 2 = 70.
		lpLTAG.leftMargin = lMargin + (buttonWidth - tagWidth) / 2;
		mTitleleftTag.setLayoutParams(lpLTAG);
		mTitleleftTag.setBackgroundResource(R.drawable.login_title_tag);
		
		addView(mTitleleftTag);
		
		
		mTitleRightTag = new View(mContext);
		LayoutParams lpRTAG = new LayoutParams(tagWidth, tagHeight);
	
		// The right tag is placed from the parent's right edge, while the right highlight and
		// label are placed from the left using mWidth. They line up only when this layout is
		// exactly mWidth wide.
		lpRTAG.addRule(ALIGN_PARENT_RIGHT);
		lpRTAG.rightMargin = lMargin + (buttonWidth - tagWidth) / 2;
		mTitleRightTag.setLayoutParams(lpRTAG);
		mTitleRightTag.setBackgroundResource(R.drawable.login_title_tag);
		addView(mTitleRightTag);
		
		
		//click areas: left half on top of the full-width right area
		mTitleleft = new View(mContext);
		mTitleleft.setLayoutParams(new LayoutParams(mWidth / 2, buttonHeight));
		mTitleRight = new View(mContext);
		LayoutParams lpT = new LayoutParams( mWidth, buttonHeight);
		mTitleRight.setLayoutParams(lpT);
		
		addView(mTitleRight);
		// mTitleleft is added after mTitleRight, so it is drawn on top and takes taps on the left
		// half. Only taps on the right half reach mTitleRight.
		addView(mTitleleft);
		// Starts with the left tab selected, which also sets both label colours from the colour
		// resources.
		refresh(true);
		
	}
	public boolean isLeft() {
		return mIsLeft;
	}
	public void refresh(boolean isLeft) {
		mIsLeft = isLeft;
		if (mIsLeft) {
			mTitleleftBg.setVisibility(View.VISIBLE);
			mTitleRightBg.setVisibility(View.GONE);
			mTitleleftTag.setVisibility(View.VISIBLE);
			mTitleRightTag.setVisibility(View.GONE);
			mTitleleftText.setTextColor(Util.getColor(mContext, R.color.title_button_choosed));
			mTitleRightText.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
		} else {
			mTitleRightBg.setVisibility(View.VISIBLE);
			mTitleleftBg.setVisibility(View.GONE);
			mTitleleftTag.setVisibility(View.GONE);
			mTitleRightTag.setVisibility(View.VISIBLE);
			mTitleleftText.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
			mTitleRightText.setTextColor(Util.getColor(mContext, R.color.title_button_choosed));
		}
		
	}
	/**
	 * Listeners go on the invisible tap views, not on the labels, so the whole half-width area
	 * responds.
	 */
	public void setLeftButtonOnClickListener(OnClickListener l) {
		mTitleleft.setOnClickListener(l);
		
		
	}
	public void setRightButtonOnClickListener(OnClickListener l) {
		mTitleRight.setOnClickListener(l);
		
		
		
	}
}
