/*
 * Keeps the local player's known item formulas in step with the server. Op 1 adds every id in the
 * packet's list. Op 2 removes a single id and refreshes stage 7. Without a player, or for any
 * other op, nothing changes. Every path returns 0.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlItemFormula;
import empire.common.control3.PacketHolder;
import java.util.List;

public final class ItemFormulaHandler extends PacketHolder
{
    public ItemFormulaHandler( final ControlMessage pkg )
    {
        super( pkg );
    }

    @Override
    public final int getType()
    {
        if( this.packet == null || !( this.packet instanceof ControlItemFormula ) )
        {
            return 0;
        }

        final ControlItemFormula c = (ControlItemFormula) this.packet;

        String strDebug = "CHandlerItemFormula=" + c.toString();
        Logger.logDebug();

        final PlayerView player = WorldManager.getInstance().player;
        if( player == null )
        {
            return 0;
        }

        switch( c.op )
        {
        case 1:
        {
            // The raw list is read as Integer elements. A null list is logged and adds nothing.
            final List lFormulaIDList = c.formulaList;
            if( lFormulaIDList == null )
            {
                Logger.logError();
                break;
            }

            for( Integer studyFormulaID : (List<Integer>) lFormulaIDList )
            {
                player.addItemFormula( studyFormulaID.intValue() );
            }
            break;
        }
        case 2:
        {
            final int studyFormulaID = c.formulaId;
            // The formula is removed before the stage check, so a missing stage only skips the
            // refresh, not the removal.
            player.removeItemFormula( studyFormulaID );

            Stage stage = GameThread.getInstance().getCurrentStage();
            if( stage == null )
            {
                Logger.logError();
                break;
            }

            // Only stage 7 gets message 3; any other stage just logs.
            if( stage.id == 7 )
                Stage.sendMessage( 3, null );
            else
                Logger.logDebug();
            break;
        }
        default:
            break;
        }

        return 0;
    }

}
