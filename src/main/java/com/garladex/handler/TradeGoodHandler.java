/*
 * Applies trade-house changes from a ControlTradeHouse to the TradeGoodCache singleton. Op 1 puts
 * the carried good and op 2 removes it by id. Whatever the op, stage message 2 is sent while a
 * stage is active.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.TradeGoodCache;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlTradeHouse;
import empire.common.control3.PacketHolder;
import empire.common.data.TradeGood;

/**
 * 交易行
 */
public final class TradeGoodHandler extends PacketHolder {
    
    
    public TradeGoodHandler(final ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlTradeHouse)) {
            return 0;
        }
        final ControlTradeHouse c = (ControlTradeHouse)packet;
        final byte op = c.op;
        final TradeGood tg = c.good;
        new StringBuilder("tradeGood = ").append(tg);
        Logger.logDebug();
        switch (op) {
            case 1: {
                TradeGoodCache.getInstance().putGood(tg);
                break;
            }
            case 2: {
                final TradeGoodCache cache = TradeGoodCache.getInstance();
                // Op 2 needs the good only for its id; a null good removes nothing.
                if (tg != null) {
                    cache.removeGood(tg.id);
                }
                break;
            }
        }
        
        // Any other op value leaves the cache unchanged but still triggers message 2.
        if (GameThread.getInstance().getCurrentStage() != null) {
            Stage.sendMessage(2, null);
        }
        return 0;
    }
}
