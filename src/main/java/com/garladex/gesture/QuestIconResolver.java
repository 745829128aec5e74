/*
 * Maps quest states to NPC quest icon drawables. resolveQuestState turns one mission's standing
 * for a player and NPC into a state code. iconForNpc keeps the highest code over all quests listed
 * on the NPC, and iconResourceFor turns a code into a drawable id.
 */
package com.garladex.gesture;

import android.graphics.PointF;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import app.util.Logger;
import com.garladex.R;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.mission.MissionHelper;

import java.util.ArrayList;

final public class QuestIconResolver 
{
    private static PointF tmpPoint = new PointF();
    
    /**
     * Codes 5 and 10 share the not-ready icon; -1 and any code other than 4, 5, 8, 10, 14 and 15
     * return -1.
     */
    private static int iconResourceFor(int state)
    {
        int resId = -1;
        switch( state )
        {
            case 5:
            case 10:
            {
                resId = R.drawable.npc_quest_not_ready_available;
                break;
            }
            case 4:
            {
                resId = R.drawable.npc_quest_available;
                break;
            }
            case 14:
            {
                resId = R.drawable.npc_quest_dailyquest_incomplete;
                break;
            }
            case 15:
            {
                resId = R.drawable.npc_quest_dailyquest_complete;
                break;
            }
            case 8:
            {
                resId = R.drawable.npc_quest_end;
                break;
            }
        }
        return resId;
    }
    
    public static int iconForQuest(MissionInfo quest, PlayerView player, int npcId)
    {
        // Resolves a single mission for the given NPC id; a null quest or player is logged by
        // resolveQuestState and gives -1.
        int state = resolveQuestState(quest, player, npcId);
        int resId = iconResourceFor(state);
        return resId;
    }
    
    public static int iconForNpc(NpcSprite npc, PlayerView player)
    {
        int state = -1;
        
        if (npc == null)
        {
            Logger.logError();
            return iconResourceFor(state);
        }
        if (player == null)
        {
            Logger.logError();
            return iconResourceFor(state);
        }
        
        ArrayList taskIds = npc.getQuestIds();
        if( taskIds == null || taskIds.size() <= 0 )
        {
            return iconResourceFor(state);
        }
        
        // The quest id list is cast to Integer elements; each id is looked up through
        // MissionManager, and ids without a mission are skipped.
        for( Integer id: (ArrayList<Integer>)taskIds )
        {
            MissionInfo mission = MissionManager.getMission( id.intValue() );
            if (mission != null)
            {
                int npcId = npc.getNpcId();
                int questState = resolveQuestState( mission, player, npcId );
                // The largest code wins, so a quest in state 4 next to one in state 14 shows the
                // daily quest icon; with no resolvable quest the state stays -1.
                state = questState > state ? questState : state;
            }
        }
        
        int resId = iconResourceFor(state);
        return resId;
    }

    /**
     * @return  The quest state code, or -1 when there is none
     */
    private static int resolveQuestState(MissionInfo mission, PlayerView player, int npcId)
    {
        // Checks are tried in order. A skill flag on a mission not yet accepted gives -1. A flag
        // bit gives 14 or 15, but only while isBlockedBy(npcId) holds. Otherwise the two mission
        // flags decide the state.
        int state = -1;
     
        if( mission == null )
        {
            Logger.logError();
        }
        else if( player == null )
        {
            Logger.logError();
        }
        else if( player.isMissionComplete( mission.getId() ) && !mission.isAccepted() )
        {
            state = -1;
        }
        else if( player.hasMission( mission.getId() ) )
        {
            boolean questFinished = mission.isBlockedBy( npcId );
            if( questFinished )
            {
                boolean dailyFinished = MissionHelper.isMissionFinished( player, mission );
                state = dailyFinished ? 15 : 14;
            }
        }
        else
        {
            // flags[0] is read as received and flags[1] as finished; received without finished
            // gives 4, finished gives 5, or 10 when player stat 1 minus the reward exp is at most
            // 2. Stat 12 with reward 11 gives 1, so 10; neither flag leaves -1.
            boolean[] flags = MissionHelper.getMissionFlags( player, mission, npcId );
            boolean received = flags[ 0 ];
            boolean finished = flags[ 1 ];
            if( received || finished )
            {
                // If at least one event completed
                // Or has received mission
                boolean canReceive = received && !finished;
                state = canReceive ? 4 : 5;
                if( !canReceive )
                {
                    final int level = player.getStat( 1 );
                    int rewardExp = mission.getRewardExp();
                    if( level - rewardExp <= 2 )
                    {
                        state = 10;
                    }
                }
            }
        }

        return state;
    }
}
