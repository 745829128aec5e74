/*
 * Checkbox built from a square icon view and a single-line label in one horizontal row. The
 * checked flag changes only through setChecked, which swaps the icon background between the
 * checked and unchecked drawables. Tapping the row toggles nothing: it reports the current state
 * to the listener, which must call setChecked itself to flip it.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

public class SdkCheckbox extends LinearLayout {

    private int mWidth;

    private int mCheckedRes;
    private int mUnCheckedRes;

    private View mIcon;

    boolean mIsChecked;
    private TextView mTextView;

    OnCheckListener mOnCheckLinstener;

    private Context mContext;

    public SdkCheckbox(Context context, boolean isChecked) {
        super(context);

        // mWidth is the icon's side and also the base for both margins, so it must be set before
        // initIcon and initTextView read it.
        mWidth = Util.getInt(context, 16);

        mContext = context;
        mIsChecked = isChecked;

        setGravity(Gravity.CENTER_VERTICAL);
        // initIcon must run before refreshIcon, which uses mIcon and the resource ids assigned
        // there.
        initIcon();
        initTextView();

        refreshIcon();

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnCheckLinstener != null) {
                    // Reports the state before any change, e.g. tapping an unchecked box passes
                    // false.
                    mOnCheckLinstener.onCheck(mIsChecked);
                }
            }
        });
    }
    
    private void initIcon() {
        mCheckedRes = R.drawable.login_checkbox_choosed;
        mUnCheckedRes = R.drawable.login_checkbox;

        mIcon = new View(mContext);
        LayoutParams params = new LayoutParams(mWidth, mWidth);
        // 左右间距各一半
        params.leftMargin = (mWidth / 2);
        mIcon.setLayoutParams(params);
        addView(mIcon);
    }
    
    private void initTextView() {
        mTextView = new TextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(params);
        // 左右间距各一半
        params.leftMargin = (mWidth / 2);

        mTextView.setTextColor(Util.getColor(mContext, R$color.title_button_choosed));
        mTextView.setTextSize(Util.getTextSize(mContext, 18));
        mTextView.setSingleLine(true);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTextView);
    }
    
    private void refreshIcon() {
        if (mIsChecked) {
            mIcon.setBackgroundResource(mCheckedRes);
        } else {
            mIcon.setBackgroundResource(mUnCheckedRes);
        }
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean b) {
        mIsChecked = b;
        refreshIcon();
    }

    public void setOnCheckListener(OnCheckListener l) {
        mOnCheckLinstener = l;
    }

    /**
     * Refreshes at once so the new drawables show for the current state.
     */
    public void setResource(int checkedRes, int unCheckedRes) {
        mCheckedRes = checkedRes;
        mUnCheckedRes = unCheckedRes;
        refreshIcon();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
    
    public void setTextSize(int textSize) {
        mTextView.setTextSize(textSize);
    }

    public interface OnCheckListener {
        public void onCheck(boolean isChecked);
    }

}
