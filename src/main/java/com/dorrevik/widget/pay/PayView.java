/*
 * Builds a payment panel entirely in code, with no layout resource. A button is pinned to the
 * bottom edge. The space above it holds a centred block of four label rows with value views beside
 * them, a password field and a one-line notice. Layout relies on fixed view ids that later
 * siblings reference through RelativeLayout rules, so the ids and the anchor order must stay in
 * step. Callers fill the values through the setters and toggle the password field and notice. One
 * click listener, registered once, serves both the button and the keyboard's action key.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class PayView extends RelativeLayout {

	/**
	 * mText1 to mText3 show the values beside labels 1001 to 1003. mText41, mText42 and mText43
	 * form one row after label 1004, read left to right.
	 */
	private TextView mText1;
	private TextView mText2;
	private TextView mText3;
	private TextView mText41;
	private TextView mText42;
	private TextView mText43;
	private Button mButton;
	private SdkEditText mSdkEditText;
	/**
	 * Notice line placed under the password field. It starts hidden.
	 */
	private TextView mText5;

	public PayView(Context context) {
		super(context);
		// One text size, derived from base 18, is shared by every label and value row. Only the
		// button (base 20) and the notice (base 14) differ.
		int ttextsize= Util.getTextSize(context, 18);
		int btnWidth=Util.getInt(context, 160);
		int btnHeith=Util.getInt(context, 44);
		mButton=new Button(context);
		// Id 1010 is the anchor for the content area's ABOVE rule, so this id must not change
		// without updating that rule.
		mButton.setId(1010);
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(btnWidth,btnHeith);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.bottomMargin=Util.getInt(context, 20);
		// The button is offset by a fixed left margin (base 106, width base 160) rather than
		// centred horizontally.
		relativeLayoutParams.leftMargin=Util.getInt(context, 106);
		mButton.setLayoutParams(relativeLayoutParams);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(Util.getTextSize(context, 20));
		mButton.setBackgroundResource(R.drawable.select_button_green);
		this.addView(mButton);
		LinearLayout linearLayout=new LinearLayout(context);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// Filling the parent while staying above 1010 makes the content area cover everything from
		// the top down to the button's top edge.
		relativeLayoutParams.addRule(RelativeLayout.ABOVE,1010);
		linearLayout.setLayoutParams(relativeLayoutParams);
		// Centre gravity here vertically centres the wrap-content info block inside the area above
		// the button.
		linearLayout.setGravity(Gravity.CENTER);
		this.addView(linearLayout);
		RelativeLayout info=new RelativeLayout(context);
		LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		info.setLayoutParams(linearLayoutParams);
		linearLayout.addView(info);
		TextView textView=new TextView(context);
		// Ids 1001 to 1004 chain the labels downward, each row BELOW the previous id. Value views
		// join a row with RIGHT_OF plus ALIGN_TOP on that row's label.
		textView.setId(1001);
		textView.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView.setTextSize(ttextsize);
		textView.setText("\u5f53\u524d\u8d26\u6237\uff1a");
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(relativeLayoutParams);
		info.addView(textView);
		
		TextView textView2=new TextView(context);
		textView2.setId(1002);
		textView2.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView2.setTextSize(ttextsize);
		textView2.setText("\u8d26\u6237\u4f59\u989d\uff1a");
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW,1001);
		textView2.setLayoutParams(relativeLayoutParams);
		info.addView(textView2);
		
		TextView textView3=new TextView(context);
		textView3.setId(1003);
		textView3.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView3.setTextSize(ttextsize);
		textView3.setText("\u8d2d\u4e70\u5546\u54c1\uff1a");
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW,1002);
		textView3.setLayoutParams(relativeLayoutParams);
		info.addView(textView3);
		
		TextView textView4=new TextView(context);
		textView4.setId(1004);
		textView4.setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		textView4.setTextSize(ttextsize);
		textView4.setText("\u9700\u8981\u6d88\u8d39\uff1a");
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW,1003);
		textView4.setLayoutParams(relativeLayoutParams);
		info.addView(textView4);
		
		
		// Needs no id because no other view is anchored to it.
		mText1=new TextView(context);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1001);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,1001);
		mText1.setLayoutParams(relativeLayoutParams);
		mText1.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		mText1.setTextSize(ttextsize);
		mText1.setSingleLine();
		info.addView(mText1);
		
		mText2=new TextView(context);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1002);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,1002);
		mText2.setLayoutParams(relativeLayoutParams);
		mText2.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		mText2.setTextSize(ttextsize);
		mText2.setSingleLine();
		info.addView(mText2);
		
		mText3=new TextView(context);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1003);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,1003);
		mText3.setLayoutParams(relativeLayoutParams);
		mText3.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		mText3.setTextSize(ttextsize);
		mText3.setSingleLine();
		info.addView(mText3);
		
		// Given id 1041 because mText42 is placed RIGHT_OF it, just as mText43 uses 1042.
		// Renumbering breaks the chain.
		mText41=new TextView(context);
		mText41.setId(1041);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1004);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,1004);
		mText41.setLayoutParams(relativeLayoutParams);
		mText41.setTextColor(Util.getColor(context, R.color.info_button));
		mText41.setTextSize(ttextsize);
		mText41.setSingleLine();
		info.addView(mText41);
		
		mText42=new TextView(context);
		mText42.setId(1042);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1041);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,1041);
		mText42.setLayoutParams(relativeLayoutParams);
		mText42.setTextColor(Util.getColor(context, R.color.title_button_choosed));
		mText42.setTextSize(ttextsize);
		// Fixed text, so no setter exists for mText42. Only its neighbours change at run time.
		mText42.setText("\u4e50\u8c46");
		mText42.setSingleLine();
		info.addView(mText42);
		
		mText43=new TextView(context);
		mText43.setId(1043);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1042);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,1042);
		mText43.setLayoutParams(relativeLayoutParams);
		mText43.setTextColor(Color.RED);
		mText43.setTextSize(ttextsize);
		mText43.setSingleLine();
		info.addView(mText43);
		// The field height uses the same base (44) as the button height.
		int editHight=Util.getInt(context, 44);
		mSdkEditText=new SdkEditText(context);
		mSdkEditText.setId(1005);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,editHight);
		relativeLayoutParams.topMargin=Util.getInt(context, 6);
		// Placed under the last label row, id 1004, so it sits below the whole value block.
		relativeLayoutParams.addRule(RelativeLayout.BELOW,1004);
		mSdkEditText.setLayoutParams(relativeLayoutParams);
		mSdkEditText.setIcon(R.drawable.password);
		mSdkEditText.setHint("\u652f\u4ed8\u5bc6\u7801\uff086-12\u4f4d\uff09");
		mSdkEditText.setPasswordType();
		// Input is capped at 12 characters. The hint is fixed text.
		mSdkEditText.setMaxLength(12);
		mSdkEditText.setBackgroundResource(R.drawable.edit);
		info.addView(mSdkEditText);
		// The same top gap is reused so the notice sits as far below the field as the field sits
		// below the last row.
		int editTopMargin=relativeLayoutParams.topMargin;
		
		mText5=new TextView(context);
		mText5.setTextColor(Util.getColor(context, R.color.info_button));
		mText5.setTextSize(Util.getTextSize(context, 14));
		mText5.setText("\u53d1\u73b0\u672a\u652f\u4ed8\u8ba2\u5355\uff0c\u652f\u4ed8\u65b0\u8ba2\u5355\u5c06\u53d6\u6d88\u60a8\u7684\u8001\u8ba2\u5355");
		mText5.setSingleLine();
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW,1005);
		relativeLayoutParams.topMargin=editTopMargin;
		mText5.setLayoutParams(relativeLayoutParams);
		info.addView(mText5);
		// Default state after construction: notice hidden and default button text set. Callers may
		// change both afterwards.
		hideTextButtom();
		setButtonText("\u7acb\u5373\u652f\u4ed8");
	}
	
	/**
	 * Returns whatever SdkEditText's getText gives, even while the field is hidden with hideEdit.
	 */
	public String getPwd(){
		return mSdkEditText.getText();
	}
	
	public void hideEdit(){
		// GONE removes the field from layout as well as from view, unlike INVISIBLE.
		mSdkEditText.setVisibility(View.GONE);
	}
	
	public void hideTextButtom(){
		mText5.setVisibility(View.GONE);
	}
	
	public void setButtonText(String text){
		mButton.setText(text);
	}
	
	/**
	 * Wires the same listener to two sources. Calling this again replaces both registrations.
	 */
	public void setOnButtonClickListener(final OnClickListener listener){
		mButton.setOnClickListener(listener);
		mSdkEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both DONE and UNSPECIFIED count as submit, since some keyboards send UNSPECIFIED
				// for their enter key.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
					// A null view is passed, so the listener must not depend on its argument.
					listener.onClick(null);
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the listener.
				return false;
			}
		});
	}
	
	public void setText1(String text){
		mText1.setText(text);
	}
	
	public void setText2(String text){
		mText2.setText(text);
	}
	
	public void setText3(String text){
		mText3.setText(text);
	}
	
	public void setText41(String text){
		mText41.setText(text);
	}
	
	/**
	 * Fills the red text at the end of the fourth row.
	 */
	public void setText43(String text){
		mText43.setText(text);
	}
	
	public void showEdit(){
		mSdkEditText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Makes the notice take space again below the password field.
	 */
	public void showTextButtom(){
		mText5.setVisibility(View.VISIBLE);
	}

}
