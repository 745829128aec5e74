/*
 * Vertical LinearLayout that scrolls its parent ScrollView to the bottom after every layout pass,
 * so the last child stays in view. A static flag shared by all instances can switch this off.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 具有自動向下捲動子控件的版面配置管理器。
 */
public final class AutoScrollLayout extends LinearLayout {
    /**
     * 是否取消自動捲動。
     */
    public static boolean suppressAutoScroll = false;

    /**
     * 生成物件。
     * 
     * @param context - 載入元件的控件。
     */
    public AutoScrollLayout(Context context) {
        super(context);
        // The flag is static, so constructing any instance turns auto-scroll back on for every
        // instance.
        suppressAutoScroll = false;
        setOrientation(LinearLayout.VERTICAL);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Scrolling runs after super.onLayout so getHeight() already reflects the newly laid-out
        // children.
        super.onLayout(changed, left, top, right, bottom);
        if (!suppressAutoScroll) {
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ScrollView) {
                ScrollView scroller = (ScrollView) parent;
                // This is the offset of the bottom edge: content 900 high inside a 300-high
                // scroller gives 600. It is negative when the content is shorter than the
                // scroller.
                int maxOffset = getHeight() - scroller.getHeight();
                scroller.scrollTo(0, maxOffset);
            }
        }
    }
}
