/*
 * Builds a white tile with an icon followed by a two-line text column, a title and a clickable
 * second line, and can switch between a side-by-side and a stacked arrangement. The constructor
 * adds four children in fixed order: a small spacer, the icon, a smaller spacer and the text
 * column. onLand and onPort change only this layout's orientation and gravity and the text
 * column's layout params, so the caller picks the arrangement by calling one of them.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.util.Util;

public class InfoTableItem extends LinearLayout {
    private Context mContext;
    private View mIcon;
    private LinearLayout mTextLinearLayout;
    private TextView mTextTitle;
    private TextView mTextButton;

    public InfoTableItem(Context context) {
        super(context);
        mContext = context;
        // initIcon must run before initTexts because LinearLayout lays out children in the order
        // they were added, and the icon has to come first.
        initIcon();
        initTexts();
        setBackgroundColor(0xFFFFFFFF);
    }

    private void initIcon() {
        // This fixed square spacer leaves a gap before the icon in either orientation.
        View view = new View(mContext);
        int size = Util.getInt(mContext, 10);
        LayoutParams params = new LayoutParams(size, size);
        view.setLayoutParams(params);
        addView(view);

        mIcon = new View(mContext);
        int wh = Util.getInt(mContext, 74);
        params = new LayoutParams(wh, wh);
        mIcon.setLayoutParams(params);
        addView(mIcon);
    }

    private void initTexts() {
        View view = new View(mContext);
        int size = Util.getInt(mContext, 5);
        LayoutParams params = new LayoutParams(size, size);
        view.setLayoutParams(params);
        addView(view);

        // The column holds the title above the second line, both left-aligned, and each is cut to
        // one line with an ellipsis.
        mTextLinearLayout = new LinearLayout(mContext);
        mTextLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mTextLinearLayout.setGravity(Gravity.LEFT);
        mTextTitle = new TextView(mContext);
        mTextButton = new TextView(mContext);
        mTextTitle.setSingleLine(true);
        mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTextButton.setSingleLine(true);
        mTextButton.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Util.getInt(mContext, 3);
        mTextButton.setLayoutParams(params);
        mTextLinearLayout.addView(mTextTitle);
        mTextLinearLayout.addView(mTextButton);
        addView(mTextLinearLayout);

        mTextTitle.setTextSize(Util.getTextSize(mContext, 18));
        mTextTitle.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mTextButton.setTextSize(Util.getTextSize(mContext, 16));
        mTextButton.setTextColor(Util.getColor(mContext, R$color.info_button));
    }

    /**
     * Here the icon and text sit side by side and are centred vertically, and the text column is
     * offset from the icon by the left margin and moved down by the top margin.
     */
    public void onLand() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams paramsIcon = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        paramsIcon.topMargin = Util.getInt(mContext, 10);
        paramsIcon.leftMargin = Util.getInt(mContext, 15);
        mTextLinearLayout.setLayoutParams(paramsIcon);
    }

    /**
     * Here the icon sits above the text and both are centred horizontally. Fresh params replace
     * the old ones, so switching from onLand drops the top margin and keeps only a left margin.
     */
    public void onPort() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams paramsIcon = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        paramsIcon.leftMargin = Util.getInt(mContext, 10);
        mTextLinearLayout.setLayoutParams(paramsIcon);
    }

    public void setButtonText(String text) {
        mTextButton.setText(text);
    }

    public void setIcon(int id) {
        mIcon.setBackgroundResource(id);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        // Setting a listener makes the second text line clickable, so it works as this tile's
        // button.
        mTextButton.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        mTextTitle.setText(text);
    }
}
