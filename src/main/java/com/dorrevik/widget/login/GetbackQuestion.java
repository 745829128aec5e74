/*
 * Builds a form with one answer field, a single-line label near the top and two buttons along the
 * bottom. The views are placed with RelativeLayout rules that refer to each other by fixed view
 * IDs. The owner sets the text with setQuestion and reads the reply through getAnswer.
 * setOnButtonClick sends both the right button and the keyboard's submit action to one listener,
 * while the left button is handed out raw for the caller to wire.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class GetbackQuestion extends RelativeLayout {
	/**
	 * These IDs are used only as anchors for sibling rules, so they must stay distinct from one
	 * another inside this layout.
	 */
	private static final int ID_EDITS = 1003;
	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private Button mButtonLeft;
	private Button mButtonRight;
	private SdkEditText mEdit;
	private TextView mGetBackText;
	private Context mContext;


	public GetbackQuestion(Context context) {
		super(context);
		mContext = context;	
		setGravity(Gravity.CENTER_HORIZONTAL);
		initEdits();
		initButtons();
		initTextView();
		
	}

	private void initButtons() {
		int buttonWidth = Util.getInt(mContext, 160);
		int buttonHeightt = Util.getInt(mContext, 48);
		//left button
		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
		LayoutParams lpBL = new LayoutParams(buttonWidth, buttonHeightt);
		lpBL.addRule(ALIGN_PARENT_BOTTOM);
		// The left button lines up with the edit's left edge and the right button with its right
		// edge, so the pair spans exactly the edit's width.
		lpBL.addRule(ALIGN_LEFT, ID_EDITS);
		// Only the 20 goes through Util.getInt; the 10 is subtracted afterwards as a raw pixel
		// count.
		lpBL.bottomMargin = Util.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(lpBL);
		addView(mButtonLeft);
		
		//right button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
		mButtonRight.setTextColor(0xffffffff);
		LayoutParams lpBR = new LayoutParams(buttonWidth, buttonHeightt);
		// Taking ALIGN_TOP from the left button keeps both buttons on one row without repeating
		// its bottom rule and margin.
		lpBR.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
		lpBR.addRule(ALIGN_RIGHT, ID_EDITS);
		mButtonRight.setLayoutParams(lpBR);
		addView(mButtonRight);
		
		//text and background
		mButtonLeft.setText("\u4e0a\u4e00\u6b65");
		mButtonLeft.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
		mButtonLeft.setBackgroundResource(R.drawable.select_login_button_lh);
		mButtonRight.setText("\u4e0b\u4e00\u6b65");
		mButtonRight.setTextColor(0xffffffff);
		mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
		
	}
	private void initEdits() {
	int editWidth = Util.getInt(mContext, 380);
	int editHeight = Util.getInt(mContext, 50);
	
	//edit
	mEdit = new SdkEditText(mContext);
	mEdit.setId(ID_EDITS);
	// The edit has no horizontal rule, so the CENTER_HORIZONTAL gravity from the constructor
	// places it, and the buttons and label follow it through their alignment rules.
	LayoutParams lpE = new LayoutParams(editWidth, editHeight);
	lpE.topMargin = Util.getInt(mContext, 90);
	mEdit.setLayoutParams(lpE);
	mEdit.setIcon(R.drawable.anwser);
	mEdit.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u5bc6\u4fdd\u7b54\u6848");
	mEdit.setBackgroundResource(R.drawable.edit);
	mEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
	mEdit.setMaxLength(100);
	addView(mEdit);

	}
	private void initTextView() {
		int textWidth = Util.getInt(mContext, 380);
		mGetBackText = new TextView(mContext);
		// A single line with an end ellipsis keeps a long question inside the label's fixed width
		// instead of wrapping.
		mGetBackText.setSingleLine();
		mGetBackText.setEllipsize(TruncateAt.END);
		mGetBackText.setTextColor(Util.getColor(mContext, R.color.title_button_unchoosed));
		mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
		LayoutParams lpT = new LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);
		
		// The label aligns to the left button, which aligns to the edit, so the label starts at
		// the edit's left edge.
		lpT.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
		lpT.topMargin = Util.getInt(mContext, 32);
		mGetBackText.setLayoutParams(lpT);
		addView(mGetBackText);
	}
	public String getAnswer() {
		return mEdit.getText();
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}
	public Button getRightButton() {
		return mButtonRight;
	}
	public void hideAllKeyboard() {
		requestFocus();
		mEdit.hideKeyboard();
	}
	

	/**
	 * One listener serves both the right button and the keyboard action. From the keyboard it is
	 * called with a null view, so it must not rely on its argument.
	 */
	public void setOnButtonClick(final OnClickListener listener) {
		getRightButton().setOnClickListener(listener);
		mEdit.getEditText().setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_UNSPECIFIED has the value 0, the same as the IME_NULL an Enter key
				// event reports, so a hardware Enter also submits.
				if(actionId == EditorInfo.IME_ACTION_DONE||actionId==EditorInfo.IME_ACTION_UNSPECIFIED){
					listener.onClick(null);
				}
				// Returning false leaves the action unconsumed, so the default editor-action
				// handling still runs.
				return false;
			}
		});
		
	}
	public void setQuestion(String question) {
		mGetBackText.setText("\u5bc6\u4fdd\u95ee\u9898\uff1a" + question);
		// Clearing the field stops an answer typed for one question from carrying over to the
		// next.
		mEdit.setText("");
	}
	
}
