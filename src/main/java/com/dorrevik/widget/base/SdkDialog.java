/*
 * Dialog whose back key can be claimed by one listener: when it returns true, Dialog's own
 * onKeyDown handling is skipped; with no listener or a false result the default runs.
 */
package com.dorrevik.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class SdkDialog extends Dialog {
    private OnBackListener mBackListener;

    public SdkDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackListener != null) {
                // Returns false rather than true, so the event is reported as unhandled even
                // though super is bypassed.
                if(mBackListener.onBack()){
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setBackListener(OnBackListener l) {
        mBackListener = l;
    }

    public interface OnBackListener {
        /**
         * 通知是否处理点击
         * @return if event handled
         */
        public boolean onBack();
    }
}
