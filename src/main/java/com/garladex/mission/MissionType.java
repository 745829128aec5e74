/*
 * Mission categories; MissionTracker.DISPLAY_ORDER, not this declaration order, sets the lookup
 * priority.
 */
package com.garladex.mission;

public enum MissionType
{
    LAST_ACCEPTED, 
    LAST_SEEK, 
    MAIN_ACCEPTED, 
    MAIN_CAN_DO, 
    MAIN_CAN_VIEW, 
    SUB_ACCEPTED, 
    SUB_CAN_DO, 
    DAILY_ACCEPTED, 
    DAILY_CAN_DO;
}
