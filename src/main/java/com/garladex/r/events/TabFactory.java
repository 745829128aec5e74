/*
 * Builds each schedule tab's view from its index: the task panel, the activity popup or the
 * dungeon popup. The activity tab depends on WorldManager's activity list; when that list is
 * missing it sends a request and returns no view. Any other index also yields null.
 */
package com.garladex.r.events;

import java.util.ArrayList;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;
import com.garladex.r.chat.TabbedChatPanel;

/**
 * Tab view factory for schedule popup (Tasks, Activities, Dungeons)
 */
final class TabFactory implements PanelFactory {

    final SchedulePopup owner;

    TabFactory(SchedulePopup popup) {
        this.owner = popup;
    }

    @Override
    public final PanelContainer createView(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // Task tab - Player's missions
                TabbedChatPanel taskView = new TabbedChatPanel(owner.getContext());
                // Picks go to TaskSelectListener, which opens the mission detail in the owner.
                taskView.setTabListener(new TaskSelectListener(owner));
                return taskView;

            case 1:
                // Activity tab - Requires activity list data
                ArrayList activities = WorldManager.getInstance().activities;
                if (activities == null) {
                    // Activity list not loaded yet; request it
                    Packet request = new Packet(39);
                    ActionPool.recycle(request);
                    // No view this time; a later call made once the list is loaded builds the
                    // activity popup.
                    return null;
                }
                DungeonFilterPopup filterPopup = new DungeonFilterPopup(GameThread.context, activities);
                // The activity tab's post-teleport callback is the owner's close handler.
                filterPopup.setCallback(owner.closeCallback);
                return filterPopup;

            case 2:
                // Dungeon tab - Requires dungeon list data
                ArrayList dungeons = WorldManager.getInstance().getDungeonIds();
                // The id list is passed even when null; DungeonLevelFilter then returns null for
                // every range.
                return new DungeonSchedulePopup(GameThread.context, dungeons);

            default:
                return null;
        }
    }
}
