/*
 * Builds a form for checking a security question as a RelativeLayout with rows stacked top to
 * bottom: title bar, question label, read-only question box, answer label, answer field, remark
 * and confirm button. Each row is tied to the row above it through a fixed view ID and a
 * RelativeLayout.BELOW rule, so changing an ID means also changing the rule that points at it. The
 * constructor leaves every label blank. They get text only when a caller picks a mode with
 * showChangePayPwd or showChangeQuestion, and both of those also clear the answer. The owner wires
 * in the back and confirm handlers, fills in the question with setQuestion and reads the typed
 * answer with getAnswer.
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

/**
 * 验证密保问题界面
 */
public class ProvingQuestionView extends RelativeLayout {

    private SdkDetailTitle mDetailTitle;
    private TextView mQuestionText;
    /**
     * Shows the question passed to setQuestion; only its inner TextView is ever written.
     */
    private BindQuestionText mQuestionView;
    private TextView mAnswerText;
    /**
     * Holds the typed answer: getAnswer reads it, onShow clears it, and its keyboard action can
     * fire the confirm handler.
     */
    private SdkEditText mUp;
    private TextView mRemarkText;
    private Button mButton;

    public ProvingQuestionView(Context context) {
        super(context);
        // Shared sizes: padding drives every margin (half of it above each row, all of it at the
        // sides, and multiples of it for the button), while height fixes the row height of the
        // question box, the answer field and the button.
        int padding = Util.getInt(context, 20);
        int title = Util.getTextSize(context, 20);
        int text = Util.getTextSize(context, 18);
        int choosed = Util.getColor(context, R.color.title_button_choosed);
        int hintColor = Util.getColor(context, R.color.hint);
        int height = Util.getInt(context, 50);

        mDetailTitle = new SdkDetailTitle(context);
        // ID 1001 is the anchor for the question label's BELOW rule; the title has no position
        // rule of its own, so it sits at the top.
        mDetailTitle.setId(1001);
        mDetailTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDetailTitle.setTitle("  验证密保");
        addView(mDetailTitle);

        mQuestionText = new TextView(context);
        // 1011 is the anchor for the question box below it.
        mQuestionText.setId(1011);
        LayoutParams mQuestionText_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mQuestionText_params.addRule(RelativeLayout.BELOW, 1001);
        mQuestionText_params.topMargin = padding / 2;
        mQuestionText_params.leftMargin = padding;
        mQuestionText_params.rightMargin = padding;
        mQuestionText.setTextSize(title);
        mQuestionText.setTextColor(choosed);
        mQuestionText.setLayoutParams(mQuestionText_params);
        addView(mQuestionText);

        mQuestionView = new BindQuestionText(context);
        // 1012 is the anchor for the answer label's BELOW rule.
        mQuestionView.setId(1012);
        mQuestionView.setBackgroundResource(R.drawable.edit);
        mQuestionView.setIcon(R.drawable.question);
        // Styling goes through getTextView because setQuestion writes into this same inner
        // TextView.
        mQuestionView.getTextView().setTextSize(text);
        mQuestionView.getTextView().setTextColor(0xff000000);
        LayoutParams mQuestionViewparams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mQuestionViewparams.addRule(RelativeLayout.BELOW, 1011);
        mQuestionViewparams.topMargin = padding / 2;
        mQuestionViewparams.leftMargin = padding;
        mQuestionViewparams.rightMargin = padding;
        mQuestionView.setLayoutParams(mQuestionViewparams);
        addView(mQuestionView);

        mAnswerText = new TextView(context);
        mAnswerText.setId(1002);
        LayoutParams mAnswerText_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mAnswerText_params.addRule(RelativeLayout.BELOW, 1012);
        mAnswerText_params.topMargin = padding / 2;
        mAnswerText_params.leftMargin = padding;
        mAnswerText_params.rightMargin = padding;
        mAnswerText.setTextSize(title);
        mAnswerText.setTextColor(choosed);
        mAnswerText.setLayoutParams(mAnswerText_params);
        addView(mAnswerText);

        mUp = new SdkEditText(context);
        // 1003 is the anchor for both the remark and the button.
        mUp.setId(1003);
        // A single line with an end ellipsis keeps a long answer inside the fixed-height row.
        mUp.getEditText().setSingleLine(true);
        mUp.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        mUp.getEditText().setTextSize(text);
        mUp.getEditText().setHintTextColor(hintColor);
        mUp.getEditText().setHint("输入密保答案");
        // Passes a cap of 100 to SdkEditText.setMaxLength.
        mUp.setMaxLength(100);
        mUp.setBackgroundResource(R.drawable.edit);
        mUp.setIcon(R.drawable.anwser);
        LayoutParams mUp_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        mUp_params.addRule(RelativeLayout.BELOW, 1002);
        mUp_params.topMargin = padding / 2;
        mUp_params.leftMargin = padding;
        mUp_params.rightMargin = padding;
        mUp.setLayoutParams(mUp_params);
        addView(mUp);


        mRemarkText = new TextView(context);
        mRemarkText.setId(1004);
        LayoutParams mRemarkText_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The remark sits directly under the answer field.
        mRemarkText_params.addRule(RelativeLayout.BELOW, 1003);
        mRemarkText_params.topMargin = padding / 2;
        mRemarkText_params.leftMargin = padding;
        mRemarkText_params.rightMargin = padding;
        mRemarkText.setTextSize(Util.getTextSize(context, 16));
        mRemarkText.setTextColor(choosed);
        mRemarkText.setLayoutParams(mRemarkText_params);
        addView(mRemarkText);

        mButton = new Button(context);
        LayoutParams mButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The button is anchored to the answer field (1003), the same anchor as the remark, and
        // has a top margin of two paddings.
        mButtonParams.addRule(RelativeLayout.BELOW, 1003);
        mButtonParams.topMargin = padding * 2;
        // Side margins of five paddings make the button narrower than the rows above it, which use
        // one padding.
        mButtonParams.leftMargin = padding * 5;
        mButtonParams.rightMargin = padding * 5;
        mButton.setLayoutParams(mButtonParams);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("确认验证");
        mButton.setTextSize(title);
        mButton.setTextColor(0xffffffff);
        mButton.setBackgroundResource(R.drawable.select_login_button_blue);
        addView(mButton);
    }

    /**
     * Private, so the answer is cleared only through showChangePayPwd or showChangeQuestion.
     */
    private void onShow() {
        mUp.setText("");
    }

    public String getAnswer() {
        // Returns the field's current text as entered; nothing here trims or checks it.
        return mUp.getText();
    }

    public void hideKeyboard() {
        mUp.hideKeyboard();
    }

    /**
     * 返回按钮监听
     */
    public void setOnBackListener(final View.OnClickListener listener) {
        mDetailTitle.setOnBackListener(listener);
    }

    /**
     * 确定验证按钮监听
     */
    public void setOnButtonListener(final View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
        // The keyboard's Done action, or Enter (IME_NULL), calls the same handler as the button
        // but passes a null View, so the handler must not use its argument. Returning false lets
        // the editor's own handling of the action run as well.
        mUp.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    listener.onClick(null);
                }
                return false;
            }
        });
    }

    /**
     * 设置密保问题
     */
    public void setQuestion(String question) {
        // Only sets the question text. It does not clear the answer, so it can be called before or
        // after choosing a mode.
        mQuestionView.getTextView().setText(question);
    }

    /**
     * 变为修改支付密码
     */
    public void showChangePayPwd() {
        // Payment-password mode: the labels name the question and answer, and the remark says that
        // passing the check allows a change of the payment password.
        mQuestionText.setText("密保问题：");
        mAnswerText.setText("密保答案：");
        mRemarkText.setText("注：验证密保问题后可修改支付密码 。");
        // Clears the previous answer so each new display starts empty.
        onShow();
    }

    /**
     * 变为修改绑定的密保
     */
    public void showChangeQuestion() {
        // Rebinding mode: the labels refer to the question bound earlier, and the remark says a
        // new question can be bound afterwards.
        mQuestionText.setText("原绑定密保问题：");
        mAnswerText.setText("原绑定密保答案：");
        mRemarkText.setText("注：验证原密保问题后可绑定新密保问题。");
        onShow();
    }

}
