/*
 * Drives an NPC's dialog tree. triggerEvent builds an EventSystem rooted at the NPC's dialog root,
 * with this object as listener and a MenuEventHandler as condition evaluator. The runner calls
 * onEventStarted for each event, and each event type is handled in one of three ways: completed at
 * once, sent to the GameScene by a message code and left open until completeEvent is called, or
 * turned into a network request. When the current stage is not a GameScene, the runner is paused
 * so that restartEvent can replay the current event later. onFinished drops the runner, lets the
 * NPC wander again and notifies the stage.
 */
package com.garladex.event;

import app.analytics.NewbieHelper;
import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;
import app.event.ActionEvent;
import app.event.ChoiceGroupEvent;
import app.event.DialogEvent;
import app.event.EmptyEvent;
import app.event.Event;
import app.event.FlagEvent;
import app.event.HeroEvent;
import app.event.MapMoveEvent;
import app.event.MarkerEvent;
import app.event.MissionEvent;
import app.event.MultiChoiceEvent;
import app.event.NoopEvent;
import app.event.ShopEvent;
import app.event.StartEvent;
import app.mission.io.DialogMessage;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import app.util.Logger;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.QuestIconResolver;
import com.garladex.gesture.WorldManager;
import com.garladex.launch.UpdateGate;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.mission.MissionHelper;
import com.garladex.stage.GameScene;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.update.UpdateManager;
import com.garladex.update.UpdateMode;

import empire.common.message.MsgBrowseSoldierShop;
import empire.common.message.MsgBuyWorldBuff;
import empire.common.message.MsgMission;

import game.data.loader.EventListener;
import game.data.loader.EventSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * runs npc events and sends their data to the game scene
 */
public final class GameEventManager implements EventListener
{
	/**
	 * Created lazily. The constructor builds the condition handler, so the handler's target is the
	 * player that exists at the first getInstance call.
	 */
	private static GameEventManager instance = null;
	
	public static GameEventManager getInstance()
	{
		if(instance == null) {
			instance = new GameEventManager();
		}
		return instance;
	}

	// ================================
	
	// event execution engine
	private EventSystem runner;
	
	// runtime delegate (condition checking)
	private MenuEventHandler menuHandler;
	
	// (event context)
	private Event currentEvent; // current Event
	/**
	 * Set by triggerEvent. It supplies the dialog-name fallback, the battle source id and the NPC
	 * for mission dialogs, and onFinished and reset clear it.
	 */
	private NpcSprite triggerNpc = null; // related NPC
    
    /**
     * initMenuHandler runs here so that menuHandler is ready before any triggerEvent passes it to
     * a runner.
     */
    private GameEventManager() {
    	this.initMenuHandler();
    }

    // ================= Util Methods =================
	
    private static GameScene getGameScreen()
    {
        // Returns the scene only when the current stage is a GameScene. Callers treat null as a
        // reason to pause the run.
        final Stage stage = GameThread.getInstance().getCurrentStage();
        if(stage == null) {
        	return null;
        } else if(!(stage instanceof GameScene)) {
        	return null; // not in game
        } else {
        	return (GameScene) stage;
        }
    }
    
	/** 建立/生成选项菜单资料 */
	private static ChoiceMenuData buildChoiceMenu(final MultiChoiceEvent event)
	{
		// Returns null for a null event or an event with no described options. Otherwise it builds
		// one label and one type id per option key.
		ChoiceMenuData result = null;
		if(event != null)
		{
			// select sub-choice info
			final HashMap describes = event.describeOptions();
			// describeOptions gives a map from choice key to label text, and its size fixes the
			// array lengths.
			final int size = describes.size();
            if(size != 0)
            {
            	// sort the label-key  (choice-keys)
            	final List keys = new ArrayList(describes.keySet());
            	// Sorting makes menu order follow ascending choice key. For keys {7, 2, 5}, slot 0
            	// holds key 2, slot 1 key 5 and slot 2 key 7.
            	Collections.sort(keys);
            	
            	// A size mismatch is only logged, and building goes on with the original size.
            	if(keys.size() != size) {
            		Logger.logError();
            	}
            	
            	// combine the label-data
            	final String[] labels = new String[size];
            	final int[] types = new int[size];
                for(int i = 0; i < labels.length; i++)
                {
    				// (choice key)
    				final Integer id = (Integer) keys.get(i);
    				// The child event is looked up by choice key. If it is null, that slot keeps a
    				// null label and type 0.
    				final Event subEvent = event.getChild(id.intValue());
    				
    				if(subEvent != null)
    				{
                    	// (menu label and type-id)
                    	labels[i] = (String) describes.get(id);
    					
    					// resolve the menu-type for sub-event by event-type
                        final int eventType = subEvent == null ? 2 : subEvent.getType();
    					// This default value is used for dialog children and for every fallback
    					// below.
    					int menuType = 2130837970; // default
                        switch(eventType)
                        {
	                        case 2: menuType = 2130837970; break;
	                    	
	                        case 8:
	                        {
	                            // For mission children the icon comes from QuestIconResolver,
	                            // using the mission info, the player and the event's level field
	                            // as the NPC id.
	                            final MissionEvent missionEvent = (MissionEvent) subEvent; // for icon resolve.
	                    		final int missionID = missionEvent.missionID;
	                    		final MissionInfo info = MissionManager.getMission(missionID);
	                    		if(info == null)
	                    		{
	                    			Logger.logError(); // load from mission-id
	                            	menuType = 2130837970; // fallback on fail
	                    		}
	                    		else
	                    		{
	                            	// use player for icon resolve
	                    			final WorldManager wm = WorldManager.getInstance();
	                    			final PlayerView player = wm.player;
	                    			
	                    			if(player == null)
	                    			{
	                    				Logger.logError();
	                            		menuType = 2130837970; // fallback on fail
	                    			}
	                    			else
	                    			{
			                    		final int npcId = missionEvent.level;
			                            menuType = QuestIconResolver.iconForQuest(info, player, npcId);
			                            // A negative resolver result means no icon, so the default
			                            // is used.
			                            if(menuType < 0) {
			                            	menuType = 2130837970; // fallback on fail
			                            }
	                    			}
	                    		}
	                    		break;
	                        }
	                        
	                        case 5: menuType = 2130837945; break;
	                    	case 6: menuType = 2130838065; break;
	                        
	                        case 7:
	                        {
	                            final ShopEvent shopEvent = (ShopEvent) subEvent;
	                        	// Shop types 1 and 2 each get their own type id. Any other shop
	                        	// type falls back to the default.
	                        	final int shopType = shopEvent.shopType;
	                        	switch(shopType)
	                        	{
		                        	case 1: menuType = 2130838210; break;
		                        	                                  
		                        	case 2: menuType = 2130838069; break;
		                        	                                 
		                        	default: // debug error handle
		                        		String info = "getShopEventMenuType, non-handle shopType="+shopType;
		                        		Logger.logDebug();
		                            	menuType = 2130837970; // fallback on fail
		                        	    break;
	                        	}
	                            break;
	                        }

                    		default: // debug error handle
                        		final String info = "getChoiceMenuType, non-handle type="+eventType;
                        		Logger.logDebug();
                            	menuType = 2130837970; // fallback on fail
                    			break;
                        }
                        
                        // resolve icon info
                        types[i] = menuType;
    				}
                }
                
                // combine the result
                result = new ChoiceMenuData();
                // The result is built even when some slots stayed empty. It carries the
                // MultiChoiceEvent itself, not one of its children.
                result.labels = labels;
                result.types = types;
                result.event = event; // source event
            }
		}
		
		return result;
	}
	
	// ============== Action Methods ===============
	
    /** complete the non-delay event */
    public final void completeEvent(final Event event) {
    	// Uses true for triggerNextEvent, so the runner moves on to the next event.
    	this.completeEvent(event, true);
    }
    
    /** complete the non-delay event */
    public final void completeEvent(final Event event, final boolean triggerNextEvent)
    {
    	// Does nothing when no run is active or the event is null. This makes calls that arrive
    	// after a reset harmless no-ops.
    	if(this.runner != null && event != null)
    	{
            final String info = "GameEventManager.completeEvent(), eventType="
                    			  +event.getType()
            					+" "+event.getClass().getSimpleName();
    		Logger.logDebug();
    		this.runner.completeEvent(event, triggerNextEvent);
    	}
    }
    
    /** 触发npc事件Event
     * @param npc the npc
     * */
    public final void triggerEvent(final NpcSprite npc)
    {
    	// A null NPC is logged and no run starts.
    	if(npc == null) // (npc verify part)
    	{
        	Logger.logError();
        	
    	} else if(isEventRunning()) { // blocking
    		// A second trigger while a run is still active is refused and logged rather than
    		// replacing the runner.
    		Logger.logError();
    		
    	} else {
    		
        	// create context
        	this.triggerNpc = npc;

        	// get the root event
            final Event root = npc.getDialogRoot();
            // With no dialog root, no runner is created and only an error is logged.
            if(root == null)
            {
            	final String info = "triggerEvent, root event is null, npcID=" + npc.getNpcId();
            	Logger.logError();
            }
            else
            {
            	// create executor
            	this.runner = new EventSystem();
            	// Evaluator, listener, root event and source id are all set before start(), which
            	// begins the run from the root.
            	this.runner.setEvaluator(this.menuHandler); // condition evaluator
            	this.runner.setListener(this);
            	this.runner.setCurrentEvent(root); // root event
            	// triggerNpc was just set from a non-null npc, so the source id here is always the
            	// NPC's id.
            	this.runner.setSourceId(this.triggerNpc == null ? 0 : this.triggerNpc.getNpcId()); // trigger-key (npc-id)
            	this.runner.start(); // start engine

            	// sync team
            	if(this.triggerNpc != null) {
        			// The NPC stops wandering for the whole talk. onFinished sets it wandering
        			// again.
        			this.triggerNpc.setWandering(false);
            	}
            }
    	}
    }

    // ================ Other Methods ================
	
    /** initialize the condition evaluator (EventSystem run-time) */
	public final void initMenuHandler()
	{
		// The handler's target is the player at the time of this call. If no player exists yet,
		// conditions evaluate to false with a logged error until this method is called again.
		final MenuEventHandler handler = new MenuEventHandler();
		final WorldManager world = WorldManager.getInstance();
		final PlayerView player = world.player;
		if(handler != null) {
			handler.target = player;
		}
		this.menuHandler = handler;
	}

	// =================== OVERRIDES ====================
	
	/** called by the event runner when an event starts */
	@Override
	public final void onEventStarted(Event event)
	{
		
		// Cached for this object, but getCurrentEvent reads the runner instead of this field.
		this.currentEvent = event; // cache the current event
		// Set by the branches that need a GameScene. It is checked after the switch so that the
		// runner is paused only once.
		boolean paused = false;
		
		// handle event type
        switch(event.getType())
        {
            case 1: // start
            {
            	// Start events carry no UI and are completed at once, so the run moves on to the
            	// first real event.
            	completeEvent((StartEvent) event);
            	break;
            }
            
            case 2: // dialog
            {
            	DialogEvent dialogEvent = (DialogEvent) event;
            	
        		// check the parameter
        		final GameScene gameScene = getGameScreen();
        		// With no GameScene the dialog cannot be shown, so the run is paused on this
        		// event.
        		if(gameScene == null) {
        			Logger.logError();
        			paused = true;
        			break; // pause the event-runner (block run)
        		}
        			
        		// talk-data for the dialog, 0:name, 1:message, 2:event
        		final List data = new ArrayList();
        		// A non-empty name is translated and used as the speaker. A null or empty name
        		// falls back to the NPC's own name.
        		data.add(dialogEvent.name != null && !"".equals(dialogEvent.name)
						? Descriptions.translate(dialogEvent.name)
						: this.triggerNpc.getName()); // (use npc name by default)
            	data.add(dialogEvent.message);
            	data.add(dialogEvent);

            	// send message (npc chat)
            	GameScene.sendMessage(1, data);
            	// The dialog event is not completed here, so the run stays on it until
            	// completeEvent is called for it.
            	break;
            }
            
            case 3: // choice group
            {
            	// (logic part)
            	final ChoiceGroupEvent groupEvent = (ChoiceGroupEvent) event;
            	// Choice groups have no UI of their own and are completed at once.
            	this.completeEvent(groupEvent);
            	break;
            }
            
            case 4: // choice
            {
            	final MultiChoiceEvent multiEvent = (MultiChoiceEvent) event;
            	final GameScene gameScene = getGameScreen();
            	if(gameScene == null)
            	{
            		Logger.logError();
            		paused = true;
            		break; // pause the event-runner (block run)
            	}
            	
    			// check condition state
            	final HashMap describes = multiEvent.describeOptions();
            	// With zero available options, the event's messageNoOption text is shown as an NPC
            	// line and the event completes. The "Empty Dialog!!" text stands in when that
            	// message is null or empty.
            	final int size = describes.size();
            	if(size == 0)
            	{
            		{ // show dialog result
            			final List dialog = new ArrayList();
            			dialog.add(this.triggerNpc.getName());
            			final String desc = multiEvent.messageNoOption;
            			dialog.add(desc == null || desc.length() == 0 ? "Empty Dialog!!" : desc);
            			dialog.add(multiEvent);
            			
            			// send message (npc chat)
            			GameScene.sendMessage(1, dialog);
            		}
            		
                    // auto-complete the event
					this.completeEvent(multiEvent);
					break;
            	}
            	else
            	{
               	 	// (build the ChoiceMenuData)
            		if(getGameScreen() == null)
            		{
            			Logger.logError();
            			paused = true;
            			break; // pause the event-runner (block run)
            		}
            		
            		// The menu goes out with code 2 and the event is not completed here, so the
            		// run waits on it.
            		final ChoiceMenuData menuData = buildChoiceMenu(multiEvent);
            		GameScene.sendMessage(2, menuData); // npc option
            	}
            	break;
            }

            case 5: // flag
            {
            	final FlagEvent flagEvent = (FlagEvent) event;
            	if(flagEvent != null)
            	{
            		final WorldManager wm = WorldManager.getInstance();
            		// When the world skips flag events, the event completes at once. Otherwise it
            		// enters a battle with the flag value and the NPC's typeId, or 0 without an
            		// NPC, and the event stays open.
            		if(wm.skipFlagEvents) {
            			completeEvent(flagEvent);
            		} else {
                		final int sourceID = this.triggerNpc != null ? (int) this.triggerNpc.typeId : 0;
                		WorldManager.enterBattle(flagEvent.value, sourceID);
            		}
            	}
            	break;
            }
            
            case 6: // map move
            {
                final MapMoveEvent mapEvent = (MapMoveEvent) event;
                
                final int mapID = mapEvent.mapID;
                final int gx = mapEvent.gx;
                final int gy = mapEvent.gy;
                // The event's type field picks the move: 0 a jump, 1 a map transfer.
                final byte dir = mapEvent.type;
                
                final WorldManager wm = WorldManager.getInstance();
                // The move is requested and the event completes right away, without waiting for
                // the move to finish.
                wm.moveOrRequest(mapID, gx, gy, dir);
                
                // complete event
                completeEvent(mapEvent);
                break;
            }

            case 7: // shop
            {
            	final ShopEvent shopEvent = (ShopEvent) event;
            	if(shopEvent == null) // verify part
            	{
            		Logger.logError();
            	}
            	else
            	{
        			// (auto complete-event)
        			final boolean triggerNext = true;
            		// The shop event completes before any request goes out, so the run continues
            		// whatever the send result is.
            		this.completeEvent(shopEvent, triggerNext);
            		
                	// handle by shopType
            		final int shopType = shopEvent.shopType;
            		final int shopID = shopEvent.shopID;
            		final GameDataCache cache = GameDataCache.getInstance2();
                    	// The shop id is stored in the cache's pageIndex before the request is
                    	// sent.
                    	cache.pageIndex = shopID; // cache the shop-key
                	boolean sending = false;
                	// Type 1 sends an id request, type 3 a soldier-shop browse, and types 4 and 5
                	// a world-buff browse with argument 1 or 2. Any other type leaves sending
                	// false and is logged as an error.
                	switch(shopType)
                	{
	                	case 1: {
	                		sending = LoginPacketSender.sendIdRequest(shopID);
	                		break;
	                	}

	                	case 3: {
		                	final MsgBrowseSoldierShop msg = new MsgBrowseSoldierShop(shopID);
		                	sending = NetworkConnection.send(msg);
	                		break;
	                	}

	                	case 4: {
		                	final MsgBuyWorldBuff msg = MsgBuyWorldBuff.ofBrowse(1);
		                	sending = NetworkConnection.send(msg);
	                		break;
	                	}
	                	case 5: {
		                	final MsgBuyWorldBuff msg = MsgBuyWorldBuff.ofBrowse(2);
		                	sending = NetworkConnection.send(msg);
	                		break;
	                	}
	                	default: // (nothing [handle for other])
	                		break;
                	}
                	
                	if(!sending)
                	{
                		final String info = "browseShop error, shopType="+shopType+"  shopID="+shopID;
                		Logger.logError();
                	}
            		else
            		{
                        // A notice is shown only when the request was sent.
                        UiHelper.showDefaultNotice();
            		}
            	}
            	break;
            }

            case 12: // hero
            {
            	final HeroEvent heroEvent = (HeroEvent) event;
            	if(heroEvent != null)
            	{
            		final GameScene gameScene = getGameScreen();
            		if(gameScene == null)
            		{
            			Logger.logError();
            			paused = true;
            			break; // pause the event-runner (block run)
            		}

            		// send message
            		GameScene.sendMessage(16, heroEvent);
            		// the entry dialog takes it from here, as a shop's page does: the run ends and the NPC's dialog closes
            		this.completeEvent(heroEvent, true);
            		
                    String desc = "handleDungeonEvent, heroID=" + heroEvent.heroID + " normalID=" + heroEvent.normalID;
                    Logger.logDebug();
            	}
            	break;
            }
            
            case 8: // mission
            {
                // open mission dialog
            	final MissionEvent missionEvent = (MissionEvent) event;
                if(missionEvent != null)
                {
            		final GameScene gameScene = getGameScreen();
            		if(gameScene == null)
            		{
            			Logger.logError();
            			paused = true;
            			break; // pause the event-runner (block run)
            		}

            		final int missionID = missionEvent.missionID;
            		final MissionInfo mission = MissionManager.getMission(missionID);
                    // A missing mission or missing NPC is only logged, and the mission event stays
                    // open.
                    if(mission == null)
                    {
                        String log = "openMissionDialog: mission is null. missionID=" + missionID;
                        Logger.logError();
                    }
                    else if(this.triggerNpc == null)
                    {
                    	Logger.logError();
                    }
                    else
                    {
                        final int category = mission.getCategory();
            			// Category 2 missions send a completion message and show no dialog. Other
            			// categories build the mission dialog for this NPC and player.
            			if(category == 2)
            	        {
                            final MsgMission msg = MsgMission.createComplete(missionID);
                            NetworkConnection.send(msg);
            	        }
                        else
                    	{
                    		final WorldManager wm = WorldManager.getInstance();
                    		final PlayerView hero = wm.player;
                			final DialogMessage dialog = MissionHelper.getMissionActionResult(mission, this.triggerNpc.getNpcId(), hero);

                			// [list content==> dialog, missionID, npc, event]
                			final List dialogData = new ArrayList();
                			dialogData.add(dialog);
                			dialogData.add(Integer.valueOf(missionID));
                			dialogData.add(this.triggerNpc);
                			dialogData.add(missionEvent);

                			// send message (mission dialog)
                			GameScene.sendMessage(4, dialogData);

                            final String info = "Dialog: " + dialog;
                			Logger.logDebug();
                    	}
                    }
                }
                break;
            }
            
            case 9: // marker
            {
            	// (logic part)
            	final MarkerEvent markerEvent = (MarkerEvent) event;
            	// Marker, noop and action events carry no UI in this method and are completed at
            	// once.
            	this.completeEvent(markerEvent);
            	break;
            }
            
            case 10: // noop
            {
            	// (just break)
            	final NoopEvent noop = (NoopEvent) event;
            	completeEvent(noop);
            	break;
            }
            
            case 11: // action
            {
            	// (logic part)
            	final ActionEvent actionEvent = (ActionEvent) event;
            	this.completeEvent(actionEvent);
            	break;
            }
            
            case 13: // dungeon
            {
            	final GameScene gameScene = getGameScreen();
            	if(gameScene == null)
            	{
            		Logger.logError();
            		paused = true;
            		break; // pause the event-runner (block run)
            	}
            	else
            	{
            		// The dungeon message is code 15 with no data. The event is not completed
            		// here.
            		GameScene.sendMessage(15, null);
            		
            		Logger.logDebug();
            	}
            	break;
            }
            
        	case 14: // update check
            {
            	final EmptyEvent updateEvent = (EmptyEvent) event;
            	
            	// log the login step
            	final NewbieHelper helper = NewbieHelper.getInstance();
            	// Logs login step 3 before the resource check.
            	helper.logStep(3);
            	
            	// try resolve local-resource
            	UpdateGate.getInstance();
            	// If local resources are present, the event completes. Otherwise the updater
            	// switches to big-file download mode and the event stays open.
            	final boolean hasLocalResources = UpdateGate.hasLocalResources();
            	if(!hasLocalResources)
            	{
            		// (switch updater mode)
            		final UpdateManager updater = UpdateManager.getInstance();
            		final UpdateMode mode = UpdateMode.BIGFILE_DOWLOAD;
            		updater.setMode(mode);
            		
            		// send update message
            		final Packet packet = new Packet(18);
                    ActionPool.recycle(packet);
            	}
            	else
            	{
                	this.completeEvent(updateEvent, true);
            	}
            	break;
            }
        	
            // default, for debug-version
            default:
            {
                // Unknown event types are only logged, and the event is neither completed nor
                // paused.
                String err = "GameEventManager.eventStarted(), unknown eventType=" + event.getType();
                Logger.logError();
                break;
            }
        }
		
		// handle extra
		if(paused)
		{
			// The pause keeps the runner and its current event, so restartEvent can replay the
			// event once a GameScene is current.
			this.runner.pause();
		}
	}
	
    public final void reset()
    {
    	// Unlike onFinished, reset does not set the NPC wandering again and does not notify the
    	// stage.
    	if(this.runner != null)
    	{
        	// close the running event
    		this.runner.pause();
    		this.runner = null;
    	}
    	
    	// free the object
    	this.currentEvent = null;
    	this.triggerNpc = null;
    }

    public final boolean isEventRunning() {
    	// True only while a runner exists and has not finished. isIdle returns the opposite.
    	return (this.runner != null) && !this.runner.isFinished();
    }
    
    public final boolean isIdle() {
    	return (this.runner == null) ? true : this.runner.isFinished();
    }
    
    // ===================================
    /** get the triggerNpc */
	public final NpcSprite getTriggerNpc() {
		return this.triggerNpc;
	}
	
	// ================ current.event ================
	
	public final Event getCurrentEvent() {
		// Reads the runner's current event. It is null whenever no runner exists, even if
		// currentEvent is still set.
		return (this.runner == null) ? null : this.runner.getCurrentEvent();
	}
	
	// ==================== events ===================
	
	/** 完成事件时调用 */
	@Override
	public final void onFinished()
	{
		// clear the runner
		this.runner = null;
		
		// sync team
		if(this.triggerNpc != null)
        {
			// triggerNpc is cleared only after the final sync, so the NPC still gets
			// setWandering(true).
			this.triggerNpc.setWandering(true);
        	// The NPC is cleared only after it has been set wandering again.
        	this.triggerNpc = null;
        }
		
		// notify the current stage
        final Stage stage = GameThread.getInstance().getCurrentStage();
        // Message 54 is sent only when some stage is current.
        if(stage != null) {
        	Stage.sendMessage(54, null);
        }
	}
	
	/** pause the current event-run. */
	public final void cancelEvent()
	{
		if(this.runner != null) {
			// Pauses without dropping the runner, so restartEvent can resume the same event.
			this.runner.pause();
		}
	}
	
	/** restart the event-run according by the current-event */
	public final void restartEvent()
	{
		// try resume the event-runner
		final Event current = getCurrentEvent();
		if(current != null && this.runner != null) {
			// Re-runs the runner's current event through startEvent. Nothing happens when there is
			// no runner or no current event.
			this.runner.startEvent(current);
		}
	}
}
