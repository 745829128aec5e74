/*
 * Drives automatic travel of the player to a target NPC or tile, possibly across maps, through one
 * shared instance. navigateToNpc or navigateToPosition stores the target, sets mode and calls
 * planRoute. When the player is already on the target map, planRoute moves to state 1 and
 * followRoute walks the player to the target at once; otherwise it sends a MsgPairRequest and
 * moves to state 2. In state 2, advanceRoute steps pathIndex through path and walks to the NPC
 * found for each next map, and reset chooses between replanning and advancing. Every state change
 * goes through setState, which posts stage message 106, and stop returns all route fields to idle.
 */
package com.garladex.gesture;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import app.util.RandomUtil;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import empire.common.data.MapInfo;
import empire.common.message.MsgJump;
import empire.common.message.MsgPairRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final public class AutoPathNavigator
{
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the
     * route fields below.
     */
    private static AutoPathNavigator instance = null;
    
    /**
     * The current state
     * See: {@link #setState}
     */
    private byte state = 0;
    /**
     * Travel target type - 1: NPC, 2: Position
     */
    private byte mode = 0;
    /**
     * Travel target position
     */
    public int targetMapId = -1;
    /**
     * NPC type id used in NPC mode; only the first entry of the array given to navigateToNpc is
     * kept, and stop resets it to -1.
     */
    public int targetNpcId = -1;
    public int targetX = -1;
    public int targetY = -1;
    
    /**
     * The path is required to reach the target
     */
    public List path = null;
    /**
     * Index into path of the leg being walked; planRoute sets it to 0 and each advanceRoute call
     * adds one before reading the path.
     */
    public int pathIndex = -1;
    /**
     * Every assignment here stores an NPC id, not a map id: planRoute and advanceRoute copy
     * targetNpcId into it, approachNpc copies the chosen NPC's id, and followRoute passes it to
     * getNpcsByType.
     */
    public int currentMapId = -1;
    public int nextMapId = -1;
    
    /**
     * The target NPC
     */
    public NpcSprite targetNpc = null;
    public int pendingId = -1;
    
    private AutoPathNavigator()
    {
    }
    
    /**
     * Returns the first NPC in list order that the view can reach, or null when view or list is
     * null or no NPC is reachable.
     */
    private static NpcSprite pickReachableNpc(PlayerView view, List npcList)
    {
        NpcSprite result = null;
        if( view != null && npcList != null )
        {
            Iterator i = npcList.iterator();
            NpcSprite npc;
            while( i.hasNext() )
            {
                npc = (NpcSprite) i.next();
                if( npc != null )
                {
                    if( view != null && npc != null )
                    {
                        if( view.canReach( npc ) )
                        {
                            result = npc;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
    
    public static NpcSprite findNpcForTargets(PlayerView view, int[] npcTarget)
    {
        NpcSprite result = null;
        if( npcTarget == null )
        {
            return result;
        }
       
        List npcList = new ArrayList();
        WorldManager wm = WorldManager.getInstance();
        
        // Gather candidate NPC's
        int len = npcTarget.length;
        for( int i=0; i<len; i++ )
        {
            // Each target value is passed as an NPC type to getNpcsByType, so hidden and null NPCs
            // are dropped and candidates keep the order of npcTarget and then of each returned
            // list.
            int targetMapId = npcTarget[i];
            List npcs = wm.getNpcsByType( targetMapId );
            NpcSprite npc;
            int j;
            for( j = 0; j < npcs.size(); j++ )
            {
                npc = (NpcSprite) npcs.get( j );
                if( npc == null || !npc.isVisible2() )
                {
                    continue;
                }
                npcList.add( npc );
            }
        }
        
        // Pick one reachable NPC
        if( npcList.size() == 0 )
        {
            Logger.logDebug();
        }
        else
        {
            result = pickReachableNpc( view, npcList );
        }
        
        return result;
    }
    
    /**
     * Finds the closest visible NPC by squared tile distance; squares are enough for comparing, so
     * no root is taken. An NPC on the player's own tile has distance 0 and is kept as nearest.
     */
    private static NpcSprite findNearestNpc(List npcList)
    {
        WorldManager wm = WorldManager.getInstance();
        PlayerView player = wm.player;
        NpcSprite nearestNpc = null;
        int nearestDistance = 0;
        int playerTileX = PlayerView.pixelToTile( player.pixelX );
        int playerTileY = PlayerView.pixelToTile( player.pixelY );
        for( int i=0; i<npcList.size(); i++ )
        {
            NpcSprite o = (NpcSprite) npcList.get( i );
            if( o == null || !o.isVisible2() )
            {
                continue;
            }
            
            int npcTileX = o.tileX;
            int npcTileY = o.tileY;
            // Squared distance in tiles; for example player tile (3,4) and NPC tile (6,8) give 9 +
            // 16 = 25.
            int distance = (int)( Math.pow( (double)( playerTileX - npcTileX ), 2.0 ) + Math.pow( (double)( playerTileY - npcTileY ), 2.0 ) );
            // Only a strictly smaller distance replaces the current pick, so ties keep the NPC
            // listed first.
            if( nearestNpc == null || distance < nearestDistance )
            {
                nearestNpc = o;
                nearestDistance = distance;
            }
        }
        return nearestNpc;
    }
    
    public static AutoPathNavigator getInstance()
    {
        if( AutoPathNavigator.instance == null )
        {
            AutoPathNavigator.instance = new AutoPathNavigator();
        }
        return AutoPathNavigator.instance;
    }
    
    /**
     * Sets the state of the auto travel.
     */
    private void setState(byte newState)
    {
        this.state = newState;
        final GameThread gt = GameThread.getInstance();
        final Stage stage = gt.getCurrentStage();
        // The state field changes either way; the stage message is posted only when a current
        // stage exists.
        if( stage != null )
        {
            Stage.sendMessage( 106, null );
        }
    }
    
    /**
     * Asks the player to move to the tile, then sets facing from the last entry of the move queue;
     * a null or empty queue is logged and facing stays unchanged. Without a player this does
     * nothing.
     */
    private static void moveToTile(int tileX, int tileY)
    {
        PlayerView player = WorldManager.getInstance().player;
        if( player == null )
        {
            return;
        }
        
        player.tryMove( tileX, tileY );
        final ArrayList queue = player.moveQueue;
        if( queue != null && queue.size() > 0 )
        {
            Integer tile = (Integer) queue.get( queue.size() - 1 );
            player.setFacingFast( tile.intValue() );
        }
        else
        {
            Logger.logError();
        }
    }
    
    /**
     * Makes the NPC the target and walks the player to its tile.
     */
    private void approachNpc(NpcSprite npc)
    {
        if( npc == null )
        {
            return;
        }
        
        this.targetNpc = npc;
        this.currentMapId = npc.getNpcId();
        // Stops the NPC's own queued moves and wandering before its stats 11 and 12 are read as
        // the destination tile.
        npc.resetMoves();
        npc.setWandering( false );
        
        moveToTile( npc.getStat( 11 ), npc.getStat( 12 ) );
    }
    
    /**
     * Sends one of three jump messages chosen by index 1, 2 or 3 and returns true only when the
     * send succeeds, after showing the default notice. A null target, a target that cannot jump
     * map, a current map of type one or two or equal to targetId, and index 0 all return false
     * without sending.
     */
    public static boolean useItemOnTarget( PlayerView target, int index, int targetId, int direction, int mapId, int itemClass, int itemType ) 
    {
        if( target == null )
        {
            return false;
        }
        if( !target.canJumpMap() )
        {
            return false;
        }
        
        final long currentMapId = WorldManager.currentMapId;
        if ( MapInfo.isTypeOne( currentMapId ) || MapInfo.isTypeTwo( currentMapId ) || currentMapId == targetId || index == 0) 
        {
            return false;
        }
        
        boolean isSent;
        switch (index)
        {
            case 1:     
            {
                isSent = NetworkConnection.send( MsgJump.forMap( itemType, targetId, itemClass ) );
                break;
            }
            case 2:     
            {
                // direction and mapId are narrowed to byte, so only values from -128 to 127 arrive
                // unchanged; 200, for example, becomes -56.
                isSent = NetworkConnection.send( MsgJump.forReturn( itemType, targetId, (byte) direction, (byte) mapId ) );
                break;
            }
            case 3:     
            {
                isSent = NetworkConnection.send( MsgJump.forDestination( itemType, targetId, (byte) direction, (byte) mapId ) );
                break;
            }
            default:    
            {
                isSent = false;
                break;
            }
        }
        if( isSent )
        {
            UiHelper.showDefaultNotice();
            return true;
        }
        
        return false;
    }
    
    /**
     * Starts travel from the player's current map index to targetMapId; without a player it only
     * logs an error and the state stays as it was.
     */
    private void planRoute()
    {
        PlayerView player = WorldManager.getInstance().player;
        if( player == null )
        {
            Logger.logError();
            return;
        }
        
        /*
         * Query the route of this map to targetMapId
         */
        int sourceMapId = player.getMapIndex();
        int targetMapId = this.targetMapId;
        String logMsg = "###curID=" + sourceMapId + " mapID=" + targetMapId;
        Logger.logDebug();
        
        // If already on destination map 
        if( sourceMapId == targetMapId )
        {
            // followRoute reads the NPC type from currentMapId in NPC mode, and state 1 makes
            // hasArrived report arrival.
            this.currentMapId = targetNpcId;
            this.setState( (byte) 1 );
            followRoute();
            return;
        }
        
        // Otherwise sent request to find path
        pathIndex = 0;
        MsgPairRequest pair = new MsgPairRequest( sourceMapId, targetMapId );
        // pathIndex is already 0 here, so a failed send leaves it reset while state and notice
        // stay unchanged.
        boolean result = NetworkConnection.send( pair );
        if( result )
        {
            // Update UI to reflect what's going on
            UiHelper.showDefaultNotice();
            this.setState( (byte) 2 );
        }
    }
    
    /**
     * Walks the player to the final target on the current map: the stored tile in mode 2, or in
     * mode 1 an NPC of the type held in currentMapId; any other mode does nothing.
     */
    private void followRoute()
    {
        WorldManager world = WorldManager.getInstance();
        int mapId = this.currentMapId;
        byte mode = this.mode;
        
        // Travel to position
        if( mode == 2 )
        {
            moveToTile( targetX, targetY );
        }
        // Travel to npc
        else if( mode == 1 )
        {
            // Get candidate NPC list
            List npcList = world.getNpcsByType( mapId );
            // No NPC of that type on this map ends the whole travel with a toast and stop.
            if( npcList == null || npcList.size() == 0 )
            {
                String errorMsg = "错误：当前地图没有目标npc:" + mapId;
                Dialogs.showToast( errorMsg );
                this.stop();
                return;
            }
            
            // Pick target NPC
            NpcSprite targetNpc = findNearestNpc( npcList );
            // findNearestNpc gives null only when every listed NPC is null or hidden, so one of
            // them is then picked at random.
            if( targetNpc == null )
            {
                Logger.logDebug();
                // Note: random choice
                int randomIndex = RandomUtil.nextInt( 0, npcList.size() - 1 );
                targetNpc = (NpcSprite) npcList.get( randomIndex );
            }
            
            // Reset a hidden NPC of kind 1 before walking to it
            if( targetNpc.getKind() == 1 )
            {
                if( !targetNpc.isVisible2() )
                {
                    targetNpc.setState( (byte) 0 );
                }
            }
            
            // Move player to targetNpc tile 
            this.approachNpc( targetNpc );
        }
        
        byte state = this.state;
    }

    /**
     * Moves the player to a given position
     */
    public final void navigateToPosition(int mapId, int x, int y)
    {
        Logger.logDebug();
        
        /*
         * Ignore a request for the target that is already being travelled to
         */
        boolean upToDate = false;
        // A repeat request for the same map and tile while travel is active returns at once;
        // navigateToPosition(5, 10, 20) twice in a row triggers one planRoute.
        if( this.isActive() )
        {
            if (this.targetMapId > 0 && this.targetX >= 0 && this.targetY >= 0)
            {
                if (this.targetMapId == mapId && this.targetX == x && this.targetY == y)
                {
                    upToDate = true;
                }
            }
            if( upToDate )
            {
                return;
            }
        }
        
        /*
         * Set the destination tile to travel to
         */
        this.targetMapId = mapId;
        this.targetX = x;
        this.targetY = y;
        
        /*
         * Prevent navigate to invalid target
         */
        boolean pathful = this.targetMapId > 0 && this.targetX >= 0 && this.targetY >= 0;
        // A rejected target goes through stop, which also ends any route already running and
        // resets the stored values to -1.
        if( !pathful )
        {
            Dialogs.showToast("错误目标");
            this.stop();
            return;
        }
        
        /*
         * Kick off the travel
         */
        this.mode = 2;
        this.planRoute();
        return;
    }
    
    /**
     * NavigateToNPC
     */
    public final void navigateToNpc(int mapId, int[] npcList)
    {
        Logger.logDebug();
        
        /* If the new target same as the current one, direct return */
        if( this.isActive() )
        {
            boolean upToDate = false;
            if( npcList != null && npcList.length != 0 )
            {
                // Only the first NPC id is compared and stored; later entries in the array are
                // ignored.
                if( mapId == this.targetMapId && npcList[ 0 ] == this.targetNpcId )
                {
                    upToDate = true;
                }
            }
            if( upToDate )
            {
                return;
            }
        }
        
        // Error, empty npc list
        if( npcList == null || npcList.length == 0 )
        {
            // A null or empty list only logs and returns, leaving any running route untouched.
            Logger.logError();
            return;
        }
        
        this.targetMapId = mapId;
        this.targetNpcId = npcList[ 0 ];
        
        // Prevent absurd value
        boolean pathful = this.targetMapId > 0 && this.targetNpcId > 0;
        // Both the map id and the NPC id must be positive; otherwise a toast is shown and stop
        // clears everything.
        if( !pathful )
        {
            String noTargetMsg = "没有目标地点";
            Dialogs.showToast( noTargetMsg );
            this.stop();
            return;
        }
        
        this.mode = 1; // Travel by NPC
        this.planRoute();
        return;
    }
    
    /**
     * Any nonzero state counts, including state 2 right after the route request is sent.
     */
    public final boolean isActive()
    {
        return this.state != 0;
    }
    
    /**
     * Ends travel from any state: clears the player's queued moves, posts the change through
     * setState and resets each route field to its empty value; pendingId keeps its value.
     */
    public final void stop()
    {
        PlayerView player = WorldManager.getInstance().player;
        if( player != null )
        {
            player.resetMoves();
        }
        
        this.setState( (byte) 0 );
        byte noMode = 0;
        this.mode = noMode;
        this.targetMapId = -1;
        this.targetX = -1;
        this.targetY = -1;
        this.targetNpcId = -1;
        this.path = null;
        this.pathIndex = -1;
        this.nextMapId = -1;
        this.currentMapId = -1;
        this.targetNpc = null;
    }
    
    /**
     * Goes on with a route on the map just entered: on the target map to the target itself,
     * otherwise to the portal of the path's next map.
     */
    public final void reset()
    {
        // Only state 2 acts; on the target map planRoute switches to state 1 and walks to the
        // final target, otherwise the next path entry is taken.
        if( this.state != 2 )
        {
            return;
        }
        if( WorldManager.getInstance().player.getMapIndex() == this.targetMapId )
        {
            this.planRoute();
        }
        else
        {
            this.advanceRoute();
        }
    }
    
    /**
     * Returns current status
     * If has reached target state, return true
     */
    public final boolean hasArrived()
    {
        // Calling this while idle runs stop and clears all route fields before returning false.
        if( this.state == 0 )
        {
            this.stop();
        }
        else if( this.state == 1 )
        {
            return true;
        }
        else if( this.state == 2 )
        {
            /*
             * Arrived once the whole path has been walked
             */
            boolean isFound = this.path != null && this.path.size() != 0 && this.pathIndex >= this.path.size();
            // For a path of size 3 this holds once pathIndex reaches 3.
            if( isFound )
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Moves to the next path entry and walks to the NPC found for that map. Outside state 2 it
     * returns false with no change; a null path or an index past the path calls stop and returns
     * false.
     */
    public final boolean advanceRoute()
    {
        if( this.state != 2 )
        {
            return false;
        }
        if( this.path == null )
        {
            Logger.logError();
            this.stop();
            return false;
        }
        
        // With pathIndex 0 from planRoute and a path of size 3, the first call reads entry 1, the
        // second entry 2, and the third stops with an out-of-bound error at index 3.
        this.pathIndex = this.pathIndex + 1;
        if ( this.pathIndex < 0 || this.pathIndex >= path.size() )
        {
            final String msg = "jumpMapFindPath, mapPathIndex out of bound:"
                    + this.pathIndex + "/" + this.path.size();
            Logger.logError();
            this.stop();
            return false;
        }
        
        /* If reached target, go on to the final target */
        boolean hasFound = this.hasArrived();
        if( hasFound )
        {
            this.currentMapId = this.targetNpcId;
            this.followRoute();
            return true;
        }
        
        /* Find the NPC for the next map on the path */
        this.nextMapId = (Integer) this.path.get( this.pathIndex );
        int targetMapId = this.nextMapId;
        NpcSprite targetNpc = WorldManager.getInstance().getNpcByModel( targetMapId );
        // A missing NPC returns false but keeps state 2 and the advanced pathIndex, so the next
        // call moves past this entry.
        if( targetNpc == null )
        {
            String msg = "jumpMapFindPath, jump mapID not exist:" + this.nextMapId;
            Logger.logError();
            return false;
        }
        
        /* Walk to that NPC */
        this.approachNpc( targetNpc );
        return true;
    }
}
