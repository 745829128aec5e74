/*
 * Filters the dungeon popup's id list by required level for the level selector. toList takes a
 * DungeonLevelRange, returns the owner's list itself for ALL, and otherwise builds a new list of
 * the ids whose dungeon, looked up in GameDataCache, has a required level inside the chosen band.
 * It returns null when the argument is not a DungeonLevelRange or the owner holds no id list.
 */
package com.garladex.r.events;

import empire.common.data.Dungeon;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.DataListSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 副本等级筛选数据源实现
 */
final class DungeonLevelFilter implements DataListSource {

    final DungeonSchedulePopup owner;

    DungeonLevelFilter(DungeonSchedulePopup schedulePopup) {
        owner = schedulePopup;
    }

    @Override
    public final List toList(Object filterEvent) {
        // Stays null for null or non-range input or a missing id list, so callers get null rather
        // than an empty list.
        ArrayList filteredList = null;
        if (filterEvent != null && filterEvent instanceof DungeonLevelRange) {
            if (owner.dungeonIds != null) {
                DungeonLevelRange levelRange = (DungeonLevelRange) filterEvent;
                if (levelRange == DungeonLevelRange.ALL) {
                    // The owner's list itself, not a copy, so later changes to it show through.
                    filteredList = owner.dungeonIds;
                } else {
                    // A fresh list on each call, keeping the order of the owner's ids.
                    filteredList = new ArrayList();
                    Iterator iterator = owner.dungeonIds.iterator();

                    while (iterator.hasNext()) {
                        Integer dungeonId = (Integer) iterator.next();
                        // Null ids and ids with no cached dungeon are skipped rather than failing.
                        if (dungeonId != null) {
                            Dungeon dungeon = GameDataCache.getInstance().getDungeon(dungeonId);
                            if (dungeon != null) {
                                int reqLevel = dungeon.reqLevel;

                                // Each band is open below and closed above: reqLevel 10 falls in
                                // LEVEL_1_10, 11 in LEVEL_11_20, and 0, negative values or
                                // anything above 60 in none.
                                switch (levelRange) {
                                    case LEVEL_1_10:
                                        if (reqLevel <= 10 && reqLevel > 0) {
                                            filteredList.add(dungeonId);
                                        }
                                        break;
                                    case LEVEL_11_20:
                                        if (reqLevel <= 20 && reqLevel > 10) {
                                            filteredList.add(dungeonId);
                                        }
                                        break;
                                    case LEVEL_21_30:
                                        if (reqLevel <= 30 && reqLevel > 20) {
                                            filteredList.add(dungeonId);
                                        }
                                        break;
                                    case LEVEL_31_40:
                                        if (reqLevel <= 40 && reqLevel > 30) {
                                            filteredList.add(dungeonId);
                                        }
                                        break;
                                    case LEVEL_41_50:
                                        if (reqLevel <= 50 && reqLevel > 40) {
                                            filteredList.add(dungeonId);
                                        }
                                        break;
                                    case LEVEL_51_60:
                                        if (reqLevel <= 60 && reqLevel > 50) {
                                            filteredList.add(dungeonId);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return filteredList;
    }
}
