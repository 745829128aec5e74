/*
 * Treats the selected index as a mission id, looks the mission up in MissionManager, and opens its
 * detail in the owner when one exists.
 */
package com.garladex.r.events;

import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;

import com.garladex.r.chat.TabChangeListener;

/**
 * 任务选择监听器实现
 */
final class TaskSelectListener implements TabChangeListener {

    final SchedulePopup owner;

    TaskSelectListener(SchedulePopup schedulePopup) {
        owner = schedulePopup;
    }

    @Override
    public final void onTabSelected(int index) {
        MissionInfo missionInfo = MissionManager.getMission(index);
        if (missionInfo != null) {
            owner.showTaskDetail(missionInfo);
        }
    }
}
