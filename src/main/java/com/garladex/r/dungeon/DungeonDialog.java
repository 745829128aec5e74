package com.garladex.r.dungeon;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.r.events.DungeonSchedulePopup;

/**
 * 副本对话框：副本列表、活力和挑战次数，从行动菜单打开
 * 
 */
public final class DungeonDialog extends BaseDialog {

    private DungeonSchedulePopup content; // 副本列表

    public DungeonDialog(Context context) {
        super(context, "副本", PopupSize.BIG);
        content = new DungeonSchedulePopup(context, WorldManager.getInstance().getDungeonIds());
        addContentView(content);
    }

    @Override
    public final void reset() {
        content.reset(); // 更新活力条显示
    }
}
