/*
 * Battle callbacks for LadderBattleScreen: battle start posts message 1 to the current stage, and
 * is skipped when GameThread has none. Battle end calls ActionPool.obtain(131), the same call the
 * screen makes when the battle fails to start.
 */
package com.garladex.leaderboard;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

final class BattleListener implements com.garladex.battle2.BattleListener {
    final LadderBattleScreen screen;

    BattleListener(final LadderBattleScreen bs) {
        this.screen = bs;
    }

    @Override
    public final void onBattleStart() {
        Logger.logDebug();

        if(GameThread.getInstance().getCurrentStage() != null) {
            Stage.sendMessage(1, null);
        }
    }

    @Override
    public final void onBattleEnd() {
        Logger.logDebug();

        ActionPool.obtain(131);
    }
}
