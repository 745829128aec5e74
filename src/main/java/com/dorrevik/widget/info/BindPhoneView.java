/*
 * Builds, in code, a vertical form for binding, changing or verifying a phone number. From top to
 * bottom it holds a title bar, a label, a phone field with its own get-code control, a code field,
 * a remark line and a submit button. Each row is chained under the one above with RelativeLayout
 * BELOW rules on fixed view IDs. The caller picks a mode with one of the show methods, which swaps
 * the title, label, button and remark texts and then clears both inputs through onShow. Input is
 * read back with getPhone and getCode, and user actions reach the caller only through the
 * listeners it registers.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;
import com.dorrevik.widget.layout.ProvingPhoneEditText;

/**  
* @Title: BindPhoneView.java
* @Description:  绑定、换绑手机号码及手机验证界面
*/ 
public class BindPhoneView extends RelativeLayout {

	public BindPhoneView(Context context) {
		super(context);
		// Every size and colour in the form comes from these six values obtained through Util, so
		// changing one base number here resizes every row that uses it; row gaps are sdkMargin /
		// 2, which rounds down when sdkMargin is odd.
		int sdkMargin = Util.getInt(context, 20);
		int titleTextSize = Util.getTextSize(context, 20);
		int sdkTextSize = Util.getTextSize(context, 18);
		int colorText = Util.getColor(context, R.color.title_button_choosed);
		int sdkHintTextColor = Util.getColor(context, R.color.hint);
		int sdkEditHeight = Util.getInt(context, 50);
		
		mDetailTitle = new SdkDetailTitle(context);
		// The title needs an ID because the label anchors below it; each BELOW rule names the view
		// directly above, so changing or dropping an ID breaks the chain for every row beneath it.
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		addView(mDetailTitle);
		
		// The label text is left empty here because it differs between modes and is set by each
		// show method.
		boundPhoneLabel = new TextView(context);
		boundPhoneLabel.setId(ID_BOUND_PHONE_LABEL);
		LayoutParams args = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
		args.addRule(RelativeLayout.BELOW, ID_TITLE);
		args.topMargin = sdkMargin / 2;
		args.leftMargin = sdkMargin;
		args.rightMargin = sdkMargin;
		boundPhoneLabel.setTextSize(titleTextSize);
		boundPhoneLabel.setTextColor(colorText);
		boundPhoneLabel.setLayoutParams(args);
		addView(boundPhoneLabel);
		
		mPhone = new ProvingPhoneEditText(context);
		mPhone.setId(ID_EDIT_PHONE);
		mPhone.getSdkEditText().setIcon(R.drawable.phone);
		// The hint, numeric input type and 11-digit limit are applied to the inner SdkEditText,
		// not to the ProvingPhoneEditText wrapper, which keeps only the background and layout.
		mPhone.getSdkEditText().setHint("请输入绑定的手机号码");
		mPhone.getSdkEditText().setNumberType();
		mPhone.getSdkEditText().setMaxLength(11);
		mPhone.setBackgroundResource(R.drawable.edit);
		args = new LayoutParams(LayoutParams.FILL_PARENT,
				sdkEditHeight);
		args.addRule(RelativeLayout.BELOW, ID_BOUND_PHONE_LABEL);
		args.topMargin = sdkMargin / 2;
		args.leftMargin = sdkMargin;
		args.rightMargin = sdkMargin;
		mPhone.setLayoutParams(args);
		addView(mPhone);
		
		TextView label = new TextView(context);
		// This label is a local with no field because its text never changes; it only needs an ID
		// so the code field can sit below it.
		label.setId(ID_PROVING_LAEBL);
		LayoutParams linen = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		linen.addRule(RelativeLayout.BELOW, ID_EDIT_PHONE);
		linen.topMargin = sdkMargin / 2;
		linen.leftMargin = sdkMargin;
		linen.rightMargin = sdkMargin;
		label.setTextSize(titleTextSize);
		label.setTextColor(colorText);
		label.setText("验证码：");
		label.setLayoutParams(linen);
		addView(label);
		
		// The code field is configured directly: single line with end ellipsis, hint colour from
		// sdkHintTextColor, and a numeric limit of six digits.
		mCode = new SdkEditText(context);
		mCode.setId(ID_EDIT_PROVING);
		mCode.getEditText().setSingleLine(true);
		mCode.getEditText().setEllipsize(TruncateAt.END);
		mCode.getEditText().setTextSize(sdkTextSize);
		mCode.getEditText().setHintTextColor(sdkHintTextColor);
		mCode.getEditText().setHint("6位数字");
		mCode.setBackgroundResource(R.drawable.edit);
		mCode.setIcon(R.drawable.proving);
		mCode.setMaxLength(6);
		mCode.setNumberType();
		args = new LayoutParams(LayoutParams.FILL_PARENT,
				sdkEditHeight);
		args.addRule(RelativeLayout.BELOW, ID_PROVING_LAEBL);
		args.topMargin = sdkMargin / 2;
		args.leftMargin = sdkMargin;
		args.rightMargin = sdkMargin;
		mCode.setLayoutParams(args);
		addView(mCode);
		
		// mRemarkText has no ID and nothing anchors to it; it stays empty in bind and change modes
		// and holds a note in the verification modes.
		mRemarkText = new TextView(context);
		args = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		args.addRule(RelativeLayout.BELOW, ID_EDIT_PROVING);
		args.topMargin = sdkMargin / 2;
		args.leftMargin = sdkMargin;
		args.rightMargin = sdkMargin;
		mRemarkText.setTextSize(Util.getTextSize(context, 16));
		mRemarkText.setTextColor(colorText);
		mRemarkText.setLayoutParams(args);
		addView(mRemarkText);

		mButton = new Button(context);
		args = new LayoutParams(LayoutParams.FILL_PARENT, sdkEditHeight);
		// The button anchors to the code field, as the remark does, so remark text never moves it.
		// Its top margin of twice sdkMargin, four times the row gap, is all the space between
		// them, and side margins of five times sdkMargin make it narrower than the fields.
		args.addRule(RelativeLayout.BELOW, ID_EDIT_PROVING);
		args.topMargin = sdkMargin * 2;
		args.leftMargin = sdkMargin * 5;
		args.rightMargin = sdkMargin * 5;
		mButton.setLayoutParams(args);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextSize(titleTextSize);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(R.drawable.select_login_button_blue);
		addView(mButton);
	}
	/** 重置所有的输入空  */
	private void onShow(){
		// Called last by every show method, so switching modes never carries over a previously
		// typed number or code.
		mPhone.getSdkEditText().setText("");
		mCode.setText("");
	}
	/** @return 验证码 */
	public String getCode() {
		return mCode.getText();
	}
	/** @return 获得输入的手机号码 */
	public String getPhone() {
		// Reads the same inner SdkEditText that received the hint and 11-digit limit.
		return mPhone.getSdkEditText().getText();
	}
	/** @return 获得手机输入的EditText  */
	public EditText getPhoneEditText(){
		// Returns the EditText widget itself rather than its text, so a caller can act on the
		// field directly.
		return mPhone.getSdkEditText().getEditText();
	}
	/** 隐藏软键盘  */
	public void hideKeyboard() {
		// Both fields are asked to hide the keyboard because either one may hold focus.
		mCode.hideKeyboard();
		mPhone.getSdkEditText().hideKeyboard();
	}
	/** 点击返回按钮的监听器 */
	public void setOnBackListener(OnClickListener l){
		mDetailTitle.setOnBackListener(l);
	}
	/** 点击按钮的监听器 */
	public void setOnButtonListener(final OnClickListener l){
		mButton.setOnClickListener(l);
		// Makes the keyboard's done action on the code field, or the Enter key reported as
		// IME_NULL, act like pressing the button. It calls the same listener with a null View, so
		// that listener must not rely on its argument.
		mCode.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_NULL){
					l.onClick(null);
				}
				// Returning false leaves the action unconsumed, so the editor still applies its
				// default handling.
				return false;
			}
		});
	}
	/** 设置获取验证码按钮是否可用  */
	public void setProvingAble(boolean able){
		// Enabling and click handling of the get-code control are delegated to the
		// ProvingPhoneEditText that owns it.
		mPhone.setProvingAble(able);
	}
	/** 设置点击获取验证码按钮的监听器 */
	public void setProvingListener(OnClickListener l){
		mPhone.setProvingListener(l);
	}
	/** 显示绑定的界面  */
	public void showBind(){
		mDetailTitle.setTitle("  绑定手机号码");
		boundPhoneLabel.setText("绑定的手机号码：");
		mButton.setText("确认绑定");
		mRemarkText.setText("");
		onShow();
	}
	/** 显示换绑的界面  */
	public void showChange(){
		mDetailTitle.setTitle("  换绑手机号码");
		boundPhoneLabel.setText("原绑定的手机号码：");
		mButton.setText("确认换绑");
		mRemarkText.setText("");
		onShow();
	}
	/** 显示换绑前验证原手机号码的界面  */
	public void showPhoneProving(){
		mDetailTitle.setTitle("  换绑手机号码");
		boundPhoneLabel.setText("原绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证原手机号码后可绑定新手机号码。");
		onShow();
	}
	/** 显示换绑密保前的手机验证界面 */
	public void showQuestionProving(){
		// showQuestionProving and showPayPwdProving share title, label and button text; only the
		// remark naming the step that follows verification differs.
		mDetailTitle.setTitle("  手机号码验证");
		boundPhoneLabel.setText("已绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证手机号码后可换绑密保。");
		onShow();
	}
	
	/**  显示修改支付密码前的手机验证界面 */
	public void showPayPwdProving() {
		mDetailTitle.setTitle("  手机号码验证");
		boundPhoneLabel.setText("已绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证手机号码后可修改支付密码。");
		onShow();
	}
	/**  标题 */
	private SdkDetailTitle mDetailTitle;
	/**  输入手机号码 */
	private ProvingPhoneEditText mPhone;
	/** 输入验证码  */
	private SdkEditText mCode;
	/**  下方按钮 */
	private Button mButton;
	/** 绑定的手机号码 */
	private TextView boundPhoneLabel;
	/** 说明文字 */
	private TextView mRemarkText;
	
	//ID值
	private static final int ID_TITLE = 0x03e9;
	/**
	 * These IDs only need to be distinct among this layout's children, since the RelativeLayout
	 * rules resolve them there.
	 */
	private static final int ID_BOUND_PHONE_LABEL = 0x03ea;
	private static final int ID_EDIT_PHONE = 0x03eb;
	private static final int ID_PROVING_LAEBL = 0x03ec;
	private static final int ID_EDIT_PROVING = 0x03ed;
}
