/*
 * Stores a ControlNotify value according to notifyType. Type 1 sets the trade-good cache's
 * tradeVersion and raises the traded-profit reminder, types 4, 3 and 2 set the inventory's max,
 * min and extra values, and type 5 marks the pet cache loaded. The type tests are separate ifs
 * rather than an else chain. Always returns 0.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.Inventory;
import com.garladex.actor.PetCache;
import com.garladex.actor.TradeGoodCache;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlNotify;
import empire.common.control3.PacketHolder;

public final class HandlerNotify extends PacketHolder {
    public HandlerNotify(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ControlNotify) {
            ControlNotify control = (ControlNotify) this.packet;
            int value = control.value;
            String notifyLog = "CHandlerNotify, type=" + control.notifyType + "  value=" + value;
            Logger.logDebug();

            if (control.notifyType == ControlNotify.NOTIFY_TYPE_1) {
                TradeGoodCache.getInstance().tradeVersion = value;

                // The getInstance result is discarded, and triggerReminder is called statically.
                WorldManager.getInstance();
                WorldManager.triggerReminder(ReminderType.TRADED_PROFIT);
            }

            if (control.notifyType == ControlNotify.NOTIFY_TYPE_4) {
                String mailLog = "###TYPE_PLAYER_MAIL:" + control.value;
                Logger.logDebug();
                Inventory.getInstance().setMaxValue(value);
            }

            if (control.notifyType == ControlNotify.NOTIFY_TYPE_3) {
                String mailLog = "###TYPE_GM_MAIL:" + control.value;
                Logger.logDebug();
                Inventory.getInstance().setMinValue(value);
            }

            if (control.notifyType == ControlNotify.NOTIFY_TYPE_2) {
                String mailLog = "###TYPE_SYSTEM_MAIL:" + control.value;
                Logger.logDebug();
                Inventory.getInstance().setExtraValue(value);
            }

            if (control.notifyType == ControlNotify.NOTIFY_TYPE_5) {
                String rewardLog = "###TYPE_PET_WIKI_REWARD:" + control.value;
                Logger.logDebug();
                // Type 5 uses the value only in the log line and otherwise just sets the loaded
                // flag.
                PetCache.getInstance().loaded = true;
            }
        }
        return 0;
    }
}
