/*
 * A centered horizontal container holding one fixed-size button for the load-more or retry action;
 * its owner only sets the text and the click listener through the two delegating methods.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

/**
 * 适配表 加载更多组件
 * 
 */
public class LoadButtonItem extends LinearLayout {

    private Button mButton;

    public LoadButtonItem(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);

        // The button is 200 by 42 passed through Util.getInt, fixed whatever text is set later.
        int width = Util.getInt(context, 200);
        int height = Util.getInt(context, 42);

        mButton = new Button(context);
        LayoutParams params = new LayoutParams(width, height);
        mButton.setLayoutParams(params);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextSize(Util.getTextSize(context, 18));
        mButton.setTextColor(Util.getColor(context, R$color.title_button_unchoosed));
        mButton.setBackgroundResource(R.drawable.select_login_button_lh);
        this.addView(mButton);

    }

    /**
     * Replaces any earlier listener, since a button holds only one.
     */
    public void setOnButtonClickListener(OnClickListener l) {
        mButton.setOnClickListener(l);
    }

    public void setText(String text) {
        mButton.setText(text);
    }

}
