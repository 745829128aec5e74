/*
 * Builds the first recovery step, where the user types an account name: a title, a single input
 * centred below it, and back-to-login and next buttons at the bottom. onError swaps the input for
 * an error message with an icon and disables the next button, creating the message views on first
 * use. onShow reverses this and puts focus back on the input. setOnButtonClick routes next-button
 * taps and the keyboard's done or enter action to one listener, and getUser and setUser read and
 * fill the input.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

/**
 * 使用用户名找回密码界面
 */
public class GetbackProving extends RelativeLayout {

    /**
     * Sibling IDs for the RelativeLayout rules. ID_TEXT and ID_ERROR anchor the error views that
     * onError builds later.
     */
    private static final int ID_EDIT_USER = 1000;
    private static final int ID_BUTTON_LEFT = 1001;
    private static final int ID_BUTTON_RIGHT = 1002;
    private static final int ID_TEXT = 1003;
    private static final int ID_ERROR = 1004;

    private Context mContext;
    private Button mButtonLeft, mButtonRight;
    private TextView mGetBackText, mGetbackError;
    private LonginUserEditText mEditText;
    /**
     * mGetbackError and mErrorIcon stay null until the first onError. Both are created in the same
     * call, so when one is non-null the other is too.
     */
    private View mErrorIcon;

    /**
     * 使用用户名找回密码界面
     */
    public GetbackProving(Context context) {
        super(context);
        mContext = context;
        initEdit();
        // The input is added first. Its rules refer only to the parent, so it does not depend on
        // the buttons or the title.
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
        leftParams.leftMargin = Util.getInt(mContext, 40);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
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
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
        // The right button mirrors the left: it is aligned to the left button's top and uses the
        // left button's left margin as its right margin.
        rightParams.rightMargin = leftParams.leftMargin;
        mButtonRight.setLayoutParams(rightParams);
        addView(mButtonRight);

        mButtonLeft.setText("返回登录");
        mButtonLeft.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mButtonLeft.setBackgroundResource(R.drawable.select_login_button_lh);

        mButtonRight.setText("下一步");
        mButtonRight.setTextColor(Color.WHITE);
        mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
    }

    private void initEdit() {
        final int editX = Util.getInt(mContext, 380);
        final int editY = Util.getInt(mContext, 50);

        mEditText = new LonginUserEditText(mContext);
        mEditText.setId(ID_EDIT_USER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(editX,editY);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The input is a 380 by 50 box centred horizontally, 90 below the top, which keeps it
        // below the title's 30 top margin.
        params.topMargin = Util.getInt(mContext, 90);
        mEditText.setLayoutParams(params);
        mEditText.setBackgroundResource(R.drawable.edit);
        mEditText.setOpenVisibility(false);
        mEditText.getSdkEditText().setMaxLength(100);
        addView(mEditText);
    }

    /**
     * Runs only from onError, and only the first time. Later errors just toggle the visibility of
     * the views built here.
     */
    private void initErrorView() {
        mGetbackError = new TextView(mContext);
        mGetbackError.setId(ID_ERROR);
        RelativeLayout.LayoutParams erroParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The error text spans from the left button's left edge to the right button's right edge,
        // inset 6 on each side, and starts 28 below the title.
        erroParams.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
        erroParams.addRule(ALIGN_RIGHT, ID_BUTTON_RIGHT);
        erroParams.addRule(BELOW, ID_TEXT);
        erroParams.topMargin = Util.getInt(mContext, 28);
        erroParams.leftMargin = Util.getInt(mContext, 6);
        erroParams.rightMargin = erroParams.leftMargin;
        mGetbackError.setLayoutParams(erroParams);
        addView(mGetbackError);

        // The leading spaces leave room on the first line for the error icon, which is laid over
        // the text's top-left corner.
        mGetbackError.setText("            抱歉！您的账号未采取安全措施，暂时不能为您找回密码。如有疑问请致电：010-55501234");
        mGetbackError.setTextSize(Util.getTextSize(mContext, 18));
        mGetbackError.setTextColor(Util.getColor(mContext, R$color.title_button_choosed));

        int iconSize = Util.getInt(mContext, 16);
        mErrorIcon = new View(mContext);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(ALIGN_LEFT, ID_ERROR);
        iconParams.addRule(ALIGN_TOP, ID_ERROR);
        // The icon sits 24 in from the error text's left edge and 4 down from its top, inside the
        // blank run at the start of the text.
        iconParams.leftMargin = Util.getInt(mContext, 24);
        iconParams.topMargin = Util.getInt(mContext, 4);
        mErrorIcon.setLayoutParams(iconParams);
        mErrorIcon.setBackgroundResource(R.drawable.error_icon);
        addView(mErrorIcon);
    }

    private void initTextView() {
        mGetBackText = new TextView(mContext);
        mGetBackText.setId(ID_TEXT);
        mGetBackText.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
        mGetBackText.setText("找回您的密码");
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
        textParams.topMargin = Util.getInt(mContext, 30);
        mGetBackText.setLayoutParams(textParams);
        addView(mGetBackText);
    }

    /**
     * 获取左按钮
     */
    public Button getLeftButton() {
        return mButtonLeft;
    }

    /**
     * 获取右按钮
     */
    public Button getRightButton() {
        return mButtonRight;
    }

    /**
     * 获取用户名
     */
    public String getUser() {
        // Returns the SdkEditText text as given; nothing is trimmed or checked here.
        return mEditText.getSdkEditText().getText();
    }
    
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        mEditText.getSdkEditText().hideKeyboard();
    }

    /**
     * 隐藏输入框并显示错误提示
     */
    public void onError(String tip) {
        mEditText.setVisibility(View.GONE);
        // Views built on the first call are visible as soon as they are created. Later calls
        // re-show the views that onShow hid.
        if (mGetbackError == null) {
            initErrorView();
        } else {
            mGetbackError.setVisibility(View.VISIBLE);
            mErrorIcon.setVisibility(View.VISIBLE);
        }
        // A null or empty tip keeps whatever message is already showing: the default text on first
        // use, or the last tip after that. A tip gets the same leading spaces as the default text,
        // so it also clears the icon.
        if (!TextUtils.isEmpty(tip)) {
            mGetbackError.setText("            " + tip);
        }
        // Clickability and background change together. setOnButtonClick goes through
        // setOnClickListener, which marks the button clickable again, so calling it after onError
        // lets taps through while the grey background still shows.
        mButtonRight.setClickable(false);
        mButtonRight.setBackgroundResource(R.drawable.proving_phone_invisible);
    }

    /**
     * 隐藏错误提示并恢复输入框
     */
    public void onShow() {
        mEditText.setVisibility(View.VISIBLE);
        // The input was GONE while the error showed, so focus is given back to it here.
        mEditText.requestFocus();
        // Skipped when onError has never run, because the error views do not exist yet.
        if (mGetbackError != null) {
            mGetbackError.setVisibility(View.GONE);
            mErrorIcon.setVisibility(View.GONE);
        }
        mButtonRight.setClickable(true);
        mButtonRight.setBackgroundResource(R.drawable.select_login_button_blue);
    }

    /**
     * 设置页面上的按钮监听事件
     */
    public void setOnButtonClick(final OnClickListener listener) {
        getRightButton().setOnClickListener(listener);
        // The action listener is set on the inner EditText. IME_NULL is what a hardware Enter key
        // reports. The listener gets null as its view, and returning false leaves the action
        // unconsumed.
        mEditText.getSdkEditText().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE 
                        || actionId == EditorInfo.IME_NULL) {
                    listener.onClick(null);
                }
                return false;
            }
        });
    }

    /**
     * 设置用户名
     */
    public void setUser(String text) {
        EditText editText = mEditText.getSdkEditText().getEditText();
        editText.setText(text);
        // Moves the cursor past the end of the new text; for example, setting abc leaves the
        // cursor at position 3.
        editText.setSelection(editText.getText().length());
    }
}
