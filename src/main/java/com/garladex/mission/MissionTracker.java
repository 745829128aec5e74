/*
 * Stores mission ids for three groups: main, sub and daily. Each group has two rows of 20 int
 * slots, with row 0 for accepted missions and row 1 for missions that can be done.
 * getCurrentMission goes through DISPLAY_ORDER and returns the first positive id, drawing on the
 * single values lastAccepted and lastSeek and the first slot of each row. The sub and daily
 * setters rewrite a whole row, dropping null and non-positive ids and anything past the row
 * length. Group bytes 0, 1 and 2 select a group; any other value finds nothing and is ignored.
 */
package com.garladex.mission;

import app.util.Logger;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

import empire.common.GameCfg;

import java.util.ArrayList;
import java.util.List;

public final class MissionTracker
{
    /**
     * Priority order for getCurrentMission. Example: with lastAccepted 0 and the main accepted
     * slot empty, a sub accepted id of 305 is returned.
     */
    public static final MissionType[] DISPLAY_ORDER;
    protected int slotCount;
    /**
     * Row length used by allocate, so it must be set before the constructor allocates the rows.
     */
    protected int slotSize;
    protected int[][] mainMissions;
    protected int[][] subMissions;
    protected int[][] dailyMissions;
    protected int lastAccepted;
    protected int lastSeek;
    
    static {
        DISPLAY_ORDER = new MissionType[] { MissionType.LAST_ACCEPTED, MissionType.MAIN_ACCEPTED, MissionType.SUB_ACCEPTED, MissionType.DAILY_ACCEPTED, MissionType.LAST_SEEK, MissionType.MAIN_CAN_DO, MissionType.SUB_CAN_DO, MissionType.DAILY_CAN_DO, MissionType.MAIN_CAN_VIEW };
    }
    
    public MissionTracker() {
        this.slotCount = 0;
        this.slotSize = 20;
        // Two rows per group: index 0 holds accepted missions, index 1 holds missions that can be
        // done.
        this.mainMissions = new int[2][];
        this.subMissions = new int[2][];
        this.dailyMissions = new int[2][];
        this.lastAccepted = 0;
        this.lastSeek = 0;
        this.allocate(this.mainMissions);
        this.allocate(this.subMissions);
        this.allocate(this.dailyMissions);
    }
    
    /**
     * Returns only the first slot of a row. An unknown group, a row out of range, or an empty row
     * gives 0.
     */
    private int getMissionId(final byte group, final byte row) {
        final int[][] missionGroup = this.getMissionGroup(group);
        if (missionGroup == null) {
            return 0;
        }
        if (row < 0 || row >= missionGroup.length) {
            new StringBuilder("getMission: missionArray is too small. missionArray.length=").append(missionGroup.length).toString();
            Logger.logDebug();
            return 0;
        }
        final int[] array = missionGroup[row];
        if (array.length <= 0) {
            new StringBuilder("getMission: array is too small. array.length=").append(array.length).toString();
            Logger.logDebug();
            return 0;
        }
        return array[0];
    }
    
    /**
     * A null list is logged and leaves the row as it was. Otherwise the row is cleared and
     * refilled from the front, skipping null and non-positive ids. Example: [0, 12, null, 15]
     * gives 12, 15, then zeros.
     */
    private void setMissionIds(final byte group, final byte row, final List list) {
        if (list == null) {
            Logger.logDebug();
            return;
        }
        final int[][] missionGroup = this.getMissionGroup(group);
        int[] array;
        if (missionGroup == null) {
            array = null;
        }
        else if (row >= 0 && row < missionGroup.length) {
            array = missionGroup[row];
        }
        else {
            array = null;
        }
        if (array == null) {
            return;
        }
        // Clearing first means a shorter list leaves no stale ids behind it.
        clearSlots(array);
        int slot = 0;
        for (final Integer id : (List<Integer>)list) {
            if (slot >= array.length) {
                break;
            }
            if (id == null || id <= 0) {
                continue;
            }
            array[slot] = id;
            ++slot;
        }
    }
    
    private static void clearSlots(final int[] array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; ++i) {
            array[i] = 0;
        }
    }
    
    private void allocate(final int[][] array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; ++i) {
            array[i] = new int[this.slotSize];
        }
    }
    
    /**
     * Any id except GameCfg.LAST_MISSION counts as valid.
     */
    private static boolean isValidMission(final int missionId) {
        return GameCfg.LAST_MISSION != missionId;
    }
    
    private int[][] getMissionGroup(final byte group) {
        switch (group) {
            default: {
                return null;
            }
            case 0: {
                return this.mainMissions;
            }
            case 1: {
                return this.subMissions;
            }
            case 2: {
                return this.dailyMissions;
            }
        }
    }
    
    public final int getCurrentMission() {
        int missionId;
        for (final MissionType type : MissionTracker.DISPLAY_ORDER) {
            switch (type) {
                case LAST_ACCEPTED: {
                    missionId = this.lastAccepted;
                    break;
                }
                case LAST_SEEK: {
                    missionId = this.lastSeek;
                    break;
                }
                case MAIN_ACCEPTED: {
                    missionId = this.getMissionId((byte)0, (byte)0);
                    break;
                }
                case MAIN_CAN_DO: {
                    missionId = this.getMissionId((byte)0, (byte)1);
                    // A main mission that can be done counts here only once MissionHelper reports
                    // its level is reached.
                    if (!isValidMission(missionId) || !MissionHelper.isMissionLevelReached(missionId)) {
                        missionId = 0;
                    }
                    break;
                }
                // Same slot as MAIN_CAN_DO but without the level check. Because it comes last in
                // the order, that mission is still returned once every other source is empty.
                case MAIN_CAN_VIEW: {
                    missionId = this.getMissionId((byte)0, (byte)1);
                    if (!isValidMission(missionId)) {
                        missionId = 0;
                    }
                    break;
                }
                case SUB_ACCEPTED: {
                    missionId = this.getMissionId((byte)1, (byte)0);
                    break;
                }
                case SUB_CAN_DO: {
                    missionId = this.getMissionId((byte)1, (byte)1);
                    break;
                }
                case DAILY_ACCEPTED: {
                    missionId = this.getMissionId((byte)2, (byte)0);
                    break;
                }
                case DAILY_CAN_DO: {
                    missionId = this.getMissionId((byte)2, (byte)1);
                    break;
                }
                default: {
                    missionId = 0;
                    break;
                }
            }
            // Non-positive ids fall through to the next type, and 0 means nothing was found
            // anywhere.
            if (missionId > 0) {
                return missionId;
            }
        }
        return 0;
    }
    
    /**
     * Collects every positive id except GameCfg.LAST_MISSION, row 0 before row 1, keeping any
     * duplicates. An unknown group gives an empty list.
     */
    public final List getMissionList(final byte group) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        final int[][] missionGroup = this.getMissionGroup(group);
        if (missionGroup != null) {
            for (int length = missionGroup.length, i = 0; i < length; ++i) {
                final int[] array = missionGroup[i];
                for (int length2 = array.length, j = 0; j < length2; ++j) {
                    final int n = array[j];
                    if (n > 0) {
                        if (n != GameCfg.LAST_MISSION) {
                            list.add(n);
                        }
                    }
                }
            }
        }
        return list;
    }
    
    public final void setLastAccepted(final int lastAccepted) {
        this.lastAccepted = lastAccepted;
    }
    
    /**
     * Clears both main rows and then sets only slot 0 of each, with negative ids clamped to 0.
     * Example: (-5, 40) gives an accepted slot of 0 and a can-do slot of 40.
     */
    public final void setMainSlots(final int acceptedId, final int canDoId) {
        final int[][] missionGroup = this.getMissionGroup((byte)0);
        if (missionGroup != null) {
            for (int length = missionGroup.length, i = 0; i < length; ++i) {
                clearSlots(missionGroup[i]);
            }
        }
        int accepted;
        if ((accepted = acceptedId) < 0) {
            accepted = 0;
        }
        int canDo;
        if ((canDo = canDoId) < 0) {
            canDo = 0;
        }
        missionGroup[0][0] = accepted;
        missionGroup[1][0] = canDo;
    }
    
    public final void setSubMissions(final List accepted, final List canDo) {
        this.setMissionIds((byte)1, (byte)0, accepted);
        this.setMissionIds((byte)1, (byte)1, canDo);
    }
    
    /**
     * Drops lastAccepted when the player no longer has that mission. With no player object, the
     * value is left unchanged.
     */
    public final void validateSelection() {
        if (this.lastAccepted == 0) {
            return;
        }
        final PlayerView player = WorldManager.getInstance().player;
        if (player == null) {
            return;
        }
        if (player.getMission(this.lastAccepted) == null) {
            this.lastAccepted = 0;
        }
    }
    
    public final void setDailyMissions(final List accepted, final List canDo) {
        this.setMissionIds((byte)2, (byte)0, accepted);
        this.setMissionIds((byte)2, (byte)1, canDo);
    }
}
