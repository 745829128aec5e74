/*
 * Builds the screen for choosing how to recover a password: a title at the top left, two labelled
 * checkboxes stacked above a back and next button pair at the bottom. The two checkboxes are tied
 * together: when either one reports unchecked, that box is set checked and the other is cleared,
 * giving a pick-one choice. isPhoneChecked reads that choice from the upper box. Callers fill the
 * box labels with setPhone and setQuestion, wire the buttons through the getters, and may swap the
 * checkbox images with setResource.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;

/**
 * 选择找回密码界面
 */
public class GetbackChoose extends RelativeLayout {

    /**
     * Fixed view IDs let the RelativeLayout rules refer to siblings; they only need to be unique
     * inside this layout.
     */
    private static final int ID_BUTTON_LEFT = 1001;
    private static final int ID_BUTTON_RIGHT = 1002;
    private static final int ID_TEXT_DOWN = 1003;

    private Context mContext;
    private Button mButtonLeft, mButtonRight;
    private TextView mGetBackText;
    /**
     * The upper box carries the phone label and the lower box the security-question label, as set
     * in setPhone and setQuestion. setCheckPhone and the listeners keep exactly one of the two
     * checked.
     */
    SdkCheckbox mCheckboxUp, mCheckboxDown;

    public GetbackChoose(Context context) {
        super(context);
        mContext = context;
        // The title and checkboxes refer to the left button by ID. RelativeLayout resolves such
        // rules when it measures, so the IDs, not this call order, are what tie the views
        // together.
        initButtons();
        initTextView();
        initCheckboxs();
    }

    private void initButtons() {
        final int buttonX = Util.getInt(mContext, 160);
        final int buttonY = Util.getInt(mContext, 48);

        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
        LayoutParams leftParams = new LayoutParams(buttonX, buttonY);
        leftParams.leftMargin = Util.getInt(mContext, 40);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 10 is subtracted after Util.getInt converts 20, so unlike the other sizes it is not
        // passed through Util.getInt.
        leftParams.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(leftParams);
        addView(mButtonLeft);

        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        LayoutParams rightParams = new LayoutParams(buttonX, buttonY);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right button mirrors the left: it has the same size, is aligned to the left button's
        // top, and uses the left button's left margin as its right margin.
        rightParams.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
        rightParams.rightMargin = leftParams.leftMargin;
        mButtonRight.setLayoutParams(rightParams);
        addView(mButtonRight);

        mButtonLeft.setText("上一步");
        mButtonLeft.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mButtonLeft.setBackgroundResource(R.drawable.select_login_button_lh);

        mButtonRight.setText("下一步");
        mButtonRight.setTextColor(Color.WHITE);
        mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
    }

    private void initCheckboxs() {
        final int buttonY = Util.getInt(mContext, 48);

        mCheckboxDown = new SdkCheckbox(mContext, false);
        mCheckboxDown.setId(ID_TEXT_DOWN);
        LayoutParams downParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonY);
        // The lower box sits just above the left button, and the upper box stacks above the lower
        // one and shares its left edge. Moving the buttons therefore moves both boxes.
        downParams.addRule(RelativeLayout.ABOVE, ID_BUTTON_LEFT);
        downParams.bottomMargin = Util.getInt(mContext, 20);
        downParams.leftMargin = Util.getInt(mContext, 30);
        mCheckboxDown.setLayoutParams(downParams);
        mCheckboxDown.setGravity(Gravity.CENTER_VERTICAL);
        addView(mCheckboxDown);

        mCheckboxUp = new SdkCheckbox(mContext, true);
        LayoutParams upParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonY);
        upParams.addRule(RelativeLayout.ABOVE, ID_TEXT_DOWN);
        upParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_DOWN);
        mCheckboxUp.setLayoutParams(upParams);
        mCheckboxUp.setGravity(Gravity.CENTER_VERTICAL);
        addView(mCheckboxUp);

        // When the lower box reports unchecked, the lower box is set checked and the upper one
        // cleared. The upper listener does the mirror image, so after either report the reporting
        // box ends up selected.
        mCheckboxDown.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
            @Override
            public void onCheck(boolean isChecked) {
                if (!isChecked) {
                    mCheckboxUp.setChecked(false);
                    mCheckboxDown.setChecked(true);
                }
            }
        });
        mCheckboxUp.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
            @Override
            public void onCheck(boolean isChecked) {
                if (!isChecked) {
                    mCheckboxUp.setChecked(true);
                    mCheckboxDown.setChecked(false);
                }
            }
        });
    }

    private void initTextView() {
        mGetBackText = new TextView(mContext);
        mGetBackText.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
        mGetBackText.setText("找回您的密码");
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title takes its left edge from the left button and has only a fixed top margin, with
        // no vertical rule, so it stays at the top of the layout.
        textParams.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
        textParams.topMargin = Util.getInt(mContext, 30);
        mGetBackText.setLayoutParams(textParams);
        addView(mGetBackText);
    }

    /**
     * 获取上一步按钮
     */
    public Button getLeftButton() {
        return mButtonLeft;
    }

    /**
     * 获取下一步按钮
     */
    public Button getRightButton() {
        return mButtonRight;
    }

    /**
     * 是否选中手机验证
     */
    public boolean isPhoneChecked() {
        // Only the upper box decides the result. The lower box is kept as its opposite by the
        // listeners and by setCheckPhone.
        return mCheckboxUp.isChecked();
    }

    public void setCheckPhone(boolean isCheck) {
        // Sets both boxes together so exactly one is checked: true selects the upper box, false
        // the lower.
        mCheckboxUp.setChecked(isCheck);
        mCheckboxDown.setChecked(!isCheck);
    }

    /**
     * 设置手机验证按钮文本
     */
    public void setPhone(String text) {
        // The text is appended to a fixed prefix, so a null argument shows up as the word null in
        // the label.
        mCheckboxUp.setText("使用绑定手机号码：" + text);
    }

    /**
     * 设置问题验证按钮文本
     */
    public void setQuestion(String text) {
        mCheckboxDown.setText("使用绑定密保问题：" + text);
    }

    public void setResource(int unchecked, int checked) {
        // Both boxes get the same pair of unchecked and checked images.
        mCheckboxUp.setResource(unchecked, checked);
        mCheckboxDown.setResource(unchecked, checked);
    }
}
