/*
 * Handles ResponseLadder replies for the ladder screen. Op 1 loads the ladder list and challenge
 * data, then returns 12 unless the current stage already has id 12, in which case that stage is
 * sent 103. Op 5 loads the history and sends 105 to stage 12. Ops 2 and 4 store the player's
 * ladder data and the decoded rankings; on failure they instead send an op-1 MsgLadderBattle
 * request. Op 3 sends the array request on success. Non-empty rtText is toasted on each path that
 * reaches the end.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import com.garladex.actor.LadderData;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import empire.common.codec.ControlDecoder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseLadder;
import empire.common.control3.PacketHolder;
import empire.common.message.MsgLadderBattle;
import java.util.List;

public final class HandlerResponseShop extends PacketHolder {
    public HandlerResponseShop(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseLadder)) {
            return 0;
        }
        ResponseLadder c = (ResponseLadder) this.packet;

        // Ops 1 and 5 read currentStage.id without a null check, so those ops need a current
        // stage.
        app.core.Stage currentStage = GameThread.getInstance().getCurrentStage();
        switch (c.op) {
            case 1:
                LadderData.getInstance().setFriends(c.ladderList);
                LadderData.getInstance().setDataSource(c.challengeData);
                if (currentStage.id != 12) {
                    return 12;
                }
                Stage.sendMessage(103, null);
                break;
            case 2:
            case 4:
                if (c.rtCode < 0) {
                    // For a failed op 2 or 4, the default notice appears only when the send
                    // reports success.
                    if (NetworkConnection.send(MsgLadderBattle.createOp1())) {
                        UiHelper.showDefaultNotice();
                    }
                    break;
                }
                LadderData.getInstance().setPlayer(c.ladderData);
                // The decoded battleData becomes the rankings. The thread then begins
                // exiting, and 13 is returned without the toast.
                List list = ControlDecoder.decode(c.battleData);
                LadderData.getInstance().setRankings(list);
                GameThread.getInstance().beginExit();
                return 13;
            case 3:
                // The array request is sent only for a non-negative rtCode, and the notice shows
                // only when that send succeeds; both outcomes fall to the toast.
                if (c.rtCode >= 0 &&
                        LoginPacketSender.sendArrayRequest(LadderData.getInstance().getCurrentIndex(), LadderData.getInstance().getScores(), LadderData.getInstance().getServerScores())) {
                    UiHelper.showDefaultNotice();
                    break;
                }
                break;
            case 5:
                LadderData.getInstance().setHistory(c.ladderList);
                if (currentStage.id == 12) {
                    Stage.sendMessage(105, null);
                }
                break;
        }
        // A null or empty rtText shows no toast; the paths that return 12 or 13 never reach this
        // point.
        if ((c.rtText != null) && (!"".equals(c.rtText))) {
            Dialogs.showToast(c.rtText);
        }
        return 0;
    }
}
