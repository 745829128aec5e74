/*
 * Builds, in code, the screen for first setting a payment password. It stacks a title, two
 * labelled masked fields for the password and its confirmation, a note that payments will then
 * need the password, and a button, using RelativeLayout BELOW rules through ids 1001 to 1006.
 * There is no text watcher, so the button label stays fixed. The host reads both fields with
 * getPwd and getRePwd, clears them in onShow, and binds the back arrow, the button and the
 * keyboard action through the two setters. This class neither compares the entries nor checks
 * their length.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

public class PayPasswordSetView extends RelativeLayout{
    private SdkDetailTitle mDetailTitle;
    private SdkEditText mUp;
    private SdkEditText mDown;
    private Button mButton;
    public PayPasswordSetView(Context context) {
        super(context);
        // iTop drives all the spacing here: half of it above each row after the title, all of it
        // at the sides, twice it above the button, and five times it at the button's sides.
        int iTop=Util.getInt(context, 20);
        int textSize=Util.getTextSize(context, 20);
        int editSize=Util.getTextSize(context, 18);
        int textColor=Util.getColor(context, R.color.title_button_choosed);
        int editColor=Util.getColor(context, R.color.hint);
        int buttonHight=Util.getInt(context, 50);
        mDetailTitle=new SdkDetailTitle(context);
        // Each id anchors the next row's BELOW rule, so keep the ids unique and in step with those
        // rules.
        mDetailTitle.setId(1001);
        mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDetailTitle.setTitle("  设置支付密码");
        addView(mDetailTitle);
        
        TextView textView=new TextView(context);
        textView.setId(1002);
        LayoutParams tParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW,1001);
        tParams.topMargin=iTop/2;
        tParams.leftMargin=iTop;
        tParams.rightMargin=iTop;
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setText("支付密码：");
        textView.setLayoutParams(tParams);
        addView(textView); 
        
        mUp=new SdkEditText(context);
        mUp.setId(1003);
        mUp.getEditText().setSingleLine(true);
        mUp.getEditText().setEllipsize(TruncateAt.END);
        mUp.getEditText().setTextSize(editSize);
        mUp.getEditText().setHintTextColor(editColor);
        // The hint asks for 6 to 12 characters, but only the upper limit of 12 is set below; a
        // shorter entry is not blocked by this view.
        mUp.getEditText().setHint("密码（6-12位）");
        mUp.setPasswordType();
        mUp.setBackgroundResource(R.drawable.edit);
        mUp.setIcon(R.drawable.password);
        mUp.setMaxLength(12);
        LayoutParams epParams=new LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        epParams.addRule(RelativeLayout.BELOW,1002);
        epParams.topMargin=iTop/2;
        epParams.leftMargin=iTop;
        epParams.rightMargin=iTop;
        mUp.setLayoutParams(epParams);
        addView(mUp);
        
        
        textView=new TextView(context);
        textView.setId(1004);
        tParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW,1003);
        tParams.topMargin=iTop/2;
        tParams.leftMargin=iTop;
        tParams.rightMargin=iTop;
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setText("确认密码：");
        textView.setLayoutParams(tParams);
        addView(textView);
        
        mDown=new SdkEditText(context);
        mDown.setId(1005);
        mDown.getEditText().setSingleLine(true);
        mDown.getEditText().setEllipsize(TruncateAt.END);
        mDown.getEditText().setTextSize(editSize);
        mDown.getEditText().setHintTextColor(editColor);
        mDown.getEditText().setHint("请再次输入密码");
        mDown.setPasswordType();
        mDown.setBackgroundResource(R.drawable.edit);
        mDown.setIcon(R.drawable.password);
        mDown.setMaxLength(12);
        epParams=new LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        epParams.addRule(RelativeLayout.BELOW,1004);
        epParams.topMargin=iTop/2;
        epParams.leftMargin=iTop;
        epParams.rightMargin=iTop;
        mDown.setLayoutParams(epParams);
        addView(mDown);
        
        textView=new TextView(context);
        textView.setId(1006);
        tParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW,1005);
        tParams.topMargin=iTop/2;
        tParams.leftMargin=iTop;
        tParams.rightMargin=iTop;
        textView.setTextSize(Util.getTextSize(context, 16));
        textView.setTextColor(textColor);
        textView.setText("注：设置密码后，每次支付订单都需要输入密码，增强您账号的安全性。");
        textView.setLayoutParams(tParams);
        addView(textView);
        
        mButton=new Button(context);
        RelativeLayout.LayoutParams bParams=new LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        bParams.addRule(RelativeLayout.BELOW,1006);
        // Twice the usual gap sets the button further from the note than the other rows are from
        // each other.
        bParams.topMargin=iTop*2;
        bParams.leftMargin=iTop*5;
        bParams.rightMargin=iTop*5;
        mButton.setLayoutParams(bParams);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("确认设置");
        mButton.setTextSize(textSize);
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundResource(R.drawable.select_login_button_blue);
        addView(mButton);
    }
    /**
     * Returns the first field's text as read through SdkEditText, possibly empty; compare it with
     * getRePwd to detect a mismatch.
     */
    public String getPwd(){
        return mUp.getText();
    }
    public String getRePwd(){
        return mDown.getText();
    }
    public void hideKeyboard(){
        mUp.hideKeyboard();
        mDown.hideKeyboard();
    }
    
    /**
     * Empties both fields, so each showing starts blank.
     */
    public void onShow(){
        mUp.setText("");
        mDown.setText("");
    }
    
    public void setOnBackListener(OnClickListener listener){
        mDetailTitle.setOnBackListener(listener);
    }
    /**
     * One listener serves both the button and the confirm field's keyboard action, so either one
     * submits the form.
     */
    public void setOnButtonListener(final OnClickListener listener){
        mButton.setOnClickListener(listener);
        mDown.getEditText().setOnEditorActionListener(new OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done key and IME_NULL (the Enter key) both submit, and the listener is
                // handed null instead of a View.
                if((actionId==EditorInfo.IME_ACTION_DONE)||(actionId==EditorInfo.IME_NULL))
                    listener.onClick(null);
               // Returning false keeps the event unconsumed, so default editor handling continues
               // after the submit.
               return false;
            }
            
        });
    }
}
