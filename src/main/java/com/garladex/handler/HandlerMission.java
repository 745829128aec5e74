/*
 * Applies a ControlMission packet to the local player's missions, choosing the action by opType.
 * Op 1 accepts the sent PlayerMission, 2 deletes, 4 adds to a target, 5 sets a target and queues a
 * progress toast, 6 completes, 7 resets and refreshes the available missions, and 3 does nothing.
 * A game refresh is sent first for every packet, whatever its type. When a player exists and the
 * switch has run, a current stage with id 2 is sent message 11. Mission analytics fire only for
 * difficulty-0 missions while StatsManager.loggingEnabled is set.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.mission.io.MissionManager;
import app.mission.model.MissionCondition;
import app.mission.model.MissionInfo;
import app.util.Logger;
import app.analytics.FlurryEventLogger;
import app.analytics.StatsManager;
import com.app.analytics2.Mission;
import com.garladex.event.GameEventManager;
import com.garladex.mission.MissionHelper;
import com.garladex.mission.MissionTracker;
import com.garladex.actor.PlayerView;
import com.garladex.text.MissionText;
import com.garladex.ui.UiHelper;
import com.garladex.gesture.AutoPathNavigator;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlMission;
import empire.common.data.PlayerMission;
import empire.common.control3.PacketHolder;

public final class HandlerMission extends PacketHolder {
    public HandlerMission(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        UiHelper.sendGameRefresh();
        if (this.packet != null && this.packet instanceof ControlMission) {
            ControlMission c = (ControlMission) this.packet;
            PlayerView player = WorldManager.getInstance().player;

            // A missing player is only logged, so no op runs and no stage message is sent.
            if (player == null) {
                Logger.logError();
            } else {
                switch (c.opType) {
                    case 1:
                        PlayerMission playerMission = c.playerMission;
                        if (playerMission != null) {
                            if (playerMission == null) {
                                Logger.logError();
                            } else {
                                String acceptLog = "CHandlerMission.handleAcceptMission: missionID=" + playerMission.missionId;
                                Logger.logDebug();
                                // The accepted id is stored as the navigator's pendingId before
                                // the mission is added to the player.
                                AutoPathNavigator.getInstance().pendingId = playerMission.missionId;
                                MissionHelper.acceptMission(player, playerMission);
                                FlurryEventLogger.getInstance();
                                FlurryEventLogger.logMissionAccept(playerMission.missionId);
                            }
                            // The tracker may be absent; when it is present, it records this
                            // mission as the last one accepted.
                            MissionTracker missionTracker = WorldManager.getInstance().missionTracker;
                            if (missionTracker != null) {
                                missionTracker.setLastAccepted(playerMission.missionId);
                            }
                            // Accepting a mission also completes whatever game event is current.
                            GameEventManager.getInstance().completeEvent(GameEventManager.getInstance().getCurrentEvent());

                            int missionIdParam = playerMission.missionId;
                            MissionInfo minfo = MissionManager.getMission(playerMission.missionId);
                            // Example: accepting mission 300 with difficulty 0 while logging is on
                            // calls Mission.begin("300"). A mission that MissionManager doesn't
                            // know is skipped.
                            if (minfo != null && minfo.getDifficulty() == 0 && StatsManager.loggingEnabled) {
                                Mission.begin("" + missionIdParam);
                            }
                        }
                        break;
                    case 2:
                        int missionId = c.missionId;
                        // The info is read before the delete. Case 2 then closes the analytics
                        // mission that case 1 began, under the same difficulty-0 and logging test.
                        MissionInfo mInfo = MissionManager.getMission(missionId);
                        MissionHelper.deleteMission(player, missionId);

                        if (mInfo != null && mInfo.getDifficulty() == 0 && StatsManager.loggingEnabled) {
                            Mission.complete("" + missionId);
                        }
                        break;
                    case 3:
                        break;
                    case 4:
                        // Cases 4 to 7 reuse the missionId and idx locals declared in earlier
                        // cases, because a switch body is one scope.
                        missionId = c.missionId;
                        byte idx = c.targetIdx;
                        int add = c.changeValue;

                        MissionHelper.addMissionTarget(player, missionId, idx, add);
                        String addLog = "CHandlerMission.handleAddTarget: missionID=" + missionId + " idx=" + idx + " add=" + add;
                        Logger.logDebug();
                        break;
                    case 5:
                        missionId = c.missionId;
                        idx = c.targetIdx;
                        int value = c.changeValue;

                        MissionHelper.setMissionTarget(player, missionId, idx, value);
                        // Example: setting target 0 to 3 on a condition whose amount is 5 leaves
                        // pendingToast as the reward text followed by ":3/5". No toast is queued
                        // if the mission or its condition is unknown.
                        MissionInfo info = MissionManager.getMission(missionId);
                        if (info != null) {
                            MissionCondition target = info.getCondition(idx);
                            if (target != null) {
                                WorldManager.getInstance().pendingToast = MissionText.describeReward(target, false) + ":" + value + '/' + target.amount;
                            }
                        }
                        break;
                    case 6:
                        missionId = c.missionId;
                        MissionHelper.completeMission(player, missionId);
                        String nextLog = "CHandlerMission.handleSetNextMission: missionID=" + missionId;
                        Logger.logDebug();
                        break;
                    case 7:
                        missionId = c.missionId;
                        // Unlike the other ops, the reset is applied to the player directly rather
                        // than through MissionHelper.
                        player.resetMission(missionId);
                        MissionHelper.refreshAvailableMissions();
                        String resetLog = "CHandlerMission.handleResetMission: missionID=" + missionId;
                        Logger.logDebug();
                        break;
                    default:
                        // Unknown ops are logged as errors, yet still reach the stage message
                        // below like any other op.
                        String unknownLog = "CHandlerMission, unknown op:" + c.opType;
                        Logger.logError();
                        break;
                }

                // curState is used without a null check, so this step expects a current stage
                // whenever a player exists.
                app.core.Stage curState = GameThread.getInstance().getCurrentStage();
                if (curState.id == 2) {
                    Stage.sendMessage(11, null);
                }
            }
        }
        return 0;
    }
}
