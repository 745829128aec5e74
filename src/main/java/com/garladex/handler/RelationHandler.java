/*
 * Handles a ControlRelation by its op. Op 1 only logs the relation it carries. Op 2 removes the
 * relation for c.playerId from the RelationList singleton and sends stage message 34 while a stage
 * is active. Other op values do nothing beyond the debug log.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.RelationList;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlRelation;
import empire.common.control3.PacketHolder;

public final class RelationHandler extends PacketHolder {
    
    public RelationHandler(final ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlRelation)) {
            return 0;
        }
        
        final ControlRelation c = (ControlRelation)packet;
        new StringBuilder("ChandlerRelation: c.op=").append(c.op);
        Logger.logDebug();
        switch (c.op) {
            case 1: {
                // For op 1, c.relation must be non-null, since toString is called on it directly.
                new StringBuilder("handleAddRelation: ").append(c.relation.toString());
                Logger.logDebug();
                break;
            }
            case 2: {
                final int id = c.playerId;
                new StringBuilder("handleRemoveRelation: ").append(id);
                Logger.logDebug();
                RelationList.getInstance().removeRelation(id);
                // The list is updated before message 34 goes out, and the message is skipped when
                // no stage is current.
                if (GameThread.getInstance().getCurrentStage() != null) {
                    Stage.sendMessage(34, null);
                }
                break;
            }
        }
        return 0;
    }
}
