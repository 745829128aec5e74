/*
 * Title bar for detail pages laid out in a RelativeLayout: a white background strip, a decorative
 * line below it, a back button at the left and a title text. Util.isProt picks the strip height,
 * 66 or 45 units, and the back button's top margin, 21 or 11. The view ids let the title position
 * itself against the strip, the line and the button.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

/**
 * 详情页标题
 * 
 */
public class SdkDetailTitle extends RelativeLayout {

    private TextView mText;

    private View mBackButton;

    /**
     * These ids serve only as anchors for the RelativeLayout rules and must differ from each other
     * within this layout.
     */
    private final static int ID_TITLE = 1001, ID_LINE = 1002, ID_BACK = 1004;

    public SdkDetailTitle(Context context) {
        super(context);
        int height = Util.isProt(context)? Util.getInt(context, 66):Util.getInt(context, 45);
        // 背景
        View backGround = new View(context);
        backGround.setId(ID_TITLE);
        LayoutParams backgroundParams = new LayoutParams(LayoutParams.FILL_PARENT, height);
        backGround.setLayoutParams(backgroundParams);
        backGround.setBackgroundColor(Color.WHITE);
        this.addView(backGround);

        // 标题下面的线
        View line = new View(context);
        line.setId(ID_LINE);
        int lineHeight = Util.getInt(context, 20);
        LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT, lineHeight);
        lineParams.addRule(RelativeLayout.BELOW, ID_TITLE);
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(R.drawable.title_line);
        this.addView(line);

        // 返回按钮
        int backSize = Util.getInt(context, 44);
        // The back button has no placement rule, so it sits at the top-left corner offset only by
        // its margins, on top of the strip.
        mBackButton = new View(context);
        mBackButton.setId(ID_BACK);
        LayoutParams backParams = new LayoutParams(backSize, backSize);
        if(Util.isProt(context)){
            backParams.topMargin = Util.getInt(context, 21);
        }else{
            backParams.topMargin = Util.getInt(context, 11);
        }
        backParams.leftMargin = Util.getInt(context, 20);
        mBackButton.setLayoutParams(backParams);
        mBackButton.setBackgroundResource(R.drawable.select_back);
        this.addView(mBackButton);

        // 标题
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        // The align rules stretch the title from the strip's top to the line's bottom, and
        // Gravity.CENTER centers the text in that span, to the right of the back button.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        textParams.addRule(RelativeLayout.ALIGN_TOP, ID_TITLE);
        textParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_LINE);
        textParams.addRule(RelativeLayout.RIGHT_OF, ID_BACK);
        mText.setLayoutParams(textParams);
        mText.setTextSize(Util.getTextSize(context, 24));
        mText.setTextColor(Util.getColor(context, R$color.title_button_unchoosed));
        this.addView(mText);
    }

    public void setOnBackListener(OnClickListener l) {
        mBackButton.setOnClickListener(l);
    }

    public void setTitle(String title) {
        mText.setText(title);
    }

}
