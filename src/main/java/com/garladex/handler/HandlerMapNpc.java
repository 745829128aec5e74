/*
 * Handles a ControlMapNPC packet by adding its npcIndex to the world map's hideNPCList, then
 * walking the whole list to build one debug line per entry. Any other packet does nothing, and the
 * result is always 0.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlMapNPC;
import empire.common.control3.PacketHolder;
import java.util.Iterator;

public final class HandlerMapNpc extends PacketHolder {
    public HandlerMapNpc(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ControlMapNPC) {
            ControlMapNPC control = (ControlMapNPC) this.packet;

            short action = control.npcIndex;
            String message = "XXXDun CHandlerMapNPC npcIndex =" + action;
            Logger.logDebug();

            // The index is boxed as a Short, and the loop below casts each element back to Short,
            // so any other element type in the list would throw a ClassCastException there.
            WorldManager.getInstance().mapInfo.hideNPCList.add(Short.valueOf(action));
            Iterator iterator = WorldManager.getInstance().mapInfo.hideNPCList.iterator();
            while (iterator.hasNext()) {
                String hideMessage = "XXXDun hide = " + ((Short) iterator.next()).shortValue();
                Logger.logDebug();
            }
        }
        return 0;
    }
}
