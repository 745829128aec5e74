/*
 * Copies the timestamp of a ResponseBattleSync reply into the turnCount of WorldManager's current
 * BattleInfo. rtCode is not examined.
 */
package com.garladex.handler.response;

import com.garladex.battle.BattleInfo;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBattleSync;

public final class PlanValueHandler extends PacketHolder {
    public PlanValueHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseBattleSync) {
            final ResponseBattleSync response = (ResponseBattleSync) this.packet;
            final BattleInfo battleInfo = WorldManager.getInstance().battleInfo;
            // With a null battleInfo nothing is written, and the result is still 0.
            if (battleInfo != null) {
                battleInfo.turnCount = response.timestamp;
            }
        }
        return 0;
    }
}
