/*
 * Horizontal row showing a spinner inflated from layout_progress, followed by a fixed loading
 * message, both vertically centered.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.garladex.activity.Dorrevik.R$layout;
import com.dorrevik.util.Util;

/**
 * 加载信息item
 * 
 */
public class LoadingItem extends LinearLayout {

    public LoadingItem(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER_VERTICAL);
        
        int size = Util.getInt(context, 30);
        
        // Inflated with a null parent, so the layout's own root layout params are dropped and the
        // 30-unit square set below is used instead.
        View progress = LayoutInflater.from(context).inflate(R$layout.layout_progress, null);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = Util.getInt(context, 20);
        progress.setLayoutParams(params);
        this.addView(progress);

        //设置间距
        TextView text = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text reuses the spinner's left margin, so the gap before the spinner matches the gap
        // between spinner and text.
        textParams.leftMargin = params.leftMargin;
        text.setLayoutParams(textParams);
        this.addView(text);
        text.setTextSize(Util.getTextSize(context, 20));
        text.setTextColor(Util.getColor(context, R$color.title_button_unchoosed));
        text.setText("正在加载数据，请稍候...");
    }

}
