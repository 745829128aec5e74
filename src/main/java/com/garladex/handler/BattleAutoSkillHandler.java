/*
 * Applies auto-skill settings from the server. Op 1 stores the player's auto-skill array on the
 * player view and notifies the client. Op 2 updates one pet's battle skill and copies the packet's
 * skill array into that pet's extra values. Nothing happens unless a stage is current, and unknown
 * ops are ignored. Every path returns 0.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import com.garladex.actor.PlayerView;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlSetAutoSkill;
import empire.common.control3.PacketHolder;
import empire.common.data.PetData;

public final class BattleAutoSkillHandler extends PacketHolder
{
    public BattleAutoSkillHandler( final ControlMessage pkg )
    {
        super( pkg );
    }

    /**
     * A null player ends the call before anything is stored, logged or sent to the client.
     */
    private static void applySkills( final int[] skills )
    {
        final PlayerView player = WorldManager.getInstance().player;
        if( player == null )
        {
            return;
        }

        player.setPropertyValues( skills );

        Logger.logDebug();
        for( int i = 0, len = skills.length; i < len; ++i )
        {
            String strDebug = "" + skills[i];
            Logger.logDebug();
        }

        UiNotifier.notifyClient( 2, null );
    }

    @Override
    public final int getType()
    {
        if( packet == null || !( packet instanceof ControlSetAutoSkill ) )
        {
            return 0;
        }

        final ControlSetAutoSkill c = (ControlSetAutoSkill) packet;
        short op = c.op;
        int[] autoSkills = c.autoSkills;

        String strDebug = "CHandlerBattleSetAutoSkill: c.op=" + op;
        Logger.logDebug();

        final Stage s = GameThread.getInstance().getCurrentStage();
        if( s == null )
        {
            return 0;
        }

        switch( op )
        {
        case 1:
            applySkills( autoSkills );
            break;
        case 2:
            final PlayerView player = WorldManager.getInstance().player;
            final PetData pet = player == null ? null : player.getPetById( c.petId );
            if( pet != null )
            {
                // evolveStage is set even when the array copy below is skipped.
                pet.evolveStage = c.battleSkill;
                String strSkill = "###battleskill" + c.battleSkill;
                Logger.logDebug();
                int len = autoSkills == null ? 0 : autoSkills.length;
                // The array is copied only when its length exactly matches the pet's extraValues,
                // for example 4 against 4. A null or different-length array keeps the old values
                // and sends no stage 5 message.
                if( autoSkills != null && len == pet.extraValues.length )
                {
                    for( int i = 0; i < len; ++i )
                    {
                        pet.extraValues[i] = autoSkills[i];
                    }
                    if( s.id == 5 )
                    {
                        Stage.sendMessage( 6, null );
                    }
                }
            }
            break;
        }

        return 0;
    }
}
