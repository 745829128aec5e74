/*
 * Builds a password-reset form with two password fields stacked around a thin divider, a fixed
 * heading at the top and two mirrored buttons at the bottom. The caller reads the two entries
 * through getPassword and getPasswordReset. setOnButtonClick sends the right button and the second
 * field's keyboard action to one listener, and the caller wires the left button itself. Every
 * position comes from RelativeLayout rules keyed by the view IDs declared at the top.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class GetbackRest extends RelativeLayout {
	private static final int ID_LINE = 1004;
	private static final int ID_EDIT = 1003;
	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private Button mButtonLeft;
	private Button mButtonRight;
	private SdkEditText mEdit;
	private SdkEditText mEditDown;
	private View mUpLine;
	private TextView mGetBackText;
	private Context mContext;


	public GetbackRest(Context context) {
		super(context);
		mContext = context;	
		setGravity(Gravity.CENTER_HORIZONTAL);
		initEdits();
		initButtons();
		initTextView();
	}

	private void initButtons() {
		int buttonWidth = Util.getInt(mContext, 160);
		int buttonHeight = Util.getInt(mContext, 48);
		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
		LayoutParams lpBL = new LayoutParams(buttonWidth, buttonHeight);
		lpBL.addRule(ALIGN_PARENT_BOTTOM);
		// The heading aligns to this button, so this inset also sets where the heading starts.
		lpBL.leftMargin = Util.getInt(mContext, 40);
		lpBL.bottomMargin = Util.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(lpBL);
		addView(mButtonLeft);
		
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
		mButtonRight.setTextColor(0xffffffff);
		LayoutParams lpBR = new LayoutParams(buttonWidth, buttonHeight);
		lpBR.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
		lpBR.addRule(ALIGN_PARENT_RIGHT);
		// Reusing the left margin as the right margin mirrors the two buttons about the centre,
		// whatever value Util.getInt returns.
		lpBR.rightMargin = lpBL.leftMargin;
		mButtonRight.setLayoutParams(lpBR);
		addView(mButtonRight);
		
		mButtonLeft.setText("\u4e0a\u4e00\u6b65");
		mButtonLeft.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
		mButtonLeft.setBackgroundResource(R.drawable.select_login_button_lh);
		mButtonRight.setText("\u5b8c\u6210\u91cd\u7f6e");
		mButtonRight.setTextColor(0xffffffff);
		mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
		
	}
	private void initEdits() {
		int editWidth = Util.getInt(mContext, 380);
		int editHeight = Util.getInt(mContext, 50);
		//new password
		mEdit = new SdkEditText(mContext);
		mEdit.setId(ID_EDIT);
		LayoutParams lpE = new LayoutParams(editWidth, editHeight);
		lpE.topMargin = Util.getInt(mContext, 58);
		// This edit centres itself with its own rule. The divider and the second field follow it
		// through ALIGN_LEFT.
		lpE.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mEdit.setLayoutParams(lpE);
		mEdit.setIcon(R.drawable.password);
		mEdit.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u65b0\u5bc6\u7801");
		mEdit.setBackgroundResource(R.drawable.edit_up);
		// Both fields get the same limit of 16 and password type, so the entry and its repeat are
		// handled alike.
		mEdit.setMaxLength(16);
		mEdit.setPasswordType();
		addView(mEdit);
		
		//line
		int mlineHeight = Util.getInt(mContext, 1);
		mUpLine = new View(mContext);
		mUpLine.setId(ID_LINE);
		LayoutParams lpS = new LayoutParams(editWidth, mlineHeight);
		// The chain edit, divider, second field is built from BELOW rules, so changing the first
		// edit's top margin moves all three.
		lpS.addRule(BELOW, ID_EDIT);
		lpS.addRule(ALIGN_LEFT, ID_EDIT);
		mUpLine.setLayoutParams(lpS);
		mUpLine.setBackgroundColor(Util.getColor(mContext, R.color.login_line));
		addView(mUpLine);
		
		//password again
		mEditDown = new SdkEditText(mContext);
		LayoutParams lpEd = new LayoutParams(editWidth, editHeight);
		lpEd.addRule(BELOW, ID_LINE);
		lpEd.addRule(ALIGN_LEFT, ID_EDIT);
		mEditDown.setLayoutParams(lpEd);
		mEditDown.setBackgroundResource(R.drawable.edit_down);
		mEditDown.setHint("\u518d\u6b21\u8f93\u5165");
		mEditDown.setMaxLength(16);
		mEditDown.setIcon(R.drawable.password);
		mEditDown.setPasswordType();
		addView(mEditDown);
		
	}
	private void initTextView() {
		mGetBackText = new TextView(mContext);
		mGetBackText.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
		mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
		LayoutParams lpT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Aligned to the left button, the heading starts at that button's inset rather than at the
		// fields' left edge.
		lpT.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
		lpT.topMargin = Util.getInt(mContext, 20);
		mGetBackText.setLayoutParams(lpT);
		mGetBackText.setText("\u91cd\u7f6e\u5bc6\u7801");
		addView(mGetBackText);
	}
	public String getAnswer() {
		return mEdit.getText();
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}
	public String getPassword() {
		return mEdit.getText();
	}
	public String getPasswordReset() {
		return mEditDown.getText();
	}
	public Button getRightButton() {
		return mButtonRight;
	}
	public void hideAllKeyboard() {
		// Both fields are asked to hide the keyboard because either one may hold focus when this
		// is called.
		requestFocus();
		mEdit.hideKeyboard();
		mEditDown.hideKeyboard();
	}
	

	public void setOnButtonClick(final OnClickListener listener) {
		getRightButton().setOnClickListener(listener);
		// The keyboard action is hooked to the second field only, so submitting from the first
		// field does nothing here. The listener receives a null view.
		mEditDown.getEditText().setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE||actionId==EditorInfo.IME_ACTION_UNSPECIFIED){
					listener.onClick(null);
				}
				// Returning false leaves the action unconsumed, so default handling still runs.
				return false;
			}
		});
		
	}
}
