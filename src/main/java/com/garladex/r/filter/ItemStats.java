/*
 * Sums how many of each given item id the player holds. It scans bag slots from 30 through
 * lastSlot and records the last matching slot and the total count. statsForTypes returns one entry
 * per requested id, in the same order.
 */
package com.garladex.r.filter;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ItemStats {
    /**
     * Despite its name, this holds the slot position of the last matching slot, or -1 when none
     * matches.
     */
    public short itemId = -1;
    public int total = 0;
    public int type = 0;

    private static ItemStats statsForType(int type) {
        ItemStats stats = new ItemStats();
        short slotId = -1;
        int totalCount = 0;

        // Without a player or an item bag it logs an error and returns null instead of a
        // zero-count entry.
        PlayerView view = WorldManager.getInstance().player;
        if (view == null) {
            Logger.logError();
            return null;
        }

        ItemBag bag = view.getItemTableView();
        if (bag == null) {
            Logger.logError();
            return null;
        }

        // Slots below 30 are skipped, and lastSlot is inclusive.
        for (short s = 30; s <= bag.lastSlot; s++) {
            PlayerItem item = bag.getItem(s);
            if (item != null && item.itemId == type) {
                // Later matches overwrite the slot. For example, id 5 in slot 31 (count 2) and
                // slot 40 (count 3) gives itemId 40 and total 5.
                slotId = item.slotPos;
                totalCount += item.itemCount;
            }
        }

        // note it is possible the item is not owned
        stats.type = type;
        // If nothing matches, the entry still returns with slot -1 and total 0.
        stats.itemId = slotId;
        stats.total = totalCount;
        return stats;
    }

    public static List statsForTypes(int[] types) {
        List l = new ArrayList();
        for(int i =0; i < types.length; ++i) {
            // A null result is added as is, so the list length always equals types.length.
            l.add(statsForType(types[i]));
        }

        return l;
    }

    public ItemStats() {
        this.itemId = -1;
        this.total = 0;
        this.type = 0;
    }
}
