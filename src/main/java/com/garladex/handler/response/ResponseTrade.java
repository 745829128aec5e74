/*
 * Handles a trade-good response by op code, keeping the shared TradeGoodCache in step with the
 * response and updating the current stage. Failure dispatches event 15 and shows the server text.
 * Ops 11 and 12 remove one good from the cache, op 13 merges a good list into the index-keyed map,
 * and op 14 fills the id-keyed map from the response list. Each of these ops then messages the
 * stage. getType always returns 0.
 */
package com.garladex.handler.response;

import android.util.SparseArray;

import com.garladex.R;
import com.garladex.actor.TradeGoodCache;
import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.text.Descriptions;
import com.garladex.stage.GameScene;
import com.garladex.stage.TradeHouseStage;

import empire.common.data.TradeGood;
import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseTradeGood;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;
import app.util.Logger;

import java.util.List;

public final class ResponseTrade extends PacketHolder {
    public ResponseTrade(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseTradeGood)) {
            return 0;
        }
        ResponseTradeGood response = (ResponseTradeGood) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        byte op = response.operation;
        int goodId = response.goodId;
        new StringBuilder("tradeGoodID = ").append(goodId).toString();
        Logger.logDebug();
        // Ops 1 to 3 need no client action beyond the failure check above.
        switch (op) {
            case 1:
            case 2:
            case 3:
                break;
            case 10:
                EventDispatcher.getInstance().dispatch(3);
                Dialogs.showToast(response.rtText);
                break;
            case 11:
            case 12:
                TradeGood good = null;
                // Op 12 differs from op 11 by also dispatching event 3 and sending message 4 with
                // the removed good.
                if (op == 12) {
                    EventDispatcher.getInstance().dispatch(3);
                }
                Dialogs.showToast(response.rtText);
                // The good is read before removeGood so that op 12 can still pass it to the stage
                // after it has left the cache.
                good = TradeGoodCache.getInstance().getGoodById(goodId);
                TradeGoodCache.getInstance().removeGood(goodId);
                if (GameThread.getInstance().getCurrentStage() != null) {
                    Stage.sendMessage(2, null);
                    if (op == 12) {
                        Stage.sendMessage(4, good);
                        return 0;
                    }
                }
                break;
            case 13:
                Logger.logDebug();
                List newGoods = response.goodList;
                // Example: a null or empty goodList shows the trade_flush toast whatever the cache
                // holds, because a map size is never below 0.
                boolean dumpAllGoods = newGoods == null || newGoods.size() <= 0;
                SparseArray goodsByIndex = TradeGoodCache.getInstance().getGoodsByIndex();
                if (dumpAllGoods && goodsByIndex.size() >= 0) {
                    Dialogs.showToast(Descriptions.resourceString(R.string.trade_flush));
                }
                // The static addGoods merges the new list into the index-keyed map fetched above.
                TradeGoodCache.addGoods(goodsByIndex, newGoods);
                TradeGoodCache.getInstance().getGoodsByIndex();
                Stage curStage = GameThread.getInstance().getCurrentStage();
                // A TradeHouseStage gets message 1. A GameScene instead gets a Packet with code 96
                // handed to ActionPool.recycle.
                if (curStage != null && (curStage instanceof TradeHouseStage)) {
                    Stage.sendMessage(1, null);
                }
                if (curStage != null && (curStage instanceof GameScene)) {
                    Logger.logDebug();
                    ActionPool.recycle(new Packet(96));
                    break;
                }
                break;
            case 14:
                List ownList = response.goodList;
                // Op 14 uses the id-keyed map, which is separate from the index-keyed map used by
                // op 13, and dumps it after filling.
                SparseArray goodsById = TradeGoodCache.getInstance().getGoodsById();
                TradeGoodCache.getInstance().fillGoods(goodsById, ownList);
                TradeGoodCache.getInstance().dumpGoods(goodsById);
                Logger.logDebug();
                if (GameThread.getInstance().getCurrentStage() != null) {
                    Stage.sendMessage(2, null);
                    break;
                }
                break;
            // Unknown ops are logged as errors and change nothing.
            default:
                new StringBuilder("CHandlerResponseTrade, unknown op=").append((int) op).toString();
                Logger.logError();
                break;
        }
        return 0;
    }
}
