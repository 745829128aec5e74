/*
 * Builds, entirely in code, a screen for changing or clearing the payment password. It stacks a
 * title bar, two labelled masked password fields, a note and a confirm button with RelativeLayout
 * BELOW rules chained through the fixed ids 1001 to 1006. A watcher on the first field shows a
 * confirm-cancel label while that field is empty and a confirm-change label once it has text. The
 * host reads both entries through the getters, clears them with onShow, and wires the back arrow,
 * the button and the keyboard action through the two listener setters. Nothing in this class
 * compares the two entries.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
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

public class PayPasswordResetView extends RelativeLayout{
    private SdkDetailTitle mDetailTitle;
    private SdkEditText mUp;
    private SdkEditText mDown;
    /**
     * Package-private, unlike the other fields, so code in this package can reach the button
     * directly; the text watcher below rewrites its label.
     */
    Button mButton;
    public PayPasswordResetView(Context context) {
        super(context);
        // iTop is the side margin of every row, and five times iTop insets the button. mTop is
        // halved with integer division for the gap above each row after the title, so an odd value
        // rounds down (25 gives 12).
        int iTop=Util.getInt(context, 20);
        int mTop=Util.getInt(context, 12);
        int textSize=Util.getTextSize(context, 20);
        int editSize=Util.getTextSize(context, 18);
        int textColor=Util.getColor(context, R.color.title_button_choosed);
        int editColor=Util.getColor(context, R.color.hint);
        int buttonHight=Util.getInt(context, 50);
        mDetailTitle=new SdkDetailTitle(context);
        // These ids exist only so the following rows can be placed BELOW them. Each id must stay
        // unique in this layout and match the rule of the row that follows, or that row loses its
        // anchor and sits at the top edge.
        mDetailTitle.setId(1001);
        mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDetailTitle.setTitle("  修改支付密码");
        addView(mDetailTitle);
        
        TextView textView=new TextView(context);
        textView.setId(1002);
        LayoutParams tParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW,1001);
        tParams.topMargin=mTop/2;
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
        // Leaving this field empty is how the user asks to remove the password; the button label
        // and the closing note both follow from that.
        mUp.getEditText().setHint("输入支付密码（留空为取消密码）");
        mUp.setPasswordType();
        mUp.setBackgroundResource(R.drawable.edit);
        mUp.setIcon(R.drawable.password);
        // Both fields cap input at 12 characters, and no lower bound is applied anywhere in this
        // view.
        mUp.setMaxLength(12);
        LayoutParams epParams=new LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        epParams.addRule(RelativeLayout.BELOW,1002);
        epParams.topMargin=mTop/2;
        epParams.leftMargin=iTop;
        epParams.rightMargin=iTop;
        mUp.setLayoutParams(epParams);
        addView(mUp);
        
        
        textView=new TextView(context);
        textView.setId(1004);
        tParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW,1003);
        tParams.topMargin=mTop/2;
        tParams.leftMargin=iTop;
        tParams.rightMargin=iTop;
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setText("重复输入：");
        textView.setLayoutParams(tParams);
        addView(textView);
        
        mDown=new SdkEditText(context);
        mDown.setId(1005);
        mDown.getEditText().setSingleLine(true);
        mDown.getEditText().setEllipsize(TruncateAt.END);
        mDown.getEditText().setTextSize(editSize);
        mDown.getEditText().setHintTextColor(editColor);
        mDown.getEditText().setHint("重复输入支付密码");
        mDown.setPasswordType();
        mDown.setBackgroundResource(R.drawable.edit);
        mDown.setIcon(R.drawable.password);
        mDown.setMaxLength(12);
        epParams=new LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        epParams.addRule(RelativeLayout.BELOW,1004);
        epParams.topMargin=mTop/2;
        epParams.leftMargin=iTop;
        epParams.rightMargin=iTop;
        mDown.setLayoutParams(epParams);
        addView(mDown);
        
        textView=new TextView(context);
        textView.setId(1006);
        tParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW,1005);
        tParams.topMargin=mTop/2;
        tParams.leftMargin=iTop;
        tParams.rightMargin=iTop;
        textView.setTextSize(Util.getTextSize(context, 16));
        textView.setTextColor(textColor);
        textView.setText("注：取消密码后，每次支付订单无需输入密码，但降低了您账号的安全性。");
        textView.setLayoutParams(tParams);
        addView(textView);
        
        mButton=new Button(context);
        RelativeLayout.LayoutParams bParams=new LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        bParams.addRule(RelativeLayout.BELOW,1006);
        bParams.topMargin=mTop/2;
        // Five side margins make the button narrower than the fields, and because both sides are
        // equal it stays centred.
        bParams.leftMargin=iTop*5;
        bParams.rightMargin=iTop*5;
        mButton.setLayoutParams(bParams);
        mButton.setGravity(Gravity.CENTER);
        // This starting label matches the empty first field; the watcher keeps it in step after
        // that.
        mButton.setText("确认取消");
        mButton.setTextSize(textSize);
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundResource(R.drawable.select_login_button_blue);
        addView(mButton);
        
        mUp.getEditText().addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty is true for null or zero length, so an empty first field
                // selects confirm-cancel and any character, even a space, selects confirm-change.
                // Only the first field is watched, so typing in the repeat field never changes the
                // label.
                if (TextUtils.isEmpty(getPayPwd()))
                    mButton.setText("确认取消");
                else
                    mButton.setText("确认修改");
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                
            }
        });
    }
    
    /**
     * Returns the first field's text; an empty result means the user chose to remove the password.
     */
    public String getPayPwd(){
        return mUp.getText();
    }
    public String getPayPwdReset(){
        return mDown.getText();
    }
    public void hideKeyboard(){
        mUp.hideKeyboard();
        mDown.hideKeyboard();
    }
    
    /**
     * Clears both entries so a reopened screen does not show the previous attempt.
     */
    public void onShow(){
        mUp.setText("");
        mDown.setText("");
    }
    
    public void setOnBackListener(OnClickListener listener){
        mDetailTitle.setOnBackListener(listener);
    }
    /**
     * Sends both a button tap and the keyboard action on the repeat field to the same listener.
     * Call this after construction; calling it again replaces both bindings.
     */
    public void setOnButtonListener(final OnClickListener listener){
        mButton.setOnClickListener(listener);
        mDown.getEditText().setOnEditorActionListener(new OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_DONE covers the soft keyboard's done key and IME_NULL covers the
                // Enter key. The listener is passed a null View, so it must not rely on its
                // argument.
                if((actionId==EditorInfo.IME_ACTION_DONE)||(actionId==EditorInfo.IME_NULL))
                    listener.onClick(null);
               // Returning false leaves the action unconsumed, so the framework's default handling
               // for the key still runs.
               return false;
            }
            
        });
    }
}
