/*
 * Applies one appearance change to an actor on the map. The packet names an actor id, a part id
 * and a value. The actor is found through WorldManager, the value is written into its Appearance
 * with setPart, and the actor's sprite is rebuilt with createSprite(false). A missing actor or
 * appearance is logged as an error and nothing changes.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.MapActor;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlAlterIcon;
import empire.common.control3.PacketHolder;
import empire.common.data.Appearance;

public final class AlterIconHandler extends PacketHolder {

    public AlterIconHandler(final ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        // A null packet, or one that is not a ControlAlterIcon, is ignored, and every path returns
        // 0.
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlAlterIcon)) {
            return 0;
        }
        
        final ControlAlterIcon c = (ControlAlterIcon)packet;
        new StringBuilder("CHandlerAlterIcon, id=").append(c.playerId).append(" attrID=").append(c.attrId).append(" v=").append(c.changeValue);
        Logger.logDebug();
        
        final MapActor model = WorldManager.getInstance().getActor(c.playerId);
        if (model == null) {
            new StringBuilder("AlterIcon, model is null, modelID=").append(c.playerId);
            Logger.logError();
        }
        else {
            final byte iconID = c.attrId;
            final int iconValue = c.changeValue;
            if (model != null) {
                final Appearance icon = model.getAppearance();
                if (icon == null) {
                    new StringBuilder("CHandlerAlterIcon.updateModelSprite, icon is null, modelID=").append(model.getModelId());
                    Logger.logError();
                }
                else {
                    // createSprite runs only after setPart has succeeded, so an actor with no
                    // Appearance keeps its current sprite.
                    icon.setPart(iconID, iconValue);
                    model.createSprite(false);
                }
            }
            
        }
        
        return 0;
    }
}
