/*
 * Builds a feedback screen in code: a title bar across the top, a bordered input area below it,
 * and a send button under that. Each piece is placed with RelativeLayout rules that refer to two
 * fixed view ids. A centred hint label is stacked over the input area and shown only while the
 * text field is empty. The host wires the back and send actions through the two listener setters,
 * reads the entry with getFreedbackText, and calls onShow to clear it before showing the screen
 * again.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;

public class FreedbackView extends RelativeLayout {
    /**
     * These ids exist only so sibling views can be positioned relative to the title and the input
     * background, so they must stay distinct within this layout.
     */
    private static final int ID_TITLE = 1001;
    private static final int ID_EDIT_BG = 1002;
    private Context mContext;
    private EditText mEditText;
    private Button mSendButton;
    private SdkDetailTitle mDetailTitle;

    public FreedbackView(Context context) {
        super(context);
        mContext = context;
        setFocusable(true);
        setFocusableInTouchMode(true);

        mDetailTitle = new SdkDetailTitle(context);
        mDetailTitle.setId(ID_TITLE);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mDetailTitle.setLayoutParams(params);
        addView(mDetailTitle);
        mDetailTitle.setTitle("  用户反馈");

        int height = Util.getInt(context, 240);
        RelativeLayout edit = new RelativeLayout(context);
        edit.setId(ID_EDIT_BG);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The input area sits below the title, and its top, left and right margins all take the
        // one value Util.getInt returns for 30.
        params2.addRule(RelativeLayout.BELOW, ID_TITLE);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.topMargin = Util.getInt(context, 30);
        params2.leftMargin = params2.topMargin;
        params2.rightMargin = params2.leftMargin;
        edit.setLayoutParams(params2);
        edit.setBackgroundResource(R.drawable.edit);
        addView(edit);

        int height2 = Util.getInt(context, 56);
        mSendButton = new Button(context);
        LayoutParams paramsButton = new LayoutParams(LayoutParams.MATCH_PARENT, height2);
        // The button goes below the input background with equal left and right insets, so it stays
        // horizontally centred.
        paramsButton.addRule(RelativeLayout.BELOW, ID_EDIT_BG);
        paramsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsButton.topMargin = Util.getInt(context, 30);
        paramsButton.leftMargin = Util.getInt(context, 80);
        paramsButton.rightMargin = paramsButton.leftMargin;
        mSendButton.setLayoutParams(paramsButton);
        mSendButton.setText("确认发送");
        mSendButton.setTextColor(0xFFFFFFFF);
        mSendButton.setGravity(Gravity.CENTER);
        mSendButton.setTextSize(Util.getTextSize(context, 22));
        mSendButton.setBackgroundResource(R.drawable.select_login_button_blue);
        addView(mSendButton);

        // The hint is final so the text watcher below can toggle it. Its four edge rules pin it to
        // exactly the bounds of the input background, and because it is added after that
        // background it is drawn on top of it and over the text field inside it.
        final TextView hint = new TextView(context);
        LayoutParams paramsHint = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsHint.addRule(RelativeLayout.ALIGN_LEFT, ID_EDIT_BG);
        paramsHint.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDIT_BG);
        paramsHint.addRule(RelativeLayout.ALIGN_TOP, ID_EDIT_BG);
        paramsHint.addRule(RelativeLayout.ALIGN_BOTTOM, ID_EDIT_BG);
        hint.setLayoutParams(paramsHint);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(Util.getTextSize(context, 24));
        hint.setTextColor(Util.getColor(context, R$color.hint));
        hint.setText("请输入您的反馈内容");
        addView(hint);

        mEditText = new EditText(context);
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The same margin on all four sides keeps the field inset within the input background.
        int margin = Util.getInt(context, 5);
        params3.topMargin = margin;
        params3.leftMargin = margin;
        params3.rightMargin = margin;
        params3.bottomMargin = margin;
        mEditText.setLayoutParams(params3);
        // Input is capped at 200 characters, and the filter cuts longer typed or pasted text to
        // fit.
        mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
        // Gravity.TOP starts the text at the top of the tall area instead of at its vertical
        // centre.
        mEditText.setGravity(Gravity.TOP);
        mEditText.setBackgroundResource(R.drawable.transparent);
        mEditText.setTextSize(Util.getTextSize(context, 24));
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including the programmatic clear in onShow, so the
                // hint comes back whenever the field becomes empty and disappears as soon as it
                // holds any character.
                if (TextUtils.isEmpty(s.toString())) {
                    hint.setVisibility(VISIBLE);
                } else {
                    hint.setVisibility(GONE);
                }
            }
        });
        // The field goes inside the input background, so its MATCH_PARENT size and margins are
        // measured against that container, not this view.
        edit.addView(mEditText);
    }

    /**
     * The text is returned as typed, without trimming, and may be empty.
     */
    public String getFreedbackText() {
        return mEditText.getText().toString();
    }

    /**
     * This uses the field's window token, so it acts on the window this view is attached to.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 显示之前需要做的操作，如清空
     */
    public void onShow() {
        // Setting empty text fires the watcher, which makes the hint visible again.
        mEditText.setText("");
    }

    public void setOnBackListener(OnClickListener listener) {
        // The back control belongs to the title bar, and this only forwards the listener to it.
        mDetailTitle.setOnBackListener(listener);
    }

    public void setOnSendListener(OnClickListener listener) {
        // Each call replaces the previous send listener.
        mSendButton.setOnClickListener(listener);
    }
}
