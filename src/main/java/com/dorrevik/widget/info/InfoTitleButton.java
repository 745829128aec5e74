/*
 * Draws one title tab: an icon and a label centered over a white background, with a bottom strip,
 * a thin right divider and a top accent line. The bottom strip views are added first, so the
 * background and content added later are layered over them. setChoosed toggles between two states.
 * Unselected shows a plain full-width bottom strip with the normal icon and text color. Selected
 * shows the chosen icon, the accent text color, the top line, and a bottom strip split into a
 * centered marker flanked by two fillers. onLand and onPort place icon and text side by side or
 * stacked and set the top line's side insets.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

public class InfoTitleButton extends RelativeLayout {
    public static final int LINE_TYPE_CENTRE = 2;
    public static final int LINE_TYPE_LEFT = 0;
    public static final int LINE_TYPE_RIGHT = 1;
    /**
     * View id given to the centered marker so the two filler views can reference it in their
     * LEFT_OF, RIGHT_OF and alignment rules.
     */
    private static final int ID_BUTTOM_LINE = 0x3E9;
    private View mBg;
    private View mButtomLine;
    private View mButtomLineLeft;
    private View mButtomLineRight;
    private ImageView mButtomLineChoosed;
    private Context mContext;
    private View mIcon;
    private int mIconWidth;
    private boolean mIsChoosed;
    private LinearLayout mLayout;
    private View mLineRight;
    /**
     * Icon drawables for the normal and chosen states; both stay 0 until setIcon runs.
     */
    private int mRes;
    private int mResChoosed;
    private TextView mText;
    private View mTopLine;
    /**
     * Kept as a field so onLand and onPort can change the top line's margins and reapply it; the
     * constructor never applies it.
     */
    private RelativeLayout.LayoutParams mTopLineLP;

    public InfoTitleButton(Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER);
        // Order matters here. initLayout must run before initIcon and initText, which add into
        // mLayout, and the icon is added ahead of the text.
        initBottomLine();
        initBg();
        initLayout();
        initIcon();
        initText();
        initTopLine();
        initLines();
    }

    /**
     * The bottom margin uses the same Util.getInt(mContext, 20) as the strip height in
     * initBottomLine, so the white fill ends where the bottom strip begins.
     */
    private void initBg() {
        int pxMargin = Util.getInt(mContext, 20);
        mBg = new View(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = pxMargin;
        mBg.setLayoutParams(params);
        mBg.setBackgroundColor(0xffffffff);
        addView(mBg);
    }

    private void initBottomLine() {
        int pxButtomLineW = Util.getInt(mContext, 29);
        int pxButtomLineH = Util.getInt(mContext, 20);
        mButtomLine = new View(mContext);
        mButtomLine.setVisibility(View.GONE);
        // Unselected strip: full width, pxButtomLineH tall, pinned to the bottom.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, pxButtomLineH);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mButtomLine.setLayoutParams(params);
        mButtomLine.setBackgroundResource(R.drawable.title_line);
        addView(mButtomLine);

        mButtomLineChoosed = new ImageView(mContext);
        mButtomLineChoosed.setVisibility(View.GONE);
        mButtomLineChoosed.setId(ID_BUTTOM_LINE);
        addView(mButtomLineChoosed);
        mButtomLineChoosed.setBackgroundResource(R.drawable.title_line_choosed);
        params = new LayoutParams(pxButtomLineW, pxButtomLineH);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mButtomLineChoosed.setLayoutParams(params);

        mButtomLineLeft = new View(mContext);
        mButtomLineLeft.setVisibility(View.GONE);
        // The left filler runs from the parent's left edge up to the marker and takes the marker's
        // top and bottom. With the right filler, the three pieces form one strip as wide as the
        // tab.
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, ID_BUTTOM_LINE);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, ID_BUTTOM_LINE);
        params.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTOM_LINE);
        mButtomLineLeft.setLayoutParams(params);
        mButtomLineLeft.setBackgroundResource(R.drawable.title_line);
        addView(mButtomLineLeft);

        mButtomLineRight = new View(mContext);
        mButtomLineRight.setVisibility(View.GONE);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.RIGHT_OF, ID_BUTTOM_LINE);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, ID_BUTTOM_LINE);
        params.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTOM_LINE);
        mButtomLineRight.setLayoutParams(params);
        mButtomLineRight.setBackgroundResource(R.drawable.title_line);
        addView(mButtomLineRight);
    }

    private void initIcon() {
        mIconWidth = Util.getInt(mContext, 44);
        mIcon = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIconWidth, mIconWidth);
        mIcon.setLayoutParams(params);
        mLayout.addView(mIcon);
    }

    private void initLayout() {
        LinearLayout layoutY = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = Util.getInt(mContext, 5);
        layoutY.setLayoutParams(params);
        layoutY.setGravity(Gravity.CENTER);
        addView(layoutY);

        // Wraps its content and is centered by layoutY; its orientation is set only by onLand or
        // onPort.
        mLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.setLayoutParams(params2);
        layoutY.addView(mLayout);
    }

    private void initLines() {
        mLineRight = new View(mContext);
        // 1-pixel divider along the right edge at full height; hideLine removes it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1,
                LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLineRight.setLayoutParams(params);
        mLineRight.setBackgroundResource(R.drawable.info_title_line);
        addView(mLineRight);
    }

    private void initText() {
        mText = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mText.setLayoutParams(params);
        mLayout.addView(mText);
        mText.setTextSize(Util.getTextSize(mContext, 16));
    }

    private void initTopLine() {
        mTopLine = new View(mContext);
        int pxTopLineH = Util.getInt(mContext, 3);
        // With no rules, the top line sits at the top of the tab, and the equal left and right
        // margins from onLand or onPort inset it evenly.
        mTopLineLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, pxTopLineH);
        addView(mTopLine);
        mTopLine.setBackgroundColor(Util.getColor(mContext, R$color.info_title_text_choosed));
    }

    public void hideLine() {
        mLineRight.setVisibility(View.GONE);
    }

    public boolean isChoosed() {
        return mIsChoosed;
    }

    public void onLand() {
        // Landscape puts icon and text in one row, vertically centered, and uses wider top-line
        // insets (45) than portrait (30).
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);

        int pxLine = Util.getInt(mContext, 45);
        mTopLineLP.leftMargin = pxLine;
        mTopLineLP.rightMargin = pxLine;
        mTopLine.setLayoutParams(mTopLineLP);
    }

    public void onPort() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        int pxLine = Util.getInt(mContext, 30);
        mTopLineLP.leftMargin = pxLine;
        mTopLineLP.rightMargin = pxLine;
        mTopLine.setLayoutParams(mTopLineLP);
    }

    /**
     * Stores the state and switches every view that depends on it. The icon drawables come from
     * setIcon, so that must be called first; otherwise the resource id is 0, which clears the
     * background.
     */
    public void setChoosed(boolean isChoosed) {
        mIsChoosed = isChoosed;

        if (isChoosed) {
            mIcon.setBackgroundResource(mResChoosed);
            mText.setTextColor(Util.getColor(mContext, R$color.info_title_text_choosed));

            mTopLine.setVisibility(View.VISIBLE);
            mButtomLineChoosed.setVisibility(View.VISIBLE);
            mButtomLineRight.setVisibility(View.VISIBLE);
            mButtomLineLeft.setVisibility(View.VISIBLE);
            mButtomLine.setVisibility(View.GONE);
        } else {
            mIcon.setBackgroundResource(mRes);
            mText.setTextColor(Util.getColor(mContext, R$color.info_title_text));

            mTopLine.setVisibility(View.GONE);
            mButtomLineChoosed.setVisibility(View.GONE);
            mButtomLineRight.setVisibility(View.GONE);
            mButtomLineLeft.setVisibility(View.GONE);
            mButtomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the ids; the icon is not redrawn until the next setChoosed call.
     */
    public void setIcon(int res, int resChoosed) {
        mRes = res;
        mResChoosed = resChoosed;
    }

    public void setText(String text) {
        mText.setText(text);
    }
}
