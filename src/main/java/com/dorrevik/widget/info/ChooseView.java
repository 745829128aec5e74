/*
 * Lets the user pick one of two verification methods, shown as a pair of checkboxes under a title
 * and a prompt, with a confirm button below. The show methods set the title and reset the choice
 * to the upper box. isPhone reports which box is checked, and setPhone and setQuestion fill the
 * two box labels with the given text. The caller supplies click handling for the back and confirm
 * actions through the two listener setters.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkDetailTitle;

public class ChooseView extends RelativeLayout {
	private SdkDetailTitle mDetailTitle;

	private TextView mGetBackText;

	/**
	 * Both checkboxes are package-private rather than private, so other classes in this package
	 * can reach them.
	 */
	SdkCheckbox mCheckboxUp;

	SdkCheckbox mCheckboxDown;

	private Button mButton;

	private Context mContext;

	public ChooseView(Context context) {
		super(context);
		this.mContext = context;
		int margin = Util.getInt(context, 20);
		int textSize = Util.getTextSize(context, 20);
		int buttonHeight = Util.getInt(context, 50);
		this.mDetailTitle = new SdkDetailTitle(context);
		this.mDetailTitle.setId(1001);
		this.mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(this.mDetailTitle);

		this.mGetBackText = new TextView(this.mContext);
		this.mGetBackText.setId(1002);
		this.mGetBackText.setTextColor(Util.getColor(this.mContext, R.color.title_button_choosed));
		this.mGetBackText.setTextSize(Util.getTextSize(this.mContext, 22));
		this.mGetBackText.setText("  选择账号验证方式：");
		LayoutParams getBackTextParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		getBackTextParams.addRule(RelativeLayout.BELOW, 1001);
		// Spacing halves step by step with integer division: if margin comes out as 20 px, the
		// prompt sits 10 below the title, the upper box 5 below the prompt, and the lower box 2
		// below the upper box.
		getBackTextParams.topMargin = margin / 2;
		getBackTextParams.leftMargin = margin;
		getBackTextParams.rightMargin = margin;
		this.mGetBackText.setLayoutParams(getBackTextParams);
		addView(this.mGetBackText);

		int height = Util.getInt(this.mContext, 48);
		this.mCheckboxUp = new SdkCheckbox(this.mContext, true);
		this.mCheckboxUp.setId(1003);
		LayoutParams checkboxUpParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		checkboxUpParams.addRule(RelativeLayout.BELOW, 1002);
		// Both boxes align left with the prompt rather than the parent, so they inherit its left
		// margin.
		checkboxUpParams.addRule(RelativeLayout.ALIGN_LEFT, 1002);
		checkboxUpParams.topMargin = getBackTextParams.topMargin / 2;
		this.mCheckboxUp.setLayoutParams(checkboxUpParams);
		this.mCheckboxUp.setGravity(Gravity.CENTER_VERTICAL);
		addView(this.mCheckboxUp);

		this.mCheckboxDown = new SdkCheckbox(this.mContext, false);
		this.mCheckboxDown.setId(1004);
		LayoutParams checkboxDownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		checkboxDownParams.addRule(RelativeLayout.BELOW, 1003);
		checkboxDownParams.addRule(RelativeLayout.ALIGN_LEFT, 1002);
		checkboxDownParams.topMargin = checkboxUpParams.topMargin / 2;
		this.mCheckboxDown.setLayoutParams(checkboxDownParams);
		this.mCheckboxDown.setGravity(Gravity.CENTER_VERTICAL);
		addView(this.mCheckboxDown);

		// the two checkboxes behave like radio buttons: exactly one stays checked
		this.mCheckboxDown.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
			@Override
			public void onCheck(boolean isChecked) {
				// If the lower box reports being unchecked, it is forced back to checked and the
				// upper box is cleared.
				if (!isChecked) {
					ChooseView.this.mCheckboxUp.setChecked(false);
					ChooseView.this.mCheckboxDown.setChecked(true);
				}
			}
		});

		this.mCheckboxUp.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
			@Override
			public void onCheck(boolean isChecked) {
				// Mirror of the other listener: an uncheck report here re-checks the upper box and
				// clears the lower one.
				if (!isChecked) {
					ChooseView.this.mCheckboxUp.setChecked(true);
					ChooseView.this.mCheckboxDown.setChecked(false);
				}
			}
		});

		this.mButton = new Button(context);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.FILL_PARENT, buttonHeight);
		buttonParams.addRule(RelativeLayout.BELOW, 1004);
		buttonParams.topMargin = margin;
		// Side margins of five times the base margin narrow the button to a centered strip.
		buttonParams.leftMargin = margin * 5;
		buttonParams.rightMargin = margin * 5;
		this.mButton.setLayoutParams(buttonParams);
		this.mButton.setGravity(Gravity.CENTER);
		this.mButton.setText("确认选择");
		this.mButton.setTextSize(textSize);
		this.mButton.setTextColor(Color.WHITE);
		this.mButton.setBackgroundResource(R.drawable.select_login_button_blue);
		addView(this.mButton);

		// Both boxes share one checked/unchecked drawable pair, applied after they are laid out.
		this.mCheckboxUp.setResource(R.drawable.get_back_choosed, R.drawable.get_back_unchoosed);
		this.mCheckboxDown.setResource(R.drawable.get_back_choosed, R.drawable.get_back_unchoosed);

		this.mCheckboxUp.setTextSize(textSize);
		this.mCheckboxDown.setTextSize(textSize);
	}

	/**
	 * Resets the choice to the upper box; every show method calls this, so a reused view never
	 * keeps an earlier pick.
	 */
	private void onShow() {
		this.mCheckboxUp.setChecked(true);
		this.mCheckboxDown.setChecked(false);
	}

	/**
	 * True when the upper box, whose label setPhone fills, is checked; false means the lower box
	 * is chosen.
	 */
	public boolean isPhone() {
		return this.mCheckboxUp.isChecked();
	}

	public void setOnBackListener(OnClickListener l) {
		this.mDetailTitle.setOnBackListener(l);
	}

	public void setOnButtonListener(OnClickListener l) {
		this.mButton.setOnClickListener(l);
	}

	public void setPhone(String text) {
		this.mCheckboxUp.setText("使用绑定手机：" + text);
	}

	public void setQuestion(String text) {
		this.mCheckboxDown.setText("使用密保问题：" + text);
	}

	public void showPayPwd() {
		this.mDetailTitle.setTitle("  绑定支付密码");
		onShow();
	}

	public void showPhone() {
		this.mDetailTitle.setTitle("  绑定手机号码");
		onShow();
	}

	public void showQusetion() {
		this.mDetailTitle.setTitle("  绑定密保问题");
		onShow();
	}
}
