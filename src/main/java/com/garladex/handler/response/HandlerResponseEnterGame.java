/*
 * Processes the region login reply. On success it copies the account's uid, session and character
 * list into SessionState, and the server list and server id into RegionManager and WorldManager.
 * It then returns a code from the character and update checks, or 0 after either messaging stage
 * 113 or logging in over the socket. A negative rtCode only notifies the client with code 3 and
 * returns 0.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.analytics.NewbieHelper;
import com.garladex.handler.UiNotifier;
import com.garladex.actor.SessionState;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginController;
import com.garladex.login.RegionManager;
import com.garladex.launch.UpdateGate;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseLoginRegion;
import empire.common.data.Player;
import empire.common.control3.PacketHolder;

public final class HandlerResponseEnterGame extends PacketHolder {
    public HandlerResponseEnterGame(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseLoginRegion)) {
            return 0;
        }
        ResponseLoginRegion c = (ResponseLoginRegion) this.packet;
        if (c.rtCode < 0) {
            UiNotifier.notifyClient(3, c.rtText);
            return 0;
        }
        SessionState sessionState = SessionState.getInstance();
        // The fields are mapped as they stand: uid goes to serverName, and userSession goes to
        // areaId.
        sessionState.serverName = c.loginInfo.uid;
        sessionState.areaId = c.loginInfo.userSession;
        sessionState.characters = c.playerList;
        RegionManager.getInstance().servers = c.serverList;
        RegionManager.getInstance().selectedRegionId = c.loginInfo.serverId;
        WorldManager.serverId = c.loginInfo.serverId;

        NewbieHelper.getInstance().logStep(1);
        int charCount = c.playerList.size();
        // Example: an account with an empty playerList returns 114 before any selection or update
        // check runs.
        if (charCount == 0) {
            return 114;
        }
        Player selChar = sessionState.getSelectedCharacter();
        if (selChar == null) {
            return 115;
        }
        long mapId = selChar.getMapId();
        UpdateGate.getInstance();
        // The selected character's map id is the one checked. An update requirement routes
        // to 115, the same code as a missing selection.
        if (UpdateGate.isUpdateNeeded(mapId)) {
            return 115;
        }
        app.core.Stage curState = GameThread.getInstance().getCurrentStage();
        // With no current stage the reply ends with 0 and no login step.
        if (curState == null) {
            return 0;
        }
        // A current stage with id 113 is sent message 2 instead of logging in over the socket.
        if (curState.id == 113) {
            app.core.Stage.sendMessage(2, null);
            return 0;
        }
        LoginController.loginViaSocket();

        return 0;
    }
}
