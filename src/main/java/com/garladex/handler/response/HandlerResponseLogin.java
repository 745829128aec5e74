/*
 * Finishes entering the game after a ResponseLoginGame succeeds. It takes the player id from the
 * player model that must already exist, stores the session id and login-reward flags, saves game
 * data, and reports login stats from the cached session and region data before both caches are
 * reset. It then attaches the download listener, marks WorldManager.loggedIn, and returns 2 unless
 * the current stage is a ConfigCheckStage. Failures dispatch event 15 and toast rtText; a missing
 * player model is logged, and both return 0.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.util.Logger;
import app.analytics.NewbieHelper;
import app.analytics.StatsManager;
import com.garladex.bgm.EventDispatcher;
import com.garladex.mission.MissionHelper;
import com.garladex.actor.PlayerView;
import com.garladex.actor.SessionState;
import com.garladex.login.RegionManager;
import com.garladex.stage.flow.ConfigCheckStage;
import com.garladex.download.AsyncDownloader;
import com.garladex.download.DownloadNotice;
import com.garladex.ui.Dialogs;
import com.garladex.ui.GameDataStore;
import com.garladex.login2.LayoutHelper;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseLoginGame;
import empire.common.data.LoginGameInfo;
import empire.common.data.Player;
import empire.common.data.ServerInfo;
import empire.common.control3.PacketHolder;
import java.util.List;

public final class HandlerResponseLogin extends PacketHolder {
    public HandlerResponseLogin(ControlMessage packet) {
        super(packet);
    }

    /**
     * Picks the highest level (attribute 1) and the smallest non-zero character id from the cached
     * characters, finds the name of the server whose type equals regionId, and passes them to the
     * stats tracker. Example: characters with id 7 at level 20 and id 3 at level 35 give
     * selectedId 3 and maxLevel 35. A null list leaves both values at 0.
     */
    private static void updateLoginState(String serverName, List servers, int regionId, List characters) {
        int maxLevel = 0;
        int selectedId = 0;

        if (characters != null) {
            int smallestId = 0;
            int highestLevel = 0;

            for (Player character : (List<Player>) characters) {
                if (character != null) {
                    int lv = character.getAttr(1);
                    if (highestLevel < lv) {
                        highestLevel = lv;
                    }
                    // Zero means unset, so the first character's id is taken and any later,
                    // smaller id replaces it.
                    smallestId = (smallestId == 0 || smallestId > character.id) ? character.id : smallestId;
                }
            }

            maxLevel = highestLevel;
            selectedId = smallestId;
        }

        WorldManager worldManager = WorldManager.getInstance();
        PlayerView playerView = worldManager.player;
        // playerView is used without a null check; getType has already returned when the player
        // was null.
        Player player = playerView.getPlayer();
        if (player != null) {
            // Logging is on only when the selected id equals the player model's id. With no
            // player model, loggingEnabled keeps its old value and no step is tracked.
            if (selectedId == player.id) {
                String compareLog = "### ==" + selectedId + "," + player.id;
                Logger.logDebug();
                StatsManager.loggingEnabled = true;
            } else {
                String compareLog = "### !=" + selectedId + "," + player.id;
                Logger.logDebug();
                StatsManager.loggingEnabled = false;
            }

            String areaName = "";
            if (servers != null) {
                for (ServerInfo s : (List<ServerInfo>) servers) {
                    if (s != null) {
                        // There is no break, so when several servers share the type the last match
                        // wins; with no match, areaName stays empty.
                        areaName = s.type == regionId ? s.name : areaName;
                    }
                }
            }

            StatsManager.getInstance().trackStep(serverName, "", areaName, maxLevel);
        }
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseLoginGame)) {
            return 0;
        }
        ResponseLoginGame c = (ResponseLoginGame) this.packet;
        if (c.rtCode < 0) {
            EventDispatcher.getInstance().dispatchEvent(15);
            Dialogs.showToast(c.rtText);
            return 0;
        }
        WorldManager worldManager = WorldManager.getInstance();
        if (worldManager.player == null) {
            Logger.logError();
            return 0;
        }
        // The model id is cast to int and becomes the static playerId that other handlers, such as
        // HandlerMove, compare packet ids against.
        WorldManager.playerId = (int) worldManager.player.getModelId();
        String loginLog = "CHandlerResponse: login game. pid=" + WorldManager.playerId + " player=" + WorldManager.getInstance().player;
        Logger.logDebug();

        LoginGameInfo loginGameInfo = c.loginGameInfo;
        if (loginGameInfo != null) {
            worldManager.sessionId = loginGameInfo.sessionId;
            // loginRewardClaimed is only ever set to true here, while loginRewardAvailable is
            // overwritten with the flag either way.
            if (loginGameInfo.isHashLoginReward) {
                worldManager.loginRewardClaimed = true;
            }
            WorldManager.getInstance().loginRewardAvailable = loginGameInfo.isHashLoginReward;
            WorldManager.getInstance();
            WorldManager.triggerReminder(ReminderType.LOGIN_REWARD);
            WorldManager.getInstance();
            WorldManager.triggerReminder(ReminderType.PAYMENT_REWARD);
        }

        RegionManager regionManager = RegionManager.getInstance();
        // The default region changes only when a region is selected, and it is copied before
        // GameDataStore.save runs.
        if (regionManager.selectedRegion != null) {
            regionManager.defaultRegion = regionManager.selectedRegion;
        }
        GameDataStore.save();

        // The method reads SessionState and RegionManager, so it runs before both are reset below.
        updateLoginState(SessionState.getInstance().serverName, RegionManager.getInstance().servers, RegionManager.getInstance().selectedRegionId, SessionState.getInstance().characters);

        SessionState.getInstance().reset();
        RegionManager.getInstance().reset();
        LayoutHelper.releaseBackdrop();

        WorldManager.getInstance();
        // Newbie step 5 is logged only on the starting (no-download) maps. The background download is
        // only started elsewhere, and only when not yet finished.
        if (WorldManager.isMapExcluded()) {
            NewbieHelper.getInstance().logStep(5);
        }

        MissionHelper.refreshSchedule();
        // The world shows the background download (GameScene runs it off the tutorial maps); logout
        // takes the listener away again.
        AsyncDownloader.getInstance().setListener(new DownloadNotice());
        // The listener above is attached even when no download starts here.
        if (!WorldManager.isMapExcluded() && !AsyncDownloader.getInstance().finished) {
            AsyncDownloader.getInstance().tryStartDownload();
        }

        WorldManager.loggedIn = true;
        app.core.Stage curState = GameThread.getInstance().getCurrentStage();
        // A ConfigCheckStage gets 0; any other stage, or none at all, gets 2.
        if ((curState instanceof ConfigCheckStage)) {
            return 0;
        }
        return 2;
    }
}
