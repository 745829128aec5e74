package com.garladex.r.events;

/**
 * Level ranges for filtering the activity list
 */
public enum LevelFilterRange {
    /**
     * ALL returns the activity list unfiltered; the other constants get their bounds in
     * LevelFilter.
     */
    ALL,
    LEVEL_1_10,
    LEVEL_11_20,
    LEVEL_21_30,
    LEVEL_31_40,
    LEVEL_41_50,
    LEVEL_51_60;
}
