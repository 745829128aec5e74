/*
 * Builds a change-password form as a RelativeLayout: title bar, old-password label and field,
 * new-password label and field, and confirm button. Each row is placed below the previous one
 * through a fixed ID and a BELOW rule. Both fields are masked, single-line and given a
 * 16-character cap. The owner wires in the back and confirm handlers and reads the passwords
 * through getOldPwd and getNewPwd. onShow clears both fields, and hideKeyboard closes the keyboard
 * for either of them. Pressing Done in the new-password field fires the same confirm handler as
 * the button.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

public class ResetView extends RelativeLayout {

    private SdkDetailTitle mDetailTitle;
    /**
     * Old password field; getOldPwd reads it and onShow clears it.
     */
    private SdkEditText mOld;
    /**
     * New password field; it also carries the keyboard submit action.
     */
    private SdkEditText mNew;
    private Button mButton;

    public ResetView(Context context) {
        super(context);
        // Shared sizes: padding sets the half-padding gap above each row and the side margins, and
        // height fixes the row height of both fields and the button.
        int padding = Util.getInt(context, 20);
        int title = Util.getTextSize(context, 20);
        int text = Util.getTextSize(context, 18);
        int choosed = Util.getColor(context, R.color.title_button_choosed);
        int hintColor = Util.getColor(context, R.color.hint);
        int height = Util.getInt(context, 50);

        mDetailTitle = new SdkDetailTitle(context);
        // ID 1001 is the anchor for the old-password label placed below it.
        mDetailTitle.setId(1001);
        mDetailTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDetailTitle.setTitle("  修改密码");
        addView(mDetailTitle);

        // Kept only as a local because its text never changes after construction.
        TextView oldText = new TextView(context);
        oldText.setId(1002);
        LayoutParams oldText_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        oldText_params.addRule(RelativeLayout.BELOW, 1001);
        oldText_params.topMargin = padding / 2;
        oldText_params.leftMargin = padding;
        oldText_params.rightMargin = padding;
        oldText.setTextSize(title);
        oldText.setTextColor(choosed);
        oldText.setText("旧密码：");
        oldText.setLayoutParams(oldText_params);
        addView(oldText);

        mOld = new SdkEditText(context);
        // 1003 is the anchor for the new-password label's BELOW rule.
        mOld.setId(1003);
        mOld.getEditText().setSingleLine(true);
        mOld.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        mOld.getEditText().setTextSize(text);
        mOld.getEditText().setHintTextColor(hintColor);
        // The hint mentions 6 to 16 characters, but this class applies only the upper cap through
        // setMaxLength, so a shorter entry is still returned by getOldPwd.
        mOld.getEditText().setHint("密码（6-16位）");
        // Masks the typed characters; the same call is made on the new-password field.
        mOld.setPasswordType();
        mOld.setBackgroundResource(R.drawable.edit);
        mOld.setIcon(R.drawable.password);
        mOld.setMaxLength(16);
        LayoutParams mOldparams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mOldparams.addRule(RelativeLayout.BELOW, 1002);
        mOldparams.topMargin = padding / 2;
        mOldparams.leftMargin = padding;
        mOldparams.rightMargin = padding;
        mOld.setLayoutParams(mOldparams);
        addView(mOld);

        TextView newText = new TextView(context);
        // 1004 is the anchor for the new-password field.
        newText.setId(1004);
        LayoutParams newText_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        newText_params.addRule(RelativeLayout.BELOW, 1003);
        newText_params.topMargin = padding / 2;
        newText_params.leftMargin = padding;
        newText_params.rightMargin = padding;
        newText.setTextSize(title);
        newText.setTextColor(choosed);
        newText.setText("新密码：");
        newText.setLayoutParams(newText_params);
        addView(newText);

        mNew = new SdkEditText(context);
        // 1005 is the anchor for the confirm button.
        mNew.setId(1005);
        mNew.getEditText().setSingleLine(true);
        mNew.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        mNew.getEditText().setTextSize(text);
        mNew.getEditText().setHintTextColor(hintColor);
        mNew.getEditText().setHint("密码（6-16位）");
        mNew.setPasswordType();
        mNew.setBackgroundResource(R.drawable.edit);
        mNew.setIcon(R.drawable.password);
        mNew.setMaxLength(16);
        LayoutParams mNew_params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mNew_params.addRule(RelativeLayout.BELOW, 1004);
        mNew_params.topMargin = padding / 2;
        mNew_params.leftMargin = padding;
        mNew_params.rightMargin = padding;
        mNew.setLayoutParams(mNew_params);
        addView(mNew);

        mButton = new Button(context);
        LayoutParams mButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mButtonParams.addRule(RelativeLayout.BELOW, 1005);
        mButtonParams.topMargin = padding * 2;
        // Side margins of five paddings make the button narrower than the single-padding rows
        // above it.
        mButtonParams.leftMargin = padding * 5;
        mButtonParams.rightMargin = padding * 5;
        mButton.setLayoutParams(mButtonParams);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("确认修改");
        mButton.setTextSize(title);
        mButton.setTextColor(0xffffffff);
        mButton.setBackgroundResource(R.drawable.select_login_button_blue);
        addView(mButton);
    }

    /**
     * Returns the raw text. Nothing here compares it with the old password or checks its length.
     */
    public String getNewPwd() {
        return mNew.getText();
    }

    public String getOldPwd() {
        return mOld.getText();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Both fields are asked to hide the keyboard, since either one may hold focus.
        mOld.hideKeyboard();
        mNew.hideKeyboard();
    }

    /**
     * 每次显示初始化
     */
    public void onShow() {
        // Clears both fields so that earlier entries do not show up again when the form is reused.
        mOld.setText("");
        mNew.setText("");
    }

    /**
     * 返回按钮监听
     */
    public void setOnBackListener(final View.OnClickListener listener) {
        mDetailTitle.setOnBackListener(listener);
    }

    /**
     * 确定修改按钮监听
     */
    public void setOnButtonListener(final View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
        // Only the new-password field submits from the keyboard; Done in the old-password field
        // does nothing here. The handler receives a null View, and returning false lets the
        // editor's default handling continue.
        mNew.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    listener.onClick(null);
                }
                return false;
            }
        });
    }
}
