/*
 * Handles a relation response. Failure dispatches event 15 and shows the server text. Ops 1 and 2
 * only show the server text. Op 3 replaces the shared RelationList contents with the received list
 * and, when the current stage is a GameScene, sends it message 33. Unknown ops are logged as
 * errors. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.actor.RelationList;
import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.stage.GameScene;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseRelation;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import java.util.List;

public final class CHandlerResponseRelation extends PacketHolder {
    public CHandlerResponseRelation(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseRelation)) {
            return 0;
        }
        ResponseRelation response = (ResponseRelation) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        byte op = response.operation;
        new StringBuilder("CHandlerResponseRelation c.op = ").append((int) op).toString();
        Logger.logDebug();
        switch (op) {
            case 1:
            case 2:
                Dialogs.showToast(response.rtText);
                return 0;
            case 3:
                List relations = response.relations;
                // A null list leaves the stored relations untouched, but a GameScene still gets
                // message 33 below.
                if (relations == null) {
                    Logger.logDebug();
                } else {
                    new StringBuilder("PlayerRelation list count=").append(relations.size()).toString();
                    Logger.logDebug();
                    // Clearing before setting makes the received list replace the stored relations
                    // rather than add to them. The dump runs after both steps.
                    RelationList.getInstance().clearRelations();
                    RelationList.getInstance().setRelations(relations);
                    RelationList.getInstance().dump();
                }
                Stage curStage = GameThread.getInstance().getCurrentStage();
                // Only a GameScene is sent message 33; other stage types and a null stage get no
                // message.
                if (curStage != null && (curStage instanceof GameScene)) {
                    Stage.sendMessage(33, null);
                    return 0;
                }
                return 0;
            default:
                new StringBuilder("CHandlerResponseRelation, unknown op=").append((int) op).toString();
                Logger.logError();
                return 0;
        }
    }
}
