/*
 * Keeps helper models attached to map actors in step with the server. For ops 1 and 2, applyModel
 * adds the helper to the actor's team when the actor type matches. It then registers the helper
 * with WorldManager and rebuilds the team queue. Op 3 removes a helper from the actor's model and
 * from the world, then rebuilds the queue. An unknown player or a missing helper leaves everything
 * unchanged.
 */
package com.garladex.handler;

import com.garladex.actor.MapActor;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RelationNode;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlHelper;
import empire.common.control3.PacketHolder;
import empire.common.data.Helper;

/**
 * Ops 1 and 2 add a helper model to an actor's team; op 3 removes one from an actor and the map.
 */
public final class ObjectUpdateHandler extends PacketHolder
{
    public ObjectUpdateHandler( final ControlMessage pkg )
    {
        super( pkg );
    }

    private static void applyModel( final ControlHelper c, final int op )
    {
        Helper model = c.helper;
        if( model == null )
        {
            return;
        }

        int playerId = c.playerId;
        MapActor actor = WorldManager.getInstance().getActor( playerId );
        if( actor != null )
        {
            // Op 1 adds the team member only for a PlayerView, and op 2 only for a RelationNode.
            // In both cases the registration and queue rebuild below still run when the type check
            // fails.
            if( op == 1 )
            {
                if( actor instanceof PlayerView )
                    actor.addTeamMember( model );
            }
            else if( op == 2 )
            {
                // Op 2 ignores the local character entirely, skipping the registration and the
                // rebuild as well.
                if( actor.isMyCharacter() )
                {
                    return;
                }
                if( actor instanceof RelationNode )
                    actor.addTeamMember( model );
            }

            WorldManager.getInstance().addHelperToModel( model, actor );
            actor.rebuildTeamQueue();
        }
    }

    @Override
    public final int getType()
    {
        if( this.packet == null || !( this.packet instanceof ControlHelper ) )
        {
            return 0;
        }

        final ControlHelper c = (ControlHelper) this.packet;
        if( c == null )
        {
            return 0;
        }

        switch( c.op )
        {
        case 1:
            applyModel( c, 1 );
            break;
        case 2:
            applyModel( c, 2 );
            break;
        case 3:
            int playerId = c.playerId;
            int modelId = c.helperId;
            MapActor actor = WorldManager.getInstance().getActor( playerId );
            if( actor != null )
            {
                // The queue is rebuilt only after the helper has been removed from both the model
                // and the world.
                actor.model.removeHelper( modelId );
                WorldManager.getInstance().removeActorByWorldId( modelId, playerId );
                actor.rebuildTeamQueue();
            }
            break;
        }

        return 0;
    }
}
