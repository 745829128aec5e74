/*
 * Decides whether a guide may start right now; GuideManager.tryStart calls checkCondition with the
 * registered tutorial id before it shows anything. Each case combines checks on the current stage
 * id, open panels, WorldManager.isMapExcluded, the player's items, pets and missions, and which
 * guides this character has already completed. Several cases need an earlier guide to be recorded
 * first, so guides form chains such as 14, then 15, then 16. Some checks also act: case 10 and
 * canOpenExpand send stage messages, and cases 11 and 12 record themselves as completed.
 */
package com.garladex.guide;

import app.core.GameThread;
import app.core.GameView;
import app.core.Stage;
import app.util.Logger;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.battle.BattleUtil;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.AutoPathNavigator;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;
import com.garladex.battle3.RideState;
import com.garladex.r.social.MainView;
import com.garladex.r.ad.actionmenu.ReminderManager;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.r.ad.hud.ExpandState;

import empire.common.data.PlayerItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GuideCondition {
    /**
     * Item ids that case 18 looks for in the bag; a single bag item matching any one of them is
     * enough.
     */
    public static final int[] giftItemIds = {50582, 50585, 50588, 50591};
    public static final int[] itemIds = {200005, 200017, 200029, 200041};
    public static final int[] petIds = {1, 101, 201, 301};

    /**
     * Any id without a case, including 17 and every negative id, returns false. Ids come from the
     * header rows in GuideConfig, so a newly registered guide also needs a case here before it can
     * ever start.
     */
    public static boolean checkCondition(int i) {
        PlayerView player;
        switch (i) {
            case 0:
                return canOpenExpand();
            case 1:
                if (GuideManager.getInstance().hasCompleted(0)) {
                    return canOpenExpand();
                }
                return false;
            case 2:
                // Cases 2 and 3 pass on the same test: stage 2 while WorldManager.isMapExcluded()
                // is true.
                if (isAtStage(2)) {
                    WorldManager.getInstance();
                    if (WorldManager.isMapExcluded()) {
                        return true;
                    }
                }
                return false;
            case 3:
                if (isAtStage(2)) {
                    WorldManager.getInstance();
                    if (WorldManager.isMapExcluded()) {
                        return true;
                    }
                }
                return false;
            case 4:
                return isBattleTutorialReady();
            case 5:
                WorldManager.getInstance();
                if (WorldManager.isMapExcluded() && GuideManager.getInstance().hasCompleted(0)) {
                    return isBattleTutorialReady();
                }
                return false;
            case 6:
                // Guide 6 needs stage 3, a non-empty catch-item list and BattleUtil.isArea48(); a
                // null player or a null or empty list fails.
                if (isAtStage(3)) {
                    player = WorldManager.getInstance().player;
                    if (player != null) {
                        List catchPetItems = player.getCatchPetItems();
                        if (catchPetItems != null && catchPetItems.size() != 0 && BattleUtil.isArea48()) {
                            return true;
                        }
                    }
                }
                return false;
            case 7:
                // Guides 7 and 8 share hasEnoughPets, but guide 8 moves to stage 5 and cannot pass
                // until guide 7 is recorded.
                if (isAtStage(2) && !hasOpenPanel()) {
                    return hasEnoughPets();
                }
                return false;
            case 8:
                if (isAtStage(5) && GuideManager.getInstance().hasCompleted(7)) {
                    return hasEnoughPets();
                }
                return false;
            case 9:
                if (isAtStage(3)) {
                    player = WorldManager.getInstance().player;
                    if (player != null && BattleUtil.isArea55()) {
                        return true;
                    }
                }
                return false;
            case 10:
                if (isAtStage(2)) {
                    WorldManager.getInstance();
                    if (!WorldManager.isMapExcluded() && !hasOpenPanel()) {
                        // Message 53 is sent on every call that passes this case, so repeated
                        // checks of guide 10 send it repeatedly.
                        GameThread.getInstance().getCurrentStage();
                        Stage.sendMessage(53, null);
                        return true;
                    }
                }
                return false;
            case 11:
                if (isAtStage(3) && GuideManager.getInstance().hasCompleted(6)) {
                    // Guide 11 is recorded as completed as soon as stage 3 and guide 6 hold,
                    // before the RideState check. Even when auto mode makes this call return
                    // false, the next tryStart finds 11 completed and skips it unless the tutorial
                    // can repeat. Case 12 does the same after guide 9.
                    GuideManager.getInstance().markCompleted(11);
                    if (!RideState.isAutoEnabled()) {
                        return true;
                    }
                }
                return false;
            case 12:
                if (isAtStage(3) && GuideManager.getInstance().hasCompleted(9)) {
                    GuideManager.getInstance().markCompleted(12);
                    if (!RideState.isAutoEnabled()) {
                        return true;
                    }
                }
                return false;
            case 13:
                if (isAtStage(5)) {
                    if (GuideManager.getInstance().hasCompleted(8)) {
                        return true;
                    }
                }
                return false;
            case 14:
                // Guide 14 needs no open panel and a map that is not excluded, then the
                // login-reward test; guide 15 needs only 14 done plus that test.
                if (!hasOpenPanel()) {
                    WorldManager.getInstance();
                    if (!WorldManager.isMapExcluded()) {
                        return hasLoginRewardOpen();
                    }
                }
                return false;
            case 15:
                if (!GuideManager.getInstance().hasCompleted(14)) {
                    return false;
                }
                return hasLoginRewardOpen();
            case 16:
                if (GuideManager.getInstance().hasCompleted(14) && GuideManager.getInstance().hasCompleted(15)) {
                    return true;
                }
                return false;
            case 18:
                // Guide 18 also needs a gift item from giftItemIds in the bag and mission 700 on
                // the player.
                if (isAtStage(2) && !hasOpenPanel() && AutoPathNavigator.getInstance().isActive()) {
                    player = WorldManager.getInstance().player;
                    if (player != null) {
                        // Looks for any bag item whose itemId equals one of giftItemIds. The
                        // parameter i is reused as the inner index, which is harmless because the
                        // case is already chosen.
                        Iterator it = player.getBagItems().iterator();
                        boolean found = false;
                        while (it.hasNext()) {
                            int itemId = ((PlayerItem) it.next()).itemId;
                            int[] ids = giftItemIds;
                            int length = ids.length;
                            i = 0;
                            boolean matched = found;
                            while (i < length) {
                                boolean hit = matched;
                                if (itemId == ids[i]) {
                                    hit = true;
                                }
                                i++;
                                matched = hit;
                            }
                            // found only ever moves from false to true, so after the loop it tells
                            // whether any bag item matched any gift id; for example, bag ids {7,
                            // 50585} become true on the second item.
                            found = matched;
                        }
                        if (found) {
                            return player.hasMission(700);
                        }
                    }
                }
                return false;
            case 19:
                if (isAtStage(3)) {
                    WorldManager.getInstance();
                    if (!WorldManager.isMapExcluded()) {
                        return true;
                    }
                }
                return false;
            case 20:
                if (isAtStage(5)) {
                    WorldManager.getInstance();
                    if (!WorldManager.isMapExcluded()) {
                        player = WorldManager.getInstance().player;
                        // Needs getPetCount of at least 2 while at most one entry of
                        // getOwnedPetIds is non-zero. For example, ids {12, 0, 0} count 1 and
                        // pass, while {12, 30} count 2 and fail.
                        if (player != null && player.getPetCount() >= 2) {
                            i = 0;
                            for (int petId : player.getOwnedPetIds()) {
                                if (petId != 0) {
                                    i++;
                                }
                            }
                            if (i <= 1) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            case 21:
                // Once guide 21 is recorded it never passes again; each branch logs a debug entry,
                // passing or not.
                if (!GuideManager.getInstance().hasCompleted(21)) {
                    if (!hasOpenPanel()) {
                        if (!isAtStage(2)) {
                            Logger.logDebug();
                            return false;
                        } else if (MissionHelper.hasMissionId(74)) {
                            Logger.logDebug();
                            return true;
                        } else {
                            Logger.logDebug();
                            return false;
                        }
                    }
                }
                return false;
            case 22:
                if (!isAtStage(14)) {
                    Logger.logDebug();
                    return false;
                } else if (MissionHelper.hasMissionId(74)) {
                    return true;
                } else {
                    Logger.logDebug();
                    return false;
                }
            default:
                return false;
        }
    }

    private static boolean isAtStage(int stageId) {
        Stage currentStage = GameThread.getInstance().getCurrentStage();
        if (currentStage == null || currentStage.id != stageId) {
            return false;
        }
        return true;
    }

    /**
     * Passes on stage 2 with a MainView, no open panel and an excluded map. When the map mode is
     * EXPAND, it also sends message 55 and still returns true, so the check acts on the view it
     * inspects.
     */
    private static boolean canOpenExpand() {
        if (!isAtStage(2)) {
            return false;
        }
        GameView currentView = GameThread.getInstance().getCurrentView();
        if (currentView != null && (currentView instanceof MainView)) {
            if (hasOpenPanel()) {
                return false;
            }
            WorldManager.getInstance();
            if (!WorldManager.isMapExcluded()) {
                return false;
            }
            MainView mainView = (MainView) currentView;
            if (mainView.getMapMode() == ExpandState.EXPAND && GameThread.getInstance().getCurrentStage() != null) {
                Stage.sendMessage(55, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Shared by cases 4 and 5: no game event may be running, and WorldManager must have a non-null
     * currentTarget.
     */
    private static boolean isBattleTutorialReady() {
        if (isAtStage(2)) {
            WorldManager.getInstance();
            if (WorldManager.isMapExcluded() && !hasOpenPanel() && !GameEventManager.getInstance().isEventRunning() && WorldManager.getInstance().currentTarget != null) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasLoginRewardOpen() {
        if (isAtStage(2)) {
            GameView currentView = GameThread.getInstance().getCurrentView();
            if (currentView != null && (currentView instanceof MainView)) {
                return ReminderManager.getInstance().shouldShow(ReminderType.LOGIN_REWARD);
            }
        }
        return false;
    }

    /**
     * Needs at least two models from getModelsExcluding(null, null) and mission 69. After that, a
     * null player or a stat 94 of zero or less passes, and a positive stat 94 fails.
     */
    private static boolean hasEnoughPets() {
        WorldManager.getInstance();
        ArrayList pets = WorldManager.getModelsExcluding(null, null);
        if (pets == null || pets.size() < 2 || !MissionHelper.hasMissionId(69)) {
            return false;
        }
        PlayerView player = WorldManager.getInstance().player;
        if (player == null || player.getStat(94) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * A stage view that is not a PanelContainer logs an error and counts as no open panel, the
     * same as a missing stage or view.
     */
    private static boolean hasOpenPanel() {
        PanelContainer panelContainer;
        Stage currentStage = GameThread.getInstance().getCurrentStage();
        if (currentStage == null) {
            panelContainer = null;
        } else if (currentStage.view == null) {
            panelContainer = null;
        } else if (currentStage.view instanceof PanelContainer) {
            panelContainer = (PanelContainer) currentStage.view;
        } else {
            Logger.logError();
            panelContainer = null;
        }
        if (panelContainer == null) {
            return false;
        }
        return panelContainer.getPanelCount() > 0;
    }
}
