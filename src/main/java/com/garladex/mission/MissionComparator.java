/*
 * Orders missions so that those on the current map come first, then higher getRewardExp values,
 * then lower IDs; a null mission counts as off-map with zero experience and ID.
 */
package com.garladex.mission;

import app.mission.model.MissionInfo;

import java.util.Comparator;

final class MissionComparator implements Comparator
{

    @Override
    public final int compare(Object o1, Object o2)
    {
        MissionInfo a = (MissionInfo)o1;
        MissionInfo b = (MissionInfo)o2;

        int expA = a != null ? a.getRewardExp() : 0;
        int expB = b != null ? b.getRewardExp() : 0;

        int priorityA = MissionHelper.isOnCurrentMap(a) ? 0 : 1;
        int priorityB = MissionHelper.isOnCurrentMap(b) ? 0 : 1;

        // Example: both missions are on the map, with experience 50 and 30; expB - expA gives -20,
        // so the 50 one sorts first. Equal experience falls back to ascending ID.
        return priorityA != priorityB ? priorityA - priorityB : expA != expB ? expB - expA : (a != null ? a.getId() : 0) - (b != null ? b.getId() : 0);
    }
}
