/*
 * Task name popup: a tabbed panel whose tab selections are passed as an index to the IndexCallback
 * set on this panel. In the chat bar that callback is IndexSelectListener, which reports the task
 * and closes the popup.
 */
package com.garladex.r.shortcut.popup;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.TabChangeListener;
import com.garladex.r.chat.TabbedChatPanel;

public final class TaskNamePanel extends BaseDialog {
    /**
     * 生成物件。
     * 
     * @param context - 元件載入容器。
     */
    public TaskNamePanel(Context context) {
        super(context, "任务名字", PopupSize.BIG, false, false);
        TabbedChatPanel tabs = new TabbedChatPanel(getContext());
        // The listener reads the callback when a tab is picked, so setCallback may be called after
        // construction.
        tabs.setTabListener(new TaskNameSelectListener(this));
        addContentView(tabs);
    }

    /**
     * 設定選取時的呼叫物件。
     * 
     * @param callback
     *            - 呼叫物件。
     */
    public void setCallback(IndexCallback callback) {
        this.callback = callback;
    }

    IndexCallback callback;
    private TabChangeListener valueListener = new TaskNameChangeListener(this);
}
