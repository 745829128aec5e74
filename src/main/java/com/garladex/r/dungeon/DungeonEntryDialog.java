/*
 * Opens the dungeon entry popup for a dungeon id and a reward level, and wires up its listeners.
 * The id and level are stored before DungeonEntryContent is built, because that constructor reads
 * them back from this dialog.
 */
package com.garladex.r.dungeon;

import android.content.Context;
import android.view.View;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Dialogs;

/**
 * 副本入口对话框
 * 
 */
public final class DungeonEntryDialog extends BaseDialog {

    DungeonEntryContent content; // 对话框内容
    int dungeonId, level;// 副本ID, 奖励关
    /**
     * Shared by the enter action button (id 1) and the content's recovery icon button (id 2).
     */
    View.OnClickListener enterClickListener = new DungeonEntryClickListener(this);
    private OnMessageBoxConfirmListener listener = new DungeonEntryListener(this);
    public DungeonEntryDialog(Context context, int dungeonId, int level) {
        super(context, "副本入口", PopupSize.BIG);
        this.dungeonId = dungeonId;
        this.level = level;

        content = new DungeonEntryContent(this, context);
        addContentView(content);
        this.addActionButton("进入", 1, 0, enterClickListener, ButtonState.NORMAL);
    }

    void showMessage(String title, String content, int actionNum) {
        // Both message kinds use the same confirm listener, which does not look at actionNum.
        Dialogs.showPersistentMessage(this, title, content, actionNum, listener);
    }

    @Override
    public final void reset() {
        // Requires content, which the constructor always creates.
        content.reset(); // 更新活力条显示
    }
}
