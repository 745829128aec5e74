/*
 * When a tab panel's selection changes to an Integer, looks it up as a mission id and opens that
 * mission's detail in SchedulePopup; other selections and unknown ids are ignored.
 */
package com.garladex.r.events;

import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;

import com.garladex.dialog.TabChangeListener;
import com.garladex.dialog.TabPanel;

final class ItemActionListener implements TabChangeListener {

    final SchedulePopup owner;

    ItemActionListener(SchedulePopup popup) {
        owner = popup;
    }

    @Override
    public final void onChanged(TabPanel info) {
        Object selected = info.getSelected();
        Integer missionId;
        if (selected != null && selected instanceof Integer) {
            missionId = (Integer) selected;
            MissionInfo mission = MissionManager.getMission(missionId.intValue());
            if (mission != null) {
                owner.showTaskDetail(mission);
            }
        }
    }
}
