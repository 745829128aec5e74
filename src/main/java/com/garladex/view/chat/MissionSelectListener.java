package com.garladex.view.chat;

/**
 * Told which mission was picked in a mission list; index is the mission id.
 */
public interface MissionSelectListener {
    void onMissionSelected(int index);
}
