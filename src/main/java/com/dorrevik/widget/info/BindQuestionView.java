/*
 * Builds the security-question form: a title, a question box whose value is chosen from a
 * drop-down list of four fixed questions, an answer field and a confirm button. A transparent view
 * over the question box toggles the list. Picking a row copies that question into the box and
 * closes the list. Both handlers keep mIsOpen, the list visibility, the box background and its
 * indicator in step. showBind and showChange set the title and button text and clear the answer.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;
import com.dorrevik.widget.login.UserItem;

public class BindQuestionView extends RelativeLayout {

	public BindQuestionView(final Context context) {
		super(context);
		int sdkMargin = Util.getInt(context, 20);
		int titleTextSize = Util.getTextSize(context, 20);
		int sdkTextSize = Util.getTextSize(context, 18);
		int colorText = Util.getColor(context, R.color.title_button_choosed);
		int sdkHintTextColor = Util.getColor(context, R.color.hint);
		int sdkEditHeight = Util.getInt(context, 50);
		
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		// Default title; showBind and showChange replace it.
		mDetailTitle.setTitle("  绑定密保");
		addView(mDetailTitle);

		//密保问题
		TextView label = new TextView(context);
		label.setId(ID_QUESTION_TEXT);
		LayoutParams linen = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		linen.addRule(RelativeLayout.BELOW, ID_TITLE);
		linen.topMargin = sdkMargin / 2;
		linen.leftMargin = sdkMargin;
		linen.rightMargin = sdkMargin;
		label.setTextSize(titleTextSize);
		label.setTextColor(colorText);
		label.setText("密保问题：");
		label.setLayoutParams(linen);
		addView(label);
		//密保问题框
		mUp = new BindQuestionEditText(context);
		mUp.setId(ID_USER_NAME);
		mUp.getTextView().getTextView().setTextSize(sdkTextSize);
		mUp.getTextView().getTextView().setTextColor(Util.getColor(context, R.color.title_button_unchoosed));
		mUp.setBackgroundResource(R.drawable.edit);
		mUp.getTextView().setIcon(R.drawable.question);
		// The indicator is shown in its closed state, matching mIsOpen false and the hidden list.
		mUp.setOpenVisibility(true);
		mUp.setOpened(false);
		// The box starts on the first entry of STRS, so getQuestin returns a question even if the
		// list is never opened.
		mUp.getTextView().getTextView().setText(STRS[0]);
		linen = new LayoutParams(LayoutParams.FILL_PARENT,
				sdkEditHeight);
		linen.addRule(RelativeLayout.BELOW, ID_QUESTION_TEXT);
		linen.topMargin = sdkMargin / 2;
		linen.leftMargin = sdkMargin;
		linen.rightMargin = sdkMargin;
		mUp.setLayoutParams(linen);
		mUp.getTextView().getTextView().setText(STRS[0]);
		addView(mUp);
		//一抹透明
		View up = new View(context);
		linen = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		linen.addRule(RelativeLayout.ALIGN_LEFT, ID_USER_NAME);
		linen.addRule(RelativeLayout.ALIGN_RIGHT, ID_USER_NAME);
		linen.addRule(RelativeLayout.ALIGN_TOP, ID_USER_NAME);
		linen.addRule(RelativeLayout.ALIGN_BOTTOM, ID_USER_NAME);
		up.setLayoutParams(linen);
		addView(up);
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips mIsOpen. Opening shows the list, hides the keyboard of the answer
				// field that the list covers and switches the box to edit_up; closing restores
				// edit.
				mIsOpen = !mIsOpen;
				mUp.setOpened(mIsOpen);
				if (mIsOpen) {
					mListView.setVisibility(VISIBLE);
					mDown.hideKeyboard();
					mUp.setBackgroundResource(R.drawable.edit_up);
				} else {
					mListView.setVisibility(GONE);
					mUp.setBackgroundResource(R.drawable.edit);
				}
			}
		});
		
		//密保答案
		label = new TextView(context);
		label.setId(ID_ANSWER_LABEL);
		linen = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		linen.addRule(RelativeLayout.BELOW, ID_USER_NAME);
		linen.topMargin = sdkMargin / 2;
		linen.leftMargin = sdkMargin;
		linen.rightMargin = sdkMargin;
		label.setTextSize(titleTextSize);
		label.setTextColor(colorText);
		label.setText("密保答案：");
		label.setLayoutParams(linen);
		addView(label);
		//密保答案框
		mDown = new SdkEditText(context);
		mDown.setId(ID_ANSWER);
		mDown.getEditText().setSingleLine(true);
		mDown.getEditText().setEllipsize(TruncateAt.END);
		mDown.getEditText().setTextSize(sdkTextSize);
		mDown.getEditText().setHintTextColor(sdkHintTextColor);
		mDown.getEditText().setHint("输入密保答案（3-16位）");
		mDown.setBackgroundResource(R.drawable.edit);
		mDown.setIcon(R.drawable.anwser);
		mDown.getEditText().setSingleLine();
		// setMaxLength caps the answer at 16 characters; only this upper bound from the hint is
		// applied in this view.
		mDown.setMaxLength(16);
		linen = new LayoutParams(LayoutParams.FILL_PARENT,
				sdkEditHeight);
		linen.addRule(RelativeLayout.BELOW, ID_ANSWER_LABEL);
		linen.topMargin = sdkMargin / 2;
		linen.leftMargin = sdkMargin;
		linen.rightMargin = sdkMargin;
		mDown.setLayoutParams(linen);
		addView(mDown);
		//按钮
		mButton = new Button(context);
		linen = new LayoutParams(LayoutParams.FILL_PARENT,
				sdkEditHeight);
		linen.addRule(RelativeLayout.BELOW, ID_ANSWER);
		linen.topMargin = sdkMargin * 2;
		linen.leftMargin = sdkMargin * 5;
		linen.rightMargin = sdkMargin * 5;
		mButton.setLayoutParams(linen);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("确认绑定");
		mButton.setTextSize(titleTextSize);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(R.drawable.select_login_button_blue);
		addView(mButton);
		
		// The list is added last, so when visible it draws over the answer label, field and
		// button. Its ALIGN and BELOW rules place it directly under the question box at the same
		// width, and it starts GONE.
		mListView = new ListView(context);
		mListView.setDividerHeight(0);
		mListView.setFadingEdgeLength(0);
		// A transparent cache colour hint keeps scrolling from painting a solid colour over
		// user_item_bg.
		mListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		mListView.setScrollbarFadingEnabled(false);
		mListView.setBackgroundResource(R.drawable.user_item_bg);
		linen = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		linen.addRule(RelativeLayout.ALIGN_LEFT, ID_USER_NAME);
		linen.addRule(RelativeLayout.ALIGN_RIGHT, ID_USER_NAME);
		linen.addRule(RelativeLayout.BELOW, ID_USER_NAME);
		mListView.setLayoutParams(linen);
		addView(mListView);
		mListView.setVisibility(GONE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				// The position indexes STRS directly, which holds because getCount is STRS.length
				// and the rows are drawn from the same array; closing here mirrors the close
				// branch of the overlay handler.
				mUp.getTextView().getTextView().setText(STRS[position]);
				mIsOpen = false;
				mListView.setVisibility(GONE);
				mUp.setBackgroundResource(R.drawable.edit);
				mUp.setOpened(mIsOpen);
			}
		});
		mListView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return STRS.length;
			}

			@Override
			public Object getItem(int position) {
				// getItem returns the position itself rather than a question; the click handler
				// ignores it and reads STRS.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Rows are recycled: a UserItem is made only when no view is passed in, and its
				// text is always reset so a reused row shows the right question.
				if (convertView == null) {
					convertView = new UserItem(context, false);
				}
				((UserItem) convertView).setText(STRS[position]);
				return convertView;
			}
		});
		
	}

	/** 重置所有的输入空  */
	private void onShow(){
		// Only the answer is cleared; the chosen question persists across show calls.
		mDown.setText("");
	}
	/** 获取输入的答案  */
	public String getAnswer() {
		return mDown.getText();
	}
	/**  获取输入的问题 */
	public String getQuestin(){
		// Returns whatever the box displays, which within this class is set only by the
		// constructor and the list click.
		return mUp.getTextView().getTextView().getText().toString();
	}
	/** 隐藏软键盘  */
	public void hideKeyboard() {
		// Only the answer field takes keyboard input; the question box is a plain TextView.
		mDown.hideKeyboard();
	}
	/** 点击返回按钮的监听器 */
	public void setOnBackListener(OnClickListener l){
		mDetailTitle.setOnBackListener(l);
	}
	/** 点击按钮的监听器 */
	public void setOnButtonListener(final OnClickListener l){
		mButton.setOnClickListener(l);
		mDown.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Done or Enter on the answer field triggers the button's listener with a null
				// View; returning false keeps the editor's default handling.
				if(actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_NULL){
					l.onClick(null);
				}
				return false;
			}
		});
	}
	public void showBind(){
		mDetailTitle.setTitle("  确认绑定");
		mButton.setText("确认绑定");
		onShow();
	}
	public void showChange(){
		mDetailTitle.setTitle("  确认修改");
		mButton.setText("确认修改");
		onShow();
	}
	/**  标题 */
	private SdkDetailTitle mDetailTitle;
	/**  密保问题 */
	BindQuestionEditText mUp;
	/**  密保答案  */
	SdkEditText mDown;
	/** 下方按钮 */
	private Button mButton;
	/** 密保问题选项表 */
	ListView mListView;
	/**
	 * True while the question list is showing; it must change together with the list visibility
	 * and the box drawables.
	 */
	boolean mIsOpen = false;
	/** 固定的密保问题，四种 */
	static final String[] STRS = { "您的身份证最后六位数字?", "您的爸爸叫什么名字?", "您的妈妈叫什么名字?",
			"您的座右铭是什么?" };
	//ID值
	private static final int ID_TITLE = 0x03e9;
	/**
	 * These IDs only need to be distinct among this layout's children, where the RelativeLayout
	 * rules resolve them.
	 */
	private static final int ID_QUESTION_TEXT= 0x03ea;
	private static final int ID_USER_NAME = 0x03eb;
	private static final int ID_ANSWER_LABEL = 0x03ec;
	private static final int ID_ANSWER = 0x03ed;
}
