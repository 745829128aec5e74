/*
 * Builds the phone-based recovery step. It has a caption that shows the bound phone number, a
 * ProvingPhoneEdits block holding the number and code fields, and back and next buttons along the
 * bottom. Most methods forward to ProvingPhoneEdits, so this class adds the layout and the
 * caption, while the number, the code and the get-code button state live in that child.
 * setOnButtonClick sends both next-button taps and the keyboard's done or enter action on the code
 * field to one listener.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.info.ProvingPhoneEdits;

/**
 * 使用手机找回密码界面
 */
public class GetbackPhone extends RelativeLayout {

    /**
     * Sibling IDs for the RelativeLayout rules; they only need to be unique within this layout.
     */
    private static final int ID_BUTTON_LEFT = 1001;
    private static final int ID_BUTTON_RIGHT = 1002;
    private static final int ID_EDITS = 1003;

    private Context mContext;

    private Button mButtonLeft, mButtonRight;
    private TextView mGetBackText;
    private ProvingPhoneEdits mProvingPhoneEdits;

    /**
     * 使用手机找回密码界面
     */
    public GetbackPhone(Context context) {
        super(context);
        mContext = context;
        // The edits block is added first. Its position rules refer only to the parent, so it does
        // not depend on the buttons that follow.
        initRegisterEdits();
        initButtons();
        initTextView();
    }

    private void initButtons() {
        final int buttonX = Util.getInt(mContext, 160);
        final int buttonY = Util.getInt(mContext, 48);

        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
        LayoutParams leftParams = new LayoutParams(buttonX, buttonY);
        leftParams.addRule(ALIGN_PARENT_BOTTOM);
        leftParams.leftMargin = Util.getInt(mContext, 40);
        // The 10 is subtracted after Util.getInt converts 20, so it is not passed through
        // Util.getInt.
        leftParams.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(leftParams);
        addView(mButtonLeft);

        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        LayoutParams rightParams = new LayoutParams(buttonX, buttonY);
        // The right button mirrors the left: it is aligned to the left button's top and uses the
        // left button's left margin as its right margin.
        rightParams.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.rightMargin = leftParams.leftMargin;
        mButtonRight.setLayoutParams(rightParams);
        addView(mButtonRight);

        mButtonLeft.setText("上一步");
        mButtonLeft.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mButtonLeft.setBackgroundResource(R.drawable.select_login_button_lh);

        // The right button's white text colour was already set when it was created above.
        mButtonRight.setText("下一步");
        mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
    }

    private void initRegisterEdits() {
        mProvingPhoneEdits = new ProvingPhoneEdits(mContext);
        mProvingPhoneEdits.setId(ID_EDITS);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The edits block is centred horizontally and anchored 92 units above the bottom. That
        // leaves the bottom strip for the buttons, which are 48 high plus their bottom margin.
        params.bottomMargin = Util.getInt(mContext, 92);
        mProvingPhoneEdits.setLayoutParams(params);
        addView(mProvingPhoneEdits);
    }

    private void initTextView() {
        mGetBackText = new TextView(mContext);
        mGetBackText.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The caption shares the left button's left edge and sits 18 below the top of the layout.
        textParams.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
        textParams.topMargin = Util.getInt(mContext, 18);
        mGetBackText.setText("使用绑定手机：");
        mGetBackText.setLayoutParams(textParams);
        addView(mGetBackText);
    }

    /**
     * 获取验证码
     */
    public String getCode() {
        // The code text comes straight from the child block; any checking is up to the caller.
        return mProvingPhoneEdits.getCode();
    }

    /**
     * 获取左按钮
     */
    public Button getLeftButton() {
        return mButtonLeft;
    }

    /**
     * 获取手机号码
     */
    public String getPhone() {
        return mProvingPhoneEdits.getPhone();
    }

    /**
     * 获取手机号码控件信息
     */
    public EditText getPhoneEditText() {
        return mProvingPhoneEdits.getPhoneEditText();
    }
    /**
     * 获取右按钮
     */
    public Button getRightButton() {
        return mButtonRight;
    }

    /**
     * 隐藏所有输入键盘
     */
    public void hideAllKeyboard() {
        // Focus is requested on this layout before ProvingPhoneEdits is asked to hide its
        // keyboards.
        requestFocus();
        mProvingPhoneEdits.hideAllKeyboard();
    }

    /**
     * 设置验证码
     */
    public void setCode(String code) {
        // Writes straight into the code field without moving the cursor.
        mProvingPhoneEdits.getCodeEditText().setText(code);
    }

    /**
     * 设置页面按钮点击侦听
     */
    public void setOnButtonClick(final OnClickListener listener) {
        // Only the right button is wired here; the left button is left to the caller through
        // getLeftButton.
        getRightButton().setOnClickListener(listener);
        mProvingPhoneEdits.getCodeEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what a hardware Enter key reports. The listener gets null as its
                // view, so it must not use its argument. Returning false lets the editor's default
                // action handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL) {
                    listener.onClick(null);
                }
                return false;
            }
        });
    }

    /**
     * 设置电话号码
     */
    public void setPhone(String phone) {
        // Replaces the whole caption, repeating the starting prefix and appending the number; a
        // null number shows as the word null.
        mGetBackText.setText("使用绑定手机：" + phone);
    }

    /**
     * 设置验证码按钮是否可点击
     */
    public void setProvingAble(boolean clickable) {
        // Clickability and background of the get-code button are managed inside ProvingPhoneEdits.
        mProvingPhoneEdits.setProvingAble(clickable);
    }

    /**
     * 设置验证码按钮侦听事件
     */
    public void setProvingListener(OnClickListener listener) {
        // View.setOnClickListener normally marks a view clickable, so whether the get-code button
        // stays disabled after this call depends on how ProvingPhoneEdits applies it.
        mProvingPhoneEdits.setProvingListener(listener);
    }
}
