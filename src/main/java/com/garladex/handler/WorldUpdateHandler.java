/*
 * Receives a battle start and stores its data as the pending battle in WorldManager. It then picks
 * how to begin the battle from the current stage. Stage 3 flushes pending battle events, and stage
 * 13 starts the ladder battle screen. Any other stage calls startBattleFromPending. The pending
 * battle is always stored before any of these paths runs.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.GameView;
import app.core.Stage;
import app.util.Logger;
import com.garladex.battle3.BattleManager;
import com.garladex.gesture.WorldManager;
import com.garladex.leaderboard.LadderBattleScreen;
import empire.common.battle.BattleData;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlBattleStart;
import empire.common.control3.PacketHolder;

public final class WorldUpdateHandler extends PacketHolder
{
    public WorldUpdateHandler( final ControlMessage pkg )
    {
        super( pkg );
    }

    @Override
    public final int getType()
    {
        if( this.packet == null )
        {
            return 0;
        }

        if( !( this.packet instanceof ControlBattleStart ) )
        {
            return 0;
        }

        final BattleData battle = ( (ControlBattleStart) this.packet ).battle;
        if( battle == null )
        {
            Logger.logError();
            return 0;
        }

        // A null battle is logged and not stored, so any earlier pending battle stays in place.
        WorldManager.getInstance().setPendingBattle( battle );

        final Stage s = GameThread.getInstance().getCurrentStage();
        // Stage 3 flushes pending battle events and skips startBattleFromPending.
        if( s.id == 3 )
        {
            BattleManager.getInstance().flushPendingEvents();
            return 0;
        }

        // start ladder battle immediately
        if( s.id == 13 )
        {
            Logger.logDebug();

            final GameView view = s.view;
            // In stage 13, a view that is not a LadderBattleScreen starts nothing here and returns
            // 0 with the battle still stored as pending.
            if( view != null && view instanceof LadderBattleScreen )
            {
                ( (LadderBattleScreen) s.view ).startBattle();
                return 0;
            }
            return 0;
        }

        // Only other stages get startBattleFromPending's return code.
        return WorldManager.getInstance().startBattleFromPending();
    }
}
