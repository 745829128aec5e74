/*
 * Filters the activity popup's Activity2 list by level. toList returns the owner's own list for
 * ALL and a new list for any band, keeping activities whose level lies within the band's inclusive
 * bounds; it returns null for null or non-LevelFilterRange input or a missing list.
 */
package com.garladex.r.events;

import com.garladex.dialog.DataListSource;

import empire.common.data.Activity2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LevelFilter implements DataListSource {
    final DungeonFilterPopup owner;

    LevelFilter(DungeonFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public final List toList(Object filter) {
        ArrayList result = null;
        if (filter != null && filter instanceof LevelFilterRange && owner.items != null) {
            LevelFilterRange target = (LevelFilterRange) filter;
            if (target == LevelFilterRange.ALL) {
                // The owner's list itself, not a copy.
                result = owner.items;
            } else {
                result = new ArrayList();
                Iterator items = owner.items.iterator();

                while (items.hasNext()) {
                    // Every element must be an Activity2, since this cast is unchecked; null
                    // elements are skipped.
                    Activity2 dungeon = (Activity2) items.next();
                    if (dungeon != null) {
                        int level_start = 0;
                        int level_end = 0;
                        // Bounds count at both ends: LEVEL_11_20 gives 11 to 20, so levels 11 and
                        // 20 pass while 10 and 21 do not.
                        switch (target) {
                            case LEVEL_1_10:
                                level_start = 1;
                                level_end = 10;
                                break;
                            case LEVEL_11_20:
                                level_start = 11;
                                level_end = 20;
                                break;
                            case LEVEL_21_30:
                                level_start = 21;
                                level_end = 30;
                                break;
                            case LEVEL_31_40:
                                level_start = 31;
                                level_end = 40;
                                break;
                            case LEVEL_41_50:
                                level_start = 41;
                                level_end = 50;
                                break;
                            case LEVEL_51_60:
                                level_start = 51;
                                level_end = 60;
                                break;
                            default: break;
                        }
                        // This compares Activity2.level, whereas DungeonLevelFilter compares a
                        // dungeon's reqLevel with an open lower bound.
                        if (dungeon.level >= level_start && dungeon.level <= level_end) {
                            result.add(dungeon);
                        }
                    }
                }
            }
        }

        return result;
    }
}
