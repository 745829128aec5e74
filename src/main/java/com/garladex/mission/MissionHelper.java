/*
 * Static helpers that work out each mission's state for the player and keep the WorldManager's
 * MissionTracker in step with it. getMissionStatus derives a numeric status from the player's held
 * and completed missions and the MissionManager catalog. Dialog text, icons and navigation target
 * entries are all chosen from that status or from the same checks. Accepting, deleting and
 * completing a mission change the player first and then call updateSchedule. With true,
 * updateSchedule fills the main slots from the player's target ID; with false, it rebuilds the sub
 * and daily lists from held missions and from catalog missions now open to the player, sorted by a
 * lazily cached MissionComparator.
 */
package com.garladex.mission;

import android.util.SparseArray;

import app.mission.io.DialogMessage;
import app.mission.io.MissionManager;
import app.mission.model.MissionCondition;
import app.mission.model.MissionInfo;
import game.npc.data.NpcRecord;
import game.data.loader.NpcManager;
import app.util.Logger;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.event.MenuEventHandler;
import com.garladex.gesture.WorldManager;

import empire.common.data.MapInfo;
import empire.common.data.Player;
import empire.common.data.PlayerMission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MissionHelper
{
    /**
     * Created on first use by sortMissions and shared by all later sorts.
     */
    private static Comparator comparator;
    /**
     * updateSchedule only collects catalog missions that are open to the player once the player's
     * stat 1 is at least this value. Below it, the lists show held missions only.
     */
    private static int minLevel = 13;
    /**
     * The excludedIdMin..excludedIdMax range is inclusive and is skipped by
     * collectAvailableMissions. Both fields are public and can be changed at runtime.
     */
    public static int excludedIdMin = 7000;
    public static int excludedIdMax = 7100;

    /**
     * Maps the status codes 1, 2, 4 and 5 to NPC marker drawables. Any other code, including 3 and
     * 7 from getMissionStatus, returns 0, meaning no icon.
     */
    public static int getIconResource(int missionState)
    {
        int icon = 0;
        switch (missionState)
        {
            case 1:
                icon = R.drawable.npc_accept;
                break;

            case 2:
                icon = R.drawable.npc_available;
                break;

            case 4:
                icon = R.drawable.npc_progress;
                break;

            case 5:
                icon = R.drawable.npc_finish;
                break;
        }
        return icon;
    }

    /**
     * Picks the dialog an NPC shows for a mission. It returns null for a null mission or a
     * category 2 mission. The checks run in this order: completed, then category 1, then held,
     * then not yet held.
     */
    public static DialogMessage getMissionActionResult(MissionInfo mission, int npcId, PlayerView player)
    {
        DialogMessage message = null;

        if (mission == null)
        {
            Logger.logError();
        }
        else
        {
            int missionId = mission.getId();

            boolean completed = player.isMissionComplete(missionId);

            // A completed mission only gets the fixed thank-you line, unless mission.isAccepted()
            // is true, in which case it goes through the normal branches again.
            if (completed && !mission.isAccepted())
            {
                message = new DialogMessage((byte)1, "Thank You", (byte)0);
            }
            else
            {
                MenuEventHandler tempMenuEvent = new MenuEventHandler();
                tempMenuEvent.target = player;

                boolean hasPrerequisite = mission.hasPrerequisite(npcId);
                boolean isBlockedByNPC = mission.isBlockedBy(npcId);
                byte category = mission.getCategory();

                // category 2 missions get no dialog here
                if (category != 2)
                {
                    // A category 1 mission can only be finished at an NPC for which isBlockedBy is
                    // true. Any other NPC gives a refusal line whether the player holds the
                    // mission or not.
                    if (category == 1)
                    {
                        Logger.logDebug();
                        if (!isBlockedByNPC)
                        {
                            message = new DialogMessage((byte)1, "Cannot directly complete mission here!!", (byte)0);
                        }
                        else
                        {
                            message = new DialogMessage(mission.getFinishText(), (byte)3);
                        }
                    }
                    else if (player.hasMission(missionId))
                    {
                        // For a held mission, a non-blocker NPC shows the reward text. A blocker
                        // NPC shows the finish text (type 3) once every target is done, and the
                        // progress text otherwise.
                        if (!isBlockedByNPC)
                        {
                            message = new DialogMessage(mission.getRewardText(), (byte)1);
                        }
                        else if (isMissionFinished(player, mission))
                        {
                            message = new DialogMessage(mission.getFinishText(), (byte)3);
                        }
                        else
                        {
                            message = new DialogMessage(mission.getProgressText(), (byte)1);
                        }
                    }
                    else
                    {
                        // A mission the player does not hold can only be offered by an NPC that
                        // passes hasPrerequisite for it.
                        if (hasPrerequisite)
                        {
                            boolean isGetable;

                            if (player == null)
                            {
                                Logger.logError();
                                isGetable = false;
                            }
                            else if (mission == null)
                            {
                                Logger.logError();
                                isGetable = false;
                            }
                            else
                            {
                                // The same test as getMissionFlags[1]: not completed (or
                                // isAccepted), the actions pass checkActions, and stat 1 is at
                                // least getRewardExp. If it passes, the accept text (type 2) is
                                // shown; if not, the start text (type 4).
                                isGetable = (!player.isMissionComplete(mission.getId()) || mission.isAccepted())
                                        && tempMenuEvent.checkActions(mission.getActions())
                                        && player.getStat(1) >= mission.getRewardExp();
                            }

                            if (isGetable)
                            {
                                message = new DialogMessage(mission.getAcceptText(), (byte)2);
                            }
                            else
                            {
                                message = new DialogMessage(mission.getStartText(), (byte)4);
                            }
                        }
                        else
                        {
                            message = new DialogMessage((byte)1, "Cannot get mission here!!", (byte)0);
                        }
                    }
                }
            }
        }

        return message;
    }

    /**
     * Gives the first navigation entry for the tracker's current mission. It returns null for a
     * null tracker, an ID of zero or less, a mission missing from the catalog, or an empty target
     * list.
     */
    public static com.garladex.gesture.MissionInfo findPathTarget(MissionTracker schedule)
    {
        com.garladex.gesture.MissionInfo target = null;

        if (schedule == null)
        {
            return target;
        }
        int missionId = schedule.getCurrentMission();

        if (missionId <= 0)
        {
            return target;
        }

        if (missionId == 0)
        {
            Logger.logDebug();
        }
        else
        {
            PlayerView player = WorldManager.getInstance().player;
            MissionInfo mission = MissionManager.getMission(missionId);

            if (mission == null)
            {
                String msg = "getMissionTargetData: mission is null. id=" + missionId;
                Logger.logDebug();
            }
            else
            {
                List missionTargetData = getOneMissionTargetData(player, mission);

                if (missionTargetData != null && missionTargetData.size() != 0)
                {
                    // When the status is 4, several pending targets may be built; only the first
                    // one is used for pathing.
                    target = (com.garladex.gesture.MissionInfo)missionTargetData.get(0);
                }
            }
        }

        return target;
    }

    /**
     * Builds the display line for the targets that match the given status. A null mission, or a
     * status that yields no targets, gives the empty string.
     */
    public static String getMissionTargetText(MissionInfo mission, int status)
    {
        String text = "";
        if (mission == null)
        {
            return text;
        }
        PlayerView player = WorldManager.getInstance().player;
        List targetList = buildTargetData(player, mission, status);

        if (targetList == null || targetList.size() == 0)
        {
            return text;
        }
        text = buildTargetDescription(targetList).toString();
        return text;
    }

    /**
     * Lists the missions the player already holds, filtered by difficulty; a negative type
     * disables the filter. Returns null when player, player data or mission list
     * is missing.
     */
    private static List getHeldMissions(byte type)
    {
        List news = null;
        PlayerView player = WorldManager.getInstance().player;
        if (player == null)
        {
            Logger.logDebug();
            return news;
        }
        Player playerDTO = player.getPlayer();
        if (playerDTO == null)
        {
            Logger.logDebug();
            return news;
        }
        List pmList = playerDTO.missionList;
        if (pmList == null)
        {
            Logger.logDebug();
            return news;
        }
        news = new ArrayList();

        for (Iterator iterator = pmList.iterator(); iterator.hasNext(); )
        {
            PlayerMission pm = (PlayerMission)iterator.next();
            if (pm == null)
            {
                continue;
            }

            int id = pm.missionId;
            MissionInfo mi = MissionManager.getMission(id);
            if (mi == null)
            {
                // A held mission missing from the catalog is replaced by a placeholder so it still
                // shows up: for example, ID 42 becomes "M-42" with difficulty 1.
                mi = new MissionInfo();
                mi.setId(id);
                mi.setName((new StringBuilder()).append("M-").append(id).toString());
                mi.setDifficulty((byte)1);
            }

            boolean add = true;
            // Example: with type 2, a held mission of difficulty 1 is dropped; with type -1, every
            // held mission is kept.
            if (type >= 0 && type != mi.getDifficulty())
            {
                add = false;
            }
            if (add)
            {
                news.add(mi);
            }
        }
        return news;
    }

    /**
     * Refreshes the main slots first, then the sub and daily lists.
     */
    public static void refreshSchedule()
    {
        MissionTracker schedule = WorldManager.getInstance().missionTracker;

        updateSchedule(schedule, true);
        updateSchedule(schedule, false);
    }

    /**
     * Removes a held mission and then refreshes only the part of the schedule that matches its
     * difficulty: difficulty 0 refreshes the main slots, anything else refreshes the lists.
     */
    public static void deleteMission(PlayerView player, int missionId)
    {
        if (player == null)
        {
            String msg = "deleteMission, player is null, missionID=" + missionId;
            Logger.logError();
        }
        else if (!player.hasMission(missionId))
        {
            String msg = "deleteMission, mission is not in player.missionList, playerID=" + player.getModelId() + "  missionID=" + missionId;
            Logger.logError();
        }
        else
        {
            // The removal happens before the catalog lookup, so a mission missing from the catalog
            // is still removed; only the schedule refresh is skipped.
            player.removeMission(missionId);
            MissionTracker schedule = WorldManager.getInstance().missionTracker;
            if (schedule == null)
            {
                String msg = "updateScheduleMissionForMissionID: schedule is null, missionID=" + missionId;
                Logger.logError();
            }
            else
            {
                MissionInfo mission = MissionManager.getMission(missionId);
                if (mission == null)
                {
                    String msg = "updateScheduleMissionForMissionID: mission is null, missionID=" + missionId;
                    Logger.logError();
                }
                else
                {
                    boolean main = (mission.getDifficulty() == 0);
                    updateSchedule(schedule, main);
                }
            }
        }
    }

    /**
     * Passes the target progress update on to the player's PlayerMission through addTarget. If the
     * player does not hold the mission, it only logs an error.
     */
    public static void addMissionTarget(PlayerView player, int missionId, int targetId, int complete)
    {
        if (player == null)
        {
            String msg = "addMissionTarget, player is null, missionID=" + missionId;
            Logger.logError();
            return;
        }
        PlayerMission pMission = player.getMission(missionId);

        if (pMission == null)
        {
            String msg = "addMissionTarget, pMission not in playermissionList, missionID=" + missionId;
            Logger.logError();
        }
        else
        {
            pMission.addTarget(targetId, complete);
        }
    }

    /**
     * Collects targets not yet done, as flag-2 entries. Only conditions with a
     * positive map and NPC count, and each NPC appears at most once even if several conditions
     * point at it.
     */
    private static void collectPendingTargets(PlayerView player, MissionInfo missionDTO, int status, List targets)
    {
        if (player == null || missionDTO == null)
        {
            return;
        }
        List pendingTargets = null;
        int missionId = missionDTO.getId();
        MissionCondition missionTargetConditions[] = missionDTO.getConditions();

        if (missionTargetConditions != null)
        {
            Set collectTargets = new HashSet();

            //collect aimed NPC ID as index, so that duplicate not shown.
            pendingTargets = new ArrayList();
            for (int i = 0; i < missionTargetConditions.length; i++)
            {
                MissionCondition target = missionTargetConditions[i];

                if (target == null || target.kind == 0)
                {
                    continue;
                }

                // The condition's array position is used as the target index, the same one that
                // isTargetComplete reads through pMission.getTarget.
                boolean isDone = isTargetDone(player, missionId, (byte)i);

                String s0Msg = "isDone=" + isDone + " i=" + i;
                Logger.logDebug();

                if (!isDone)
                {
                    int destMap = target.param1;
                    int destNpc = target.param2;

                    // Example: if conditions 0 and 2 both point at NPC 12, only condition 0 yields
                    // an entry. A condition with map or NPC 0 never yields one.
                    if (destMap > 0 && destNpc > 0 && !collectTargets.contains(destNpc))
                    {
                        collectTargets.add(destNpc);
                        pendingTargets.add(target);
                    }
                }
            }
        }

        // Stays null when the mission has no conditions array, and then nothing is added to
        // targets.
        if (pendingTargets != null)
        {
            for (Iterator iterator = pendingTargets.iterator(); iterator.hasNext(); )
            {
                MissionCondition target = (MissionCondition)iterator.next();

                com.garladex.gesture.MissionInfo info = new com.garladex.gesture.MissionInfo();
                info.flags = 2;
                info.mapId = target.param1;
                info.npcId = target.param2;
                info.name = getItemName(info.npcId);
                info.missionId = missionDTO.getId();
                info.status = status;

                targets.add(info);
            }
        }
    }

    /**
     * Adds the mission to the player unless it is already held, in which case it only logs. For a
     * difficulty 0 mission it also records the mission as the next one and refreshes the main
     * slots; for any other difficulty it refreshes the lists.
     */
    public static void acceptMission(PlayerView player, PlayerMission mission)
    {
        if (player == null || mission == null)
        {
            return;
        }
        int missionId = mission.missionId;

        if (player.hasMission(missionId))
        {
            String msg = "acceptMission: missionAccepted=true playerID=" + player.getModelId() + "  missionID=" + missionId;
            Logger.logError();
            return;
        }
        // The mission is added before the catalog lookup, so it stays held even when its metadata
        // is missing and the schedule refresh is skipped.
        player.addMission(mission);

        MissionInfo missionMeta = MissionManager.getMission(missionId);

        if (missionMeta == null)
        {
            String msg = "acceptMission: mission is null, missionID=" + missionId;
            Logger.logError();
        }
        else
        {
            boolean isMainMission = (missionMeta.getDifficulty() == 0);

            if (isMainMission)
            {
                player.setNextMission(missionId);
            }
            MissionTracker schedule = WorldManager.getInstance().missionTracker;
            updateSchedule(schedule, isMainMission);
        }
    }

    /**
     * Turns both lists into ID lists and hands them to the tracker. A null list counts as empty.
     * Type 1 goes to setSubMissions and type 2 to setDailyMissions; any other type changes
     * nothing.
     */
    private static void updateScheduleList(MissionTracker schedule, byte type, List heldMissions, List availableMissions)
    {
        if (schedule == null)
        {
            Logger.logDebug();
            return;
        }

        if (heldMissions == null)
        {
            heldMissions = new ArrayList();
        }

        if (availableMissions == null)
        {
            availableMissions = new ArrayList();
        }

        List heldMissionIds = new ArrayList();
        List availableMissionIds = new ArrayList();
        Set ids = new HashSet();

        for (int i = 0; i < heldMissions.size(); i++)
        {
            MissionInfo mission = (MissionInfo)heldMissions.get(i);

            if (mission != null)
            {
                Integer missionId = mission.getId();
                heldMissionIds.add(missionId);
                ids.add(missionId);
            }
        }

        for (int i = 0; i < availableMissions.size(); i++)
        {
            MissionInfo mission = (MissionInfo)availableMissions.get(i);

            if (mission != null)
            {
                Integer missionId = mission.getId();
                // An ID already held is left out of the available list, so each mission appears in
                // at most one of the two lists.
                if (!ids.contains(missionId))
                {
                    availableMissionIds.add(missionId);
                }
            }
        }

        if (1 == type)
        {
            schedule.setSubMissions(heldMissionIds, availableMissionIds);
        }
        else if (2 == type)
        {
            schedule.setDailyMissions(heldMissionIds, availableMissionIds);
        }
    }

    /**
     * Brings the tracker up to date for the current WorldManager player. validateSelection runs
     * first in both modes; nothing happens if the player or the tracker is null.
     */
    private static void updateSchedule(MissionTracker schedule, boolean isSelf)
    {
        PlayerView player = WorldManager.getInstance().player;

        if (player == null || schedule == null)
        {
            return;
        }

        schedule.validateSelection();

        if (isSelf)
        {
            int missionId = player.getTargetId();
            if (schedule == null)
            {
                Logger.logDebug();
            }
            else
            {
                boolean hasMission = hasMissionId(missionId);
                // The player's target ID goes into the first slot if it is held and into the
                // second slot otherwise. Example: ID 15 held gives (15, 0); not held gives (0,
                // 15).
                schedule.setMainSlots(hasMission ? missionId : 0, !hasMission ? missionId : 0);
            }
        }
        else
        {
            boolean isLevelReached;
            List newMainMissions = new ArrayList();
            List newSubMissions = new ArrayList();
            // Held missions are split by difficulty 1 and 2. Available missions are split by
            // collectAvailableMissions, which puts difficulty 2 into the sub list and every other
            // non-zero difficulty into the main list.
            List heldMainMissions = getHeldMissions((byte)1);
            List heldSubMissions = getHeldMissions((byte)2);

            PlayerView playerView = WorldManager.getInstance().player;

            if (playerView != null && playerView.getStat(1) >= minLevel)
            {
                isLevelReached = true;
            }
            else
            {
                isLevelReached = false;
            }

            if (isLevelReached)
            {
                collectAvailableMissions(newMainMissions, newSubMissions, player);
            }

            updateScheduleList(schedule, (byte)1, heldMainMissions, newMainMissions);
            updateScheduleList(schedule, (byte)2, heldSubMissions, newSubMissions);
        }
    }

    /**
     * Sorts the list in place with MissionComparator, creating the comparator only on the first
     * call.
     */
    private static void sortMissions(List missions)
    {
        Comparator comparator;

        if (MissionHelper.comparator != null)
        {
            comparator = MissionHelper.comparator;
        }
        else
        {
            comparator = new MissionComparator();
            MissionHelper.comparator = comparator;
        }
        Collections.sort(missions, comparator);
    }

    /**
     * Scans every catalog mission and adds those open to the player to the two output lists, then
     * sorts both. A mission is skipped if it lies in the excluded ID range, has difficulty 0, is
     * category 2 or is completed. It is kept only if MenuEventHandler value 1 is at least
     * getRewardExp and its actions pass checkActions.
     */
    private static void collectAvailableMissions(List newMainMissions, List newSubMissions, PlayerView player)
    {
        if (player == null)
        {
            return;
        }
        SparseArray missions = MissionManager.getMissions();

        for (int i = 0; i < missions.size(); i++)
        {
            MissionInfo mission = (MissionInfo)missions.valueAt(i);

            if (mission == null)
            {
                Logger.logDebug();
                continue;
            }
            int missionId = mission.getId();

            // Example: with the default range 7000 to 7100, mission 7050 is skipped and 7101 is
            // considered.
            boolean isExcluded = missionId >= excludedIdMin && missionId <= excludedIdMax;

            if (isExcluded || mission.getDifficulty() == 0 || mission.getCategory() == 2)
            {
                continue;
            }

            boolean isMissionAvailable = false;

            if (mission == null || player == null || player.isMissionComplete(mission.getId()))
            {
                isMissionAvailable = false;
            }
            else
            {
                MenuEventHandler tempMenuEvent = new MenuEventHandler();
                tempMenuEvent.target = player;

                boolean isLevelReached = tempMenuEvent.getValue(1) >= mission.getRewardExp();

                if (!isLevelReached)
                {
                    isMissionAvailable = false;
                }
                else
                {
                    isMissionAvailable = tempMenuEvent.checkActions(mission.getActions());
                }
            }

            if (isMissionAvailable)
            {
                if (mission.getDifficulty() == 2)
                {
                    newSubMissions.add(mission);
                }
                else
                {
                    newMainMissions.add(mission);
                }
            }
        }
        sortMissions(newSubMissions);
        sortMissions(newMainMissions);
    }

    /**
     * True only when the mission's map ID is positive and equals MapInfo.lowShort of
     * WorldManager.currentMapId. A null mission or map ID 0 gives false, which MissionComparator
     * then orders after missions on the current map.
     */
    public static boolean isOnCurrentMap(MissionInfo missionMeta)
    {
        boolean isOnCurrentMap = false;

        if (missionMeta != null)
        {
            short destination = missionMeta.getMapId();
            if (destination > 0)
            {
                if (MapInfo.lowShort(WorldManager.currentMapId) == destination)
                {
                    isOnCurrentMap = true;
                }
            }
        }
        return isOnCurrentMap;
    }

    /**
     * False whenever the player does not hold the mission, because there is no PlayerMission
     * progress to check.
     */
    private static boolean isTargetDone(PlayerView player, int missionId, byte index)
    {
        boolean complete = false;

        if (player != null)
        {
            PlayerMission pMission = player.getMission(missionId);
            if (pMission != null)
            {
                complete = isTargetComplete(pMission, index);
            }
        }
        return complete;
    }

    /**
     * Tests targetFlag bit by bit: bit 0 shows a mission that is neither held nor completed, bit 1
     * a held mission with unfinished targets, bit 2 a held mission with every target done, and bit
     * 3 a completed one. Example: a flag of 6 shows any held mission. A mission ID of zero or less
     * is always shown.
     */
    public static boolean canShowMission(PlayerView player, int missionId, int targetFlag)
    {
        if (player == null)
        {
            return false;
        }
        else if (missionId <= 0)
        {
            return true;
        }
        else
        {
            boolean isAccepted = player.hasMission(missionId);
            boolean isDone = isMissionDone(player, missionId);
            boolean isCompleted = player.isMissionComplete(missionId);
            boolean res = false;

            if ((targetFlag >> 0 & 1) == 1 && !isAccepted && !isCompleted)
            {
                res = true;
            }
            else if ((targetFlag >> 1 & 1) == 1 && isAccepted && !isDone)
            {
                res = true;
            }
            else if ((targetFlag >> 2 & 1) == 1 && isAccepted && isDone)
            {
                res = true;
            }
            else if ((targetFlag >> 3 & 1) == 1 && isCompleted)
            {
                res = true;
            }
            return res;
        }
    }

    /**
     * True only for a held mission whose PlayerMission passes isAllTargetsDone. A mission that is
     * not held, or a null argument, gives false.
     */
    public static boolean isMissionFinished(PlayerView player, MissionInfo mission)
    {
        if (player == null || mission == null)
        {
            return false;
        }
        int missionId = mission.getId();

        if (player.hasMission(missionId))
        {
            return isAllTargetsDone(player.getMission(missionId));
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks the fixed target indexes 0 through 3. An index past the end of the conditions array,
     * or a missing conditions array, counts as not complete, so the result is false unless all
     * four pass.
     */
    private static boolean isAllTargetsDone(PlayerMission pMission)
    {
        boolean allDone = false;

        for (int i = 0; i < 4; i++)
        {
            if (!isTargetComplete(pMission, (byte)i))
            {
                return allDone;
            }
        }
        allDone = true;
        return allDone;
    }

    /**
     * Looks up the condition at the given index in the catalog entry. An empty slot or a condition
     * of kind 0 counts as done. Otherwise the stored progress must reach task.amount: for example,
     * amount 5 with progress 5 is done, and progress 4 is not.
     */
    private static boolean isTargetComplete(PlayerMission pMission, byte index)
    {
        boolean done = false;

        if (pMission != null)
        {
            MissionInfo mission = MissionManager.getMission(pMission.missionId);
            if (mission != null)
            {
                MissionCondition targets[] = mission.getConditions();
                if (targets != null && index >= 0 && index < targets.length)
                {
                    MissionCondition task = targets[index];
                    if (task == null)
                    {
                        done = true;
                    }
                    else if (task.kind == 0)
                    {
                        done = true;
                    }
                    else if (pMission.getTarget(index) >= task.amount)
                    {
                        done = true;
                    }
                }
            }
        }
        return done;
    }

    /**
     * Returns two flags: [0] is whether the actions pass checkActions, and [1] is that plus stat 1
     * being at least getRewardExp. Both stay false for a null argument, a completed mission that
     * is not isAccepted, or an NPC type that fails hasPrerequisite.
     */
    public static boolean[] getMissionFlags(PlayerView player, MissionInfo mission, int npcType)
    {
        boolean flags[] = new boolean[2];

        if (player == null)
        {
            Logger.logError();
        }
        else if (mission == null)
        {
            Logger.logError();
        }
        else if (player.isMissionComplete(mission.getId()) && !mission.isAccepted())
        {
            flags[0] = false;
            flags[1] = false;
        }
        else if (!mission.hasPrerequisite(npcType))
        {
            flags[0] = false;
            flags[1] = false;
        }
        else
        {
            MenuEventHandler tempMenuEvent = new MenuEventHandler();
            tempMenuEvent.target = player;

            boolean hasRequiredItems = tempMenuEvent.checkActions(mission.getActions());
            boolean isLevelReached = player.getStat(1) >= mission.getRewardExp();
            flags[0] = hasRequiredItems;
            flags[1] = isLevelReached && hasRequiredItems;
        }
        return flags;
    }

    /**
     * The label is picked from the first entry's flags (1, 2 or 3; any other value gives an empty
     * label) and is followed by a fixed separator. Each entry is then written as its map name
     * (empty for map 0), a space and its name in parentheses, with a separator between entries.
     * Null entries are skipped and add no separator.
     */
    private static String buildTargetDescription(List targets)
    {
        String status = "";
        if (targets == null || targets.size() == 0)
        {
            return status;
        }
        byte flags = ((com.garladex.gesture.MissionInfo)targets.get(0)).flags;

        StringBuffer info = new StringBuffer();

        switch (flags)
        {
            case 1:
                status = "\u59D4\u6258";
                break;

            case 2:
                status = "\u76EE\u6807";
                break;

            case 3:
                status = "\u63D0\u4EA4";
                break;
        }

        info.append(status).append("\uFF1A");

        boolean first = true;
        for (int i = 0; i < targets.size(); i++)
        {
            com.garladex.gesture.MissionInfo targetItem = (com.garladex.gesture.MissionInfo)targets.get(i);
            if (targetItem == null)
            {
                continue;
            }
            if (!first)
            {
                info.append("\uFF0C");
            }
            String mapInfo = targetItem.mapId != 0 ? app.map.io2.MapAreaManager.getMapName(targetItem.mapId) : "";
            info.append(mapInfo)
            .append(' ')
            .append('(')
            .append(targetItem.name)
            .append(')');
            first = false;
        }
        status = info.toString();
        return status;
    }

    private static List getOneMissionTargetData(PlayerView player, MissionInfo mission)
    {
        List targets = null;

        if (mission == null)
        {
            return targets;
        }

        if (player == null)
        {
            return targets;
        }
        int missionId = mission.getId();
        // The status is computed for the WorldManager's current player, while the targets are
        // built for the player passed in.
        int status = MissionHelper.getMissionStatus(WorldManager.getInstance().player, missionId);

        String msg = "getOneMissionTargetData: status=" + status + " missionID=" + mission.getId();
        Logger.logDebug();
        targets = buildTargetData(player, mission, status);

        return targets;
    }

    /**
     * Status 1 or 2 gives one flag-1 entry at the mission's map and first prerequisite NPC. Status
     * 5 gives one flag-3 entry built from getNpcId and the first blocker. Status 4 gives one
     * flag-2 entry per pending target. Any other status, such as 3, 7 or -1, gives an empty list,
     * never null.
     */
    private static List buildTargetData(PlayerView player, MissionInfo mission, int status)
    {
        List targets = new ArrayList();

        if (1 == status || 2 == status)
        {
            com.garladex.gesture.MissionInfo target = new com.garladex.gesture.MissionInfo();
            target.flags = 1;
            target.mapId = mission.getMapId();
            target.npcId = mission.getFirstPrerequisite();
            target.name = getItemName(target.npcId);
            target.missionId = mission.getId();
            target.status = status;

            targets.add(target);
        }
        else if (5 == status)
        {
            com.garladex.gesture.MissionInfo target = new com.garladex.gesture.MissionInfo();
            target.flags = 3;
            target.mapId = mission.getNpcId();
            target.npcId = mission.getFirstBlocker();
            target.name = getItemName(target.npcId);
            target.missionId = mission.getId();
            target.status = status;

            targets.add(target);
        }
        else if (4 == status)
        {
            collectPendingTargets(player, mission, status, targets);
        }
        return targets;
    }

    /**
     * Rebuilds only the sub and daily lists; the main slots are left as they are.
     */
    public static void refreshAvailableMissions()
    {
        MissionTracker schedule = WorldManager.getInstance().missionTracker;
        updateSchedule(schedule, false);
    }

    /**
     * Like addMissionTarget, but stores the value through PlayerMission.setTarget.
     */
    public static void setMissionTarget(PlayerView player, int missionId, int targetId, int complete)
    {
        if (player == null)
        {
            String msg = "setMissionTarget, player is null, missionID=" + missionId;
            Logger.logError();
            return;
        }
        PlayerMission pMission = player.getMission(missionId);

        if (pMission == null)
        {
            String msg = "setMissionTarget, pMission not in playermissionList, missionID=" + missionId;
            Logger.logError();
        }
        else
        {
            pMission.setTarget(targetId, complete);
        }
    }

    /**
     * Checks the WorldManager player's underlying Player data, not the PlayerView passed to the
     * other helpers. A missing player or missing player data is logged and gives false.
     */
    public static boolean hasMissionId(int missionId)
    {
        PlayerView player = WorldManager.getInstance().player;

        if (player == null)
        {
            Logger.logError();
            return false;
        }
        Player playerDTO = player.getPlayer();

        if (playerDTO == null)
        {
            Logger.logError();
            return false;
        }
        return playerDTO.hasMission(missionId);
    }

    /**
     * Looks up the catalog entry and applies isMissionFinished to it, so an unknown ID gives
     * false.
     */
    public static boolean isMissionDone(PlayerView player, int missionId)
    {
        if (player == null)
        {
            return false;
        }
        else
        {
            MissionInfo mission = MissionManager.getMission(missionId);
            return isMissionFinished(player, mission);
        }
    }

    /**
     * Codes: -1 for no player or an unknown mission, 7 for completed, 3 when the actions fail, 1
     * or 2 for not yet held with stat 1 at or below getRewardExp, 5 when ready to turn in, and 4
     * while in progress. Example: a held mission of category 0 with one unfinished target gives 4.
     */
    public static int getMissionStatus(PlayerView player, int missionId)
    {
        if (player == null)
        {
            return -1;
        }
        // Completion is checked before the catalog lookup, so a completed mission gives 7 even
        // when its metadata is missing.
        if (player.isMissionComplete(missionId))
        {
            return 7;
        }
        MissionInfo mission = MissionManager.getMission(missionId);
        if (mission == null)
        {
            return -1;
        }
        PlayerMission pMission = player.getMission(missionId);
        if (pMission == null)
        {
            MenuEventHandler tempMenuEvent = new MenuEventHandler();
            tempMenuEvent.target = player;

            if (!tempMenuEvent.checkActions(mission.getActions()))
            {
                return 3;
            }
            boolean isLevelReached = player.getStat(1) >= mission.getRewardExp();

            if (isLevelReached)
            {
                return 1;
            }
            else
            {
                return 2;
            }
        }

        // A held category 1 mission always reports 5, whatever its target progress, matching the
        // finish-only handling in getMissionActionResult.
        if (mission.getCategory() == 1)
        {
            return 5;
        }

        boolean isAllDone = isAllTargetsDone(pMission);

        String msg = "pMission=" + pMission + " isAllDone=" + isAllDone;
        Logger.logDebug();

        if (isAllDone)
        {
            return 5;
        }
        else
        {
            return 4;
        }
    }

    public static boolean isMissionLevelReached(int missionId)
    {
        PlayerView player = WorldManager.getInstance().player;
        MissionInfo mission = MissionManager.getMission(missionId);

        // False when either the player or the mission is missing; otherwise the same stat 1
        // against getRewardExp test used elsewhere.
        return (player != null && mission != null && player.getStat(1) >= mission.getRewardExp());
    }

    private static String getItemName(int itemId)
    {
        // Resolves an NPC display name. An unknown ID falls back to "N" plus the ID, for example
        // "N305".
        NpcRecord npc = NpcManager.getNpc(itemId);

        return (npc == null ? (new StringBuilder()).append("N").append(itemId).toString() : npc.name);
    }

    /**
     * Builds path targets by stage. A mission not yet held gives one entry from its map and
     * prerequisites; a held mission with every target done gives one entry from getNpcId and its
     * blockers; otherwise there is one entry per unfinished condition with a positive map and NPC.
     * It returns null for an unknown mission or a missing conditions array.
     */
    public static ArrayList findPathTargets(PlayerView player, int missionId)
    {
        MissionInfo mission = MissionManager.getMission(missionId);
        if (mission == null)
        {
            return null;
        }
        ArrayList targetList = new ArrayList();
        boolean isAccepted = player.hasMission(missionId);

        if (!isAccepted)
        {
            com.garladex.gesture.MissionInfo target = new com.garladex.gesture.MissionInfo();
            target.set(mission.getMapId(), mission.getPrerequisites(), missionId, player);
            targetList.add(target);
            return targetList;
        }
        boolean isDone = isMissionDone(player, missionId);
        if (isDone)
        {
            com.garladex.gesture.MissionInfo target = new com.garladex.gesture.MissionInfo();
            target.set(mission.getNpcId(), mission.getBlockers(), missionId, player);
            targetList.add(target);
            return targetList;
        }

        MissionCondition targets[] = mission.getConditions();
        if (targets == null)
        {
            return null;
        }
        // Walks the same fixed four indexes that isAllTargetsDone checks. Unlike
        // collectPendingTargets, it does not skip duplicate NPCs or conditions of kind 0.
        for(int i = 0; i < 4; i++)
        {
            MissionCondition targetItem = targets[i];
            if (targetItem == null)
            {
                continue;
            }
            boolean isTargetDone = isTargetDone(player, missionId, (byte)i);
            if (!isTargetDone && targetItem.param1 > 0 && targetItem.param2 > 0)
            {
                com.garladex.gesture.MissionInfo target = new com.garladex.gesture.MissionInfo();
                target.set(targetItem.param1, new int[] {
                    targetItem.param2
                }, missionId, player);
                targetList.add(target);
            }
        }

        return targetList;
    }

    /**
     * Records the mission ID through setNextMission and then refreshes only the main slots. The
     * sub and daily lists stay as they are until the next refresh.
     */
    public static void completeMission(PlayerView player, int missionId)
    {
        if (player == null)
        {
            Logger.logError();
            return;
        }
        player.setNextMission(missionId);

        MissionTracker schedule = WorldManager.getInstance().missionTracker;

        updateSchedule(schedule, true);
    }

}
