package com.dorrevik.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.R;
import com.dorrevik.util.Util;

/**
 * 带图标的输入框: an optional icon left of a single-line EditText without its own background.
 */
public class SdkEditText extends LinearLayout {

    private Context mContext;
    private View mIcon;
    private EditText mEditText;

    public SdkEditText(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int iconSize = Util.getInt(context, 24);
        mIcon = new View(context);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = Util.getInt(context, 12);
        mIcon.setLayoutParams(iconParams);
        mIcon.setVisibility(View.GONE);
        addView(mIcon);

        mEditText = new EditText(context);
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        editParams.leftMargin = Util.getInt(context, 8);
        mEditText.setLayoutParams(editParams);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setSingleLine(true);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setTextSize(Util.getTextSize(context, 20));
        mEditText.setHintTextColor(Util.getColor(context, R.color.hint));
        addView(mEditText);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setIcon(int resId) {
        mIcon.setBackgroundResource(resId);
        mIcon.setVisibility(View.VISIBLE);
    }

    public void setMaxLength(int length) {
        mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    public void setPasswordType() {
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setNumberType() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setMoneyType() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
