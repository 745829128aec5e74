/*
 * Moves another player's map actor to the grid cell (gx, gy) carried by a Move packet, and ignores
 * packets carrying the local player's own id. In the game scene, a visible actor whose team slot
 * isn't active is moved with tryMove. In every other case the cell is written as attributes 11 and
 * 12 on the first model of the actor's group, and the group then syncs its models. Always returns
 * 0.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.util.Logger;
import com.garladex.actor.GroupManager;
import com.garladex.actor.MapActor;
import com.garladex.actor.ModelQueue;
import com.garladex.stage.GameScene;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.Move;
import empire.common.control3.PacketHolder;

public final class HandlerMove extends PacketHolder {
    public HandlerMove(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof Move) {
            Move c = (Move) this.packet;
            int id = c.playerId;
            if (id != WorldManager.playerId) {
                byte tx = c.gx;
                byte ty = c.gy;
                MapActor model = WorldManager.getInstance().getActor(id);
                // An actor id the world doesn't know is logged and the move is dropped.
                if (model == null) {
                    String nullLog = "CHandlerMove, model is null, id =" + id;
                    Logger.logError();
                } else {
                    boolean isLanding = false;
                    app.core.Stage curState = GameThread.getInstance().getCurrentStage();

                    // Outside the game scene, or for team-slot or invisible actors, the group's first model is updated instead
                    if (!((curState != null && curState instanceof GameScene))) {
                        isLanding = true;
                    } else if (model.isTeamSlotActive()) {
                        isLanding = true;
                    } else {
                        isLanding = !model.isVisible2();
                    }

                    // If the actor has no group, or the group has no first model, the move is
                    // dropped silently.
                    if (isLanding) {
                        ModelQueue group = GroupManager.getInstance().findGroup(model);
                        if (group != null) {
                            MapActor first = group.getFirstModel();
                            if (first != null) {
                                first.setAttribute(11, tx);
                                first.setAttribute(12, ty);
                                group.syncModels();
                            }
                        }
                    } else {
                        model.tryMove(tx, ty);
                    }
                }
            }
        }
        return 0;
    }
}
