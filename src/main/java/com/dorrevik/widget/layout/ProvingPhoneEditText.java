/*
 * Lays out a get-code button pinned to the right edge, with an SdkEditText beside it, both
 * vertically centred in this RelativeLayout. The button starts unclickable with a greyed
 * background. setProvingAble switches its clickability and background together. setProvingListener
 * sends both button taps and the keyboard's done or enter action from the inner EditText to one
 * listener.
 */
package com.dorrevik.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 带获得验证码按钮的EditText
 * @see SdkEditText
 */
public class ProvingPhoneEditText extends RelativeLayout {
    private Context         mContext;
    private Button          mProvingPhone;
    private SdkEditText     mEditText;

    /**
     * 带获得验证码按钮的EditText
     */
    public ProvingPhoneEditText(Context context) {
        super(context);
        mContext = context;

        setGravity(Gravity.CENTER_VERTICAL);

        mProvingPhone = new Button(mContext);
        // The button is 106 by 42 in Util.getInt units. The same top margin value is reused below
        // as the right margin, so the button is inset equally from the top and right edges.
        int buttonX = Util.getInt(mContext, 106);
        int buttonY = Util.getInt(mContext, 42);
        LayoutParams params = new LayoutParams(buttonX, buttonY);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = Util.getInt(mContext, 4);
        params.rightMargin = params.topMargin;
        mProvingPhone.setLayoutParams(params);
        mProvingPhone.setTextSize(Util.getTextSize(mContext, 18));
        mProvingPhone.setTextColor(Color.WHITE);
        mProvingPhone.setText("获得验证码");
        mProvingPhone.setBackgroundResource(R.drawable.proving_phone_invisible);
        // The starting unclickable state matches the grey background set just above;
        // setProvingAble keeps the two in step from then on.
        mProvingPhone.setClickable(false);
        addView(mProvingPhone);

        mEditText = new SdkEditText(mContext);
        // The edit field has no rule relative to the button. It takes its natural width from the
        // parent's left edge at full height, with the same top margin as the button.
        LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        editParams.topMargin = Util.getInt(mContext, 4);
        mEditText.setLayoutParams(editParams);
        mEditText.setGravity(Gravity.CENTER);
        addView(mEditText);
    }

    /**
     * 获取sdkEditText信息
     */
    public SdkEditText getSdkEditText() {
        return mEditText;
    }

    /**
     * 设置验证码按钮可否点击
     */
    public void setProvingAble(boolean able) {
        mProvingPhone.setClickable(able);
        if (able) {
            mProvingPhone.setBackgroundResource(R.drawable.select_login_button_proving);
        } else {
            mProvingPhone.setBackgroundResource(R.drawable.proving_phone_invisible);
        }
    }

    /**
     * 设置验证码按钮监听
     */
    public void setProvingListener(final OnClickListener listener) {
        // View.setOnClickListener also marks the button clickable, so calling this after
        // setProvingAble(false) lets taps through until setProvingAble(false) is called again.
        mProvingPhone.setOnClickListener(listener);
        mEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what the Enter key of a hardware keyboard reports. The listener
                // receives null as its view, so it must not read its argument. Returning false
                // leaves the action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE 
                        || actionId == EditorInfo.IME_NULL) {
                    listener.onClick(null);
                }
                return false;
            }
        });
    }
}
