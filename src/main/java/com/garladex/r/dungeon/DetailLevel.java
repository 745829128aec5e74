package com.garladex.r.dungeon;

/**
 * Picks the DungeonInfoPanel layout; the entry dialog always uses DETAILED.
 */
public enum DetailLevel {

    /**
     * Simple summary with an action button.
     */
    SIMPLE,

    /**
     * Displays the full description.
     */
    DETAILED
}
