/*
 * Keeps one lazily created world manager that owns the loaded map (mapHolder), the local
 * PlayerView and a LongSparseMap of every actor on the map, and answers inventory, skill, pet,
 * dungeon and buff questions for the UI through the player view. initWorld drives a map change:
 * when the map id differs it tears down the old actors and caches through resetWorldState, then
 * loads the new map and its blocking grid. It then re-adds the player, its fight pet and helpers,
 * and the remote players. update runs once per tick, advancing every actor and starting at most
 * one NPC event, either for the auto-path target or for an NPC the player stands next to. Pets are
 * stored under CompanionSprite.encodeId keys and helpers under PlayerNode.packId(owner, helper)
 * keys, and removeHelperModel removes those entries together with their owner. reset disposes the
 * player and drops the singleton so the next getInstance starts empty; most accessors return null,
 * zero or an empty result while no player is set.
 */
package com.garladex.gesture;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import app.analytics.FlurryEventLogger;
import app.core.GameThread;
import app.core.Stage;
import app.event.FlagEvent;
import app.event.Event;
import app.event.MapMoveEvent;
import app.config.Canvas2;
import app.config.ImageCache;
import app.map.io.MapImageCache;
import app.map.model.MapData;
import app.map.model.MaskLayer;
import app.map.model.Viewport;
import app.render.map.MapScene;
import app.mission.model.MissionInfo;
import app.sprite.FragmentFileCache;
import app.sprite.SpriteCache;
import app.util.GridMovement;
import app.util.Logger;
import app.util.LongSparseMap;
import app.util.PathFinder;

import com.garladex.actor.ChatManager;
import com.garladex.actor.ChatQueue;
import com.garladex.actor.CompanionSprite;
import empire.common.GameData;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.GroupManager;
import com.garladex.actor.PlayerNode;
import com.garladex.actor.MapHolder;
import com.garladex.actor.MapActor;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.RelationNode;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RequestList;
import com.garladex.actor.SessionState;
import com.garladex.actor.TradeGoodCache;
import com.garladex.bgm.BgmManager;
import com.garladex.battle.BattleInfo;
import com.garladex.util.CheckResult;
import com.garladex.check.ItemRules;
import com.garladex.stage.ComposeState;
import com.garladex.event.GameEventManager;
import com.garladex.guide.GuideManager;
import com.garladex.mission.MissionTracker;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.r.ad.actionmenu.ReminderManager;
import com.garladex.r.ad.actionmenu.ReminderRegistry;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.launch.UpdateGate;
import com.garladex.ui.FilterType;
import com.garladex.ui.ItemFilter;
import com.garladex.ui.UiHelper;

import empire.common.GameCfg;
import empire.common.battle.BattleData;
import empire.common.data.BattleModel;
import empire.common.data.BattleSetting;
import empire.common.data.Dungeon;
import empire.common.data.DungeonRecord;
import empire.common.data.Helper;
import empire.common.data.ItemBag;
import empire.common.data.Item;
import empire.common.data.ItemFormula;
import empire.common.data.LevelUpInfo;
import empire.common.data.MapInfo;
import empire.common.data.MapPlayer;
import empire.common.data.Member;
import empire.common.data.ModelSkill;
import empire.common.data.PetData;
import empire.common.data.PetImprove;
import empire.common.data.Player;
import empire.common.data.PlayerItem;
import empire.common.data.PlayerMission;
import empire.common.data.ResultList;
import empire.common.data.ShopBuff;
import empire.common.data.Skill;
import empire.common.data.Team;
import empire.common.data.WorldBuff;
import empire.common.message.MsgBattle;
import empire.common.message.MsgJump;
import empire.common.message.MsgLoadComplete;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Singleton for the current map, the local player view, and every actor on the map, keyed by id in
 * allModels. Pets and helpers use packed ids from CompanionSprite and PlayerNode.
 */
public final class WorldManager {

    /**
     * Static, so it outlives the singleton being dropped; only reset clears it, and until then
     * initWorld skips the one-time view setup.
     */
    public static boolean loaded;
    /**
     * The local player's id, copied from the Player record in initWorld and zeroed by reset;
     * addMapPlayer, the remote-player loop in initWorld and getTeamMembers compare against it so
     * the local player is skipped.
     */
    public static int playerId;
    /**
     * Full id of the loaded map; initWorld reloads the map only when the id it is given differs,
     * and reset sets it to -1 so the next initWorld always reloads. MapInfo.lowShort of this value
     * is the index handed to MapHolder.loadMap.
     */
    public static long currentMapId;
    public static boolean enabled;
    public static boolean pendingReload;
    /**
     * Set at the end of every initWorld and cleared only in reset, so it stays set across later
     * map changes.
     */
    public static boolean gameReady;
    /** Set when the login flow stage exits; while set, a touch does not stop auto-pathing (MainView). */
    public static boolean inputLocked;
    /** Read by EquipState: while set, equipping changes the bag locally instead of sending MsgBag. */
    public static boolean worldInitialized;
    /** The login reply's server id (LoginInfo.serverId); the ladder file is kept per server. */
    public static int serverId;
    /**
     * Holds the singleton; getInstance creates it on demand and reset sets it back to null.
     */
    private static WorldManager instance;
    /**
     * Battle id of the battle last started: enterBattle and startBattleFromPending set it, a
     * cross-map move in moveOrRequest clears it, and reset leaves it untouched.
     */
    public static int currentBattleId;
    /**
     * Zeroed at the start of every update call.
     */
    public static int dailyCount;
    private static String sessionKey;
    private static String accountName;
    /**
     * Zero after construction and after reset.
     */
    public int resetCount;
    /**
     * Map zoom carried from one map to the next: each successful map load hands it to
     * Viewport.zoomToCenter and stores the returned value. Starts at Viewport.UNIT_SCALE.
     */
    public float unitScale;
    public boolean paused;
    /**
     * Set when initWorld starts loading a new map and cleared only when sendLoadComplete sends
     * MsgLoadComplete.
     */
    public boolean mapLoading;
    /**
     * initWorld replaces it only when it is null; resetWorldState clears its map data and view
     * objects but keeps the holder itself.
     */
    public MapHolder mapHolder;
    /**
     * Null until the first initWorld call that carries a Player; later calls with a Player reuse
     * this view through setPlayer, and reset disposes it.
     */
    public PlayerView player;
    public MissionTracker missionTracker;
    public MapInfo mapInfo;
    public BattleInfo battleInfo;
    public boolean mapChanged;
    /**
     * Highlighted actor; change it only through setSelectedActor, which moves the highlight, or
     * the old actor keeps its highlight.
     */
    public MapActor selectedActor;
    /**
     * The kind-2 NPC whose trigger last ran through updateNpcState; while it is held here the same
     * NPC is refused, and update clears it once the player leaves its range.
     */
    public NpcSprite selectedNpc;
    /**
     * Makes sendLoadComplete send at most once per map; resetWorldState clears it for the next
     * map.
     */
    public boolean teamSent;
    public float idleTime;
    /**
     * True until resetTimers; while set, handleNpcTrigger does nothing.
     */
    public boolean firstLoad;
    public float timer;
    public ArrayList history;
    /**
     * Teams by Team.getId; putTeam replaces an entry with the same id and setTeams replaces the
     * whole set.
     */
    private SparseArray teams;
    public byte lastAction;
    public Item selectedItem;
    public LevelUpInfo pendingFullLevelup;
    public LevelUpInfo pendingNewSkill;
    public boolean pendingShow;
    public boolean pendingHide;
    /**
     * Array of three entries, allocated empty in the constructor.
     */
    public PetData petSlots[];
    /**
     * Battle data waiting to be turned into battleInfo by startBattleFromPending, which also
     * clears it.
     */
    private BattleData pendingBattle;
    /**
     * Every actor on the map keyed by its model id: characters under their own ids, fight pets
     * under CompanionSprite.encodeId and helpers under PlayerNode.packId. It is scanned by index
     * with size and valueAt, so code that removes entries while scanning must work on a copy, as
     * resetWorldState does.
     */
    private LongSparseMap allModels;
    /**
     * Scratch list for selectActorAt; it is cleared only when a coordinate is given, so a null
     * coordinate reselects from the previous candidates.
     */
    private ArrayList selectedActors;
    public boolean inBattle;
    protected ResultList lastResult;
    public String pendingToast;
    public static final short defaultCodes[] = {
        200
    };
    public static int tempCount = 0;
    /** Last ResponseSync timestamp, sent back as t= with every request. */
    public static int syncTimestamp;
    public static boolean loggedIn;
    public int sessionId;
    public boolean loginRewardClaimed;
    public boolean loginRewardAvailable;
    public boolean payRewardClaimed;
    public boolean hasSoldierShop;
    public boolean rebornPending;
    /** Set by the dungeon clear dialog before it asks for the bag to be sorted. */
    public boolean rewardTaken;
    public boolean playerDungeonLoaded;
    public ArrayList activities;
    /** The HUD's path target (MainView.updateFindPathTarget); the battle guide waits for one. */
    public com.garladex.gesture.MissionInfo currentTarget;
    /** While set, a flag (battle) event completes without starting its battle. */
    public boolean skipFlagEvents;
    /** The own character draws a half-alpha blink copy while set. */
    public boolean blinkEnabled;
    /** Cleared when the server refuses a battle start (BattleExitHandler). */
    public boolean exitingBattle;
    /** Set when the battle stage ends: battleResult 1 for a win, 2 otherwise (ComposeState). */
    public boolean finished;
    public int battleResult;
    /**
     * Returned by getBattleSpeed; starts at 1.
     */
    public byte battleSpeed = 1;

    /**
     * Private so that the only instance comes from getInstance; it creates the map holder, mission
     * tracker, team array, three pet slots and the empty actor map, and clears every other field.
     */
    private WorldManager() {
        resetCount = 0;
        unitScale = Viewport.UNIT_SCALE;
        paused = false;
        mapLoading = false;
        mapHolder = new MapHolder();
        player = null;
        missionTracker = new MissionTracker();
        mapInfo = null;
        battleInfo = null;
        mapChanged = false;
        selectedActor = null;
        selectedNpc = null;
        teamSent = false;
        idleTime = 0.0F;
        firstLoad = true;
        timer = 0.0F;
        teams = new SparseArray();
        lastAction = 0;
        selectedItem = null;
        pendingFullLevelup = null;
        pendingNewSkill = null;
        pendingShow = false;
        pendingHide = false;
        petSlots = new PetData[3];
        lastResult = null;
        pendingToast = null;
        pendingBattle = null;
        allModels = new LongSparseMap();
        selectedActors = new ArrayList();
        inBattle = false;
    }

    /**
     * Returns {number of item formulas the player knows, 50}; with no player view the first entry
     * is 0. The view's Player must be set, as it is read without a check.
     */
    public static int[] getFormulaCounts() {
        PlayerView pv = getInstance().player;
        if (pv == null) {
            return (new int[] {
                0, 50
            });
        } else {
            return (new int[] {
                pv.getPlayer().getItemFormulas().size(), 50
            });
        }
    }

    /**
     * Builds a new list each call of the player's pets that are neither the current fight pet nor
     * locked, using the Player's hasFightPet and isPetLocked. With no view or no Player the list
     * is empty. The do/while loop ends by returning from inside once the iterator is exhausted.
     */
    public static ArrayList getAvailablePets() {
        ArrayList pets = new ArrayList();
        PlayerView pv = getInstance().player;
        if (pv == null) {
            return pets;
        }
        Player p = pv.getPlayer();
        if (p == null) {
            return pets;
        }
        Iterator iterator = pv.getPetMap().values().iterator();
        do {
            if (!iterator.hasNext()) {
                return pets;
            }
            PetData pet = (PetData) iterator.next();
            if (pet != null && !p.hasFightPet(pet.id) && !p.isPetLocked(pet.id)) {
                pets.add(pet);
            }
        } while (true);
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getAccountName() {
        return accountName;
    }

    /**
     * Clears the move queue of every actor of type 0 or 3 except team followers, which keep
     * theirs. Every entry is read without a null check, unlike resetModelStates, which also resets
     * followers.
     */
    public static void resetAllModelQueues() {
        LongSparseMap allModels = getInstance().allModels;
        for (int i = 0; i < allModels.size(); i++) {
            MapActor model = (MapActor) allModels.valueAt(i);
            if (model.getType() == 0 || model.getType() == 3) {
                if (model.isTeamFollower()) {
                    String s = (new StringBuilder("resetAllModelQueue skip follow:")).append(model.getName()).toString();
                    Logger.logDebug();
                } else {
                    String s1 = (new StringBuilder("resetAllModelQueue, model=")).append(model.getName()).toString();
                    Logger.logDebug();
                    model.resetMoves();
                }
            }
        }

    }

    /** Message 30 refreshes an open team window. */
    public static void refreshTeamUi() {
        Stage.sendMessage(30, null);
    }

    /** Message 52 refreshes the HUD minimap. */
    public static void refreshMapUi() {
        Stage.sendMessage(52, null);
    }

    /**
     * Asks the reminder manager to re-evaluate the clean-bag, full-bag and repair reminders, each
     * through triggerReminder.
     */
    public static void cleanupBagReminders() {
        triggerReminder(ReminderType.CLEAN_BAG);
        triggerReminder(ReminderType.FULL_BAG);
        triggerReminder(ReminderType.REPAIR);
    }

    public static boolean isMapExcluded() {
        // The getInstance result is discarded; isExcluded is a static check on the current map id.
        UpdateGate.getInstance();
        return UpdateGate.isExcluded(currentMapId);
    }

    /**
     * Returns OK when the pool the skill draws on covers its cost. Attribute id 16 means the cost
     * comes from hp and 17 from mp, the same ids checkSkill reads; any other id gives ERROR. The
     * cost itself comes from the skill, given the two maximums.
     */
    public static CheckResult checkSkillCost(Skill skill, int hp, int maxHp, int mp, int maxMp) {
        if (skill == null) {
            Logger.logError();
            return CheckResult.ERROR;
        }
        CheckResult result = CheckResult.OK;
        int cost = skill.getUseCostAttrValue(maxHp, maxMp);
        short costId = skill.getUseCostAttrId();
        if (costId == 16) {
            result = CheckResult.NOT_ENOUGH_HP;
            // an HP cost must leave at least one point
            cost++;
        } else
        if (costId == 17) {
            result = CheckResult.NOT_ENOUGH_MP;
            // For an mp cost, mp is copied into hp so the single comparison below tests mp, and mp
            // may be spent down to zero. Example: an mp cost of 20 with mp 20 gives OK, while an
            // hp cost of 20 with hp 20 becomes 21 and gives NOT_ENOUGH_HP.
            hp = mp;
        } else {
            return CheckResult.ERROR;
        }
        // The failure result chosen above stands unless the pool covers the cost.
        if (hp >= cost) {
            result = CheckResult.OK;
        }
        return result;
    }

    /**
     * Returns the player's pets except those of petType 1 and the two given pets, matched by id; a
     * null argument excludes nothing. The list is empty without a player view.
     */
    public static ArrayList getModelsExcluding(PetData pet1, PetData pet2) {
        ArrayList list = new ArrayList();
        PlayerView pv = getInstance().player;
        if (pv == null) {
            return list;
        }
        PetData pet;
        for (Iterator iterator = pv.getPetMap().values().iterator(); iterator.hasNext();) {
            pet = (PetData) iterator.next();
            if (pet != null && pet.petType != 1 && (pet1 == null || pet.id != pet1.id) && (pet2 == null || pet.id != pet2.id)) {
                list.add(pet);
            }
        }

        return list;
    }

    /**
     * Looks up each formula id the player knows in GameDataCache; ids without a template are
     * logged and skipped. A formula is kept when ItemFilter accepts it for filterType and, if
     * onlyCraftable is set, when canCraft returns 0. The view's Player must be set when a view
     * exists.
     */
    public static List getFormulas(FilterType filterType, boolean onlyCraftable) {
        List formulas = new ArrayList();
        PlayerView pv = getInstance().player;
        if (pv == null) {
            return formulas;
        }
        for (Iterator iterator = pv.getPlayer().getItemFormulas().iterator(); iterator.hasNext();) {
            int formulaID = ((Integer) iterator.next()).intValue();
            ItemFormula itemFormula = GameDataCache.getInstance2().getItemFormula(formulaID);
            if (itemFormula == null) {
                String s = (new StringBuilder("getPlayerFormula: formula is null, formulaID=")).append(formulaID).toString();
                Logger.logError();
            } else
            if (ItemFilter.matchesFormula(itemFormula, filterType) && (!onlyCraftable || getInstance().canCraft(itemFormula) == 0)) {
                formulas.add(itemFormula);
            }
        }

        return formulas;
    }

    /**
     * refresh reports whether the reminder changed; changed is only set here, never cleared, so a
     * later false result leaves an earlier true in place.
     */
    public static void triggerReminder(ReminderType type) {
        boolean refresh = ReminderManager.getInstance().refresh(type);
        if (refresh) {
            ReminderManager.getInstance().changed = true;
        }
    }

    /**
     * Adds a map actor for each helper listed in the model's extraBuffs, attached to the owner's
     * actor. The owner must already be in allModels under its id, so callers add the owner first;
     * otherwise only an error is logged.
     */
    private void addHelpers(BattleModel model) {
        if (model == null) {
            Logger.logError();
            return;
        }
        int modelID = model.id;
        MapActor modelToCreate = getActor((long) modelID);
        if (modelToCreate == null) {
            String s = (new StringBuilder("addHelperInModel, player not in allModel, modelID=")).append(modelID).toString();
            Logger.logError();
            return;
        }
        List helpers = model.extraBuffs;
        if (helpers == null || helpers.size() == 0) {
            return;
        }
        for (Iterator iterator = helpers.iterator(); iterator.hasNext();) {
            Helper h = (Helper) iterator.next();
            if (h != null) {
                addHelperToModel(h, modelToCreate);
            }
        }

    }

    public static void setSessionKey(String sk) {
        sessionKey = sk;
    }

    /**
     * Equips the bag item at the slot; without a player view or bag nothing happens.
     */
    public static void equipItemAt(short slot) {
        ItemBag bag = getInstance().getItemBag();
        if (bag != null) {
            bag.equipItem(slot);
        }
    }

    /**
     * A continuing battle event (the flag event that started the battle, its flag set) is toggled
     * by the outcome before it is completed. Anything other than a current flag event is only logged.
     */
    public static void onBattleEventEnded(boolean win) {
        GameEventManager manager = GameEventManager.getInstance();
        Event ev = manager.getCurrentEvent();
        if (ev == null) {
            Logger.logError();
            return;
        }
        if (!(ev instanceof FlagEvent)) {
            Logger.logError();
            return;
        } else {
            FlagEvent battleEvent = (FlagEvent) ev;
            String s = (new StringBuilder("battleEventEnded, battleEvent.isContinue=")).append(battleEvent.flag).append(" isWin=").append(win).toString();
            Logger.logDebug();
            // Only a continuing event is toggled by the outcome; completeEvent runs in both cases.
            if (battleEvent.flag) {
                battleEvent.toggle(win);
            }
            manager.completeEvent(battleEvent);
            return;
        }
    }

    /**
     * True when the player's record for the dungeon has reached the given level; a non-positive
     * dungeon id, a missing player or a missing record gives false. Example: level 3 against a
     * record at level 4 is true, at level 2 false.
     */
    private boolean hasDungeonLevel(byte level, int requiredDungeonId) {
        if (requiredDungeonId > 0 && player != null) {
            DungeonRecord playerDungeon = player.getDungeonRecord(requiredDungeonId);
            if (playerDungeon != null && playerDungeon.level >= level) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the caller should start the NPC's event. Kind-1 NPCs always qualify and
     * are turned to face the player first; kind-2 NPCs qualify only when they differ from
     * selectedNpc, which then records them. Other kinds, and a null NPC, return false.
     */
    private boolean updateNpcState(NpcSprite npc) {
        if (npc == null) {
            return false;
        }
        int state = npc.getKind();
        if (state == 1) {
            // turn the NPC towards the player
            int facing = 2;
            switch (player.facing) {
            case 1:
            case 6:
            case 8:
                break;

            case 2:
            case 5:
            case 7:
                facing = 1;
                break;

            case 3:
                facing = 4;
                break;

            case 4:
                facing = 3;
                break;

            default:
                facing = -1;
                break;
            }
            npc.setFacingFast(facing);
            handleNpcTrigger(npc);
        } else
        if (state == 2) {
            // Refusing the already-selected NPC keeps one kind-2 NPC from starting its event on
            // every tick while the player stands next to it.
            if (npc == selectedNpc) {
                return false;
            }
            selectedNpc = npc;
            handleNpcTrigger(npc);
        } else {
            return false;
        }
        return true;
    }

    public static boolean hasPetModel(PetData pet) {
        // False without a player view; otherwise the view decides.
        PlayerView pv = getInstance().player;
        if (pv == null) {
            return false;
        } else {
            return pv.hasPet(pet);
        }
    }

    /**
     * Calls refresh on each type-1 actor that is an NpcSprite; initWorld runs this after every
     * actor is placed, and refresh() exposes it.
     */
    private void refreshNpcStates() {
        for (int i = 0; i < allModels.size(); i++) {
            MapActor m = (MapActor) allModels.valueAt(i);
            if (m != null && m.getType() == 1) {
                if (m instanceof NpcSprite) {
                    ((NpcSprite) m).refresh();
                }
            }
        }

    }

    /**
     * Unwraps the Player record from the view, or null when there is no view.
     */
    private Player getPlayer() {
        if (player == null) {
            return null;
        } else {
            return player.getPlayer();
        }
    }

    /**
     * Precondition: player is set. cmdAndTimes is narrowed to a short, and the notice appears
     * only if the message was sent.
     */
    public static void enterBattle(int battleId, int cmdAndTimes) {
        // The id is stored and logged even when sending fails.
        currentBattleId = battleId;
        FlurryEventLogger.getInstance();
        FlurryEventLogger.logBattleStart(currentBattleId);
        // The player's state is synced before the battle message goes out.
        getInstance().player.syncState();
        // A value above the short range wraps: 65537 becomes 1.
        MsgBattle b = MsgBattle.ofBattle(battleId, (short) cmdAndTimes);
        boolean sent = NetworkConnection.send(b);
        if (sent) {
            UiHelper.showDefaultNotice();
        }
    }

    /**
     * Drops only the map entry; callers remove the actor from the map view themselves.
     */
    private void removeModelById(long modelID) {
        allModels.remove(modelID);
    }

    /**
     * Acts only for kind-2 NPCs and never before resetTimers clears firstLoad. On type-one maps it
     * changes nothing and only logs an error while isInDungeon holds; on other maps it sets the
     * NPC's state to 1.
     */
    private void handleNpcTrigger(NpcSprite npc) {
        if (npc == null) {
            return;
        }
        if (npc.getKind() != 2) {
            return;
        }
        if (firstLoad) {
            return;
        }
        if (MapInfo.isTypeOne(currentMapId)) {
            if (isInDungeon()) {
                String s = (new StringBuilder("BUG: Player is in a competed dungeon, trigger a monster event, npc=")).append(npc.getName()).toString();
                Logger.logError();
            }
        } else {
            npc.setState((byte) 1);
        }
    }

    public static void setAccountName(String name) {
        accountName = name;
    }

    /**
     * Adds the item to the bag; without a player view or bag nothing happens.
     */
    public static void addItemToBag(short itemId) {
        ItemBag bag = getInstance().getItemBag();
        if (bag != null) {
            bag.addItem(itemId);
        }
    }

    /**
     * Tears down everything tied to the current map. A map change keeps selectedItem and pending
     * requests; a full reset (isMapChange false) clears them too. The map data, view objects and
     * map image cache go first, then every actor, then the event, group, sprite and fragment
     * caches and most cached image groups.
     */
    private void resetWorldState(boolean isMapChange) {
        if (!isMapChange) {
            selectedItem = null;
            RequestList.getInstance().clearRequests();
        }
        teamSent = false;
        if (mapHolder != null) {
            MapHolder loadMap = mapHolder;
            if (loadMap.map != null) {
                loadMap.map.clear();
            }
            if (loadMap.mapView != null) {
                loadMap.mapView.clearObjects();
            }
            MapImageCache.getInstance().clear();
            MapImageCache.getInstance();
            MapImageCache.trim();
        }
        // A copy is iterated because removeHelperModel deletes entries from allModels, which would
        // shift the indexes of a live scan.
        ArrayList snapshot = new ArrayList();
        for (int i = 0; i < allModels.size(); i++) {
            snapshot.add(allModels.valueAt(i));
        }
        for (Iterator iterator = snapshot.iterator(); iterator.hasNext();) {
            MapActor model = (MapActor) iterator.next();
            // An entry no longer stored under its id was already removed as a pet or helper of an
            // earlier owner, and is skipped so it is not processed twice.
            if (getActor(model.getModelId()) != model) {
                continue;
            }
            // The own character is taken off the map without dispose, because the player field
            // keeps the same view for the next map; every other actor is disposed.
            if (model.isMyCharacter()) {
                removeHelperModel((int) model.getModelId(), false);
            } else {
                removeHelperModel((int) model.getModelId(), true);
            }
        }

        // Anything still stored after the owner removals is dropped here.
        allModels.clear();
        GameEventManager.getInstance().reset();
        GroupManager.getInstance().clearGroups();
        SpriteCache.getInstance().clear();
        FragmentFileCache.getInstance().release();
        Stage stage = GameThread.getInstance().getCurrentStage();
        // Image group 12 is always kept, and 13 as well while the current stage is ComposeState;
        // all other groups are evicted.
        int keep[] = {
            12
        };
        if (stage != null && (stage instanceof ComposeState)) {
            keep = (new int[] {
                12, 13
            });
        }
        ImageCache.getInstance();
        ImageCache.evictExcept(keep);
        GuideManager.getInstance().setEnabled(true);
        // Requests a collection after the large release; the runtime may ignore the request.
        System.gc();
    }

    /**
     * Creates the manager on first use and again after reset has set instance to null.
     */
    public static WorldManager getInstance() {
        if (instance == null) {
            instance = new WorldManager();
        }
        return instance;
    }

    /**
     * Clears the old actor's highlight before marking the new one, so only one actor is
     * highlighted through this path; passing null just clears.
     */
    private void setSelectedActor(MapActor selectedActor) {
        if (this.selectedActor != null) {
            this.selectedActor.setHighlighted(false);
        }
        this.selectedActor = selectedActor;
        if (this.selectedActor != null) {
            this.selectedActor.setHighlighted(true);
        }
    }

    public static boolean hasFlag(int flagId) {
        // A flag id is looked up as a mission on the player view; false without a view.
        PlayerView pv = getInstance().player;
        if (pv == null) {
            return false;
        } else {
            return pv.hasMission(flagId);
        }
    }

    public static boolean hasItem(int itemId) {
        // The id goes to getItemBySlot, whose bag lookup is findItem; true when that entry exists
        // with a positive count.
        PlayerItem pi = getInstance().getItemBySlot(itemId);
        return pi != null && pi.itemCount > 0;
    }

    /**
     * True only on type-one maps, and only when the player's record for the map's dungeon has
     * reached the map's dungeon level. A type-one map without mapInfo logs an error and returns
     * false.
     */
    public final boolean isInDungeon() {
        if (MapInfo.isTypeOne(currentMapId)) {
            if (mapInfo == null) {
                Logger.logError();
            } else {
                return hasDungeonLevel(mapInfo.dungeonLevel, mapInfo.dungeonId);
            }
        }
        return false;
    }

    public final List getBagItems() {
        if (player == null) {
            return null;
        } else {
            return player.getBagItems();
        }
    }

    /**
     * Counts the entries of the player's equip-item list, or 0 without a view.
     */
    public final int getBagItemCount() {
        if (player == null) {
            return 0;
        } else {
            return player.getEquipItems().size();
        }
    }

    /**
     * WORLD_USEABLE items from the bag list; the filter receives null when there is no view.
     */
    public final List getUsableWorldItems() {
        return ItemFilter.filter(getBagItems(), FilterType.WORLD_USEABLE);
    }

    public final List getAllItems() {
        return player == null ? null : player.getEquipItems();
    }

    public final List getAllImprovable() {
        return getImprovableItems(FilterType.ALL);
    }

    public final List getAllDecomposable() {
        return getDecomposable(FilterType.ALL);
    }

    /**
     * Returns {total, type 1, type 2, type 3} counts of the player's skills, resolved through
     * GameDataCache; entries with no template are not counted at all, and other types count only
     * toward the total. Example: templates of types 1, 1, 2 and 5 give {4, 2, 1, 0}. All zeros
     * without a view or skill list.
     */
    public final int[] getSkillCounts() {
        int result[] = new int[4];
        if (player != null) {
            List skills = player.getSkills();
            if (skills != null) {
                int total = 0;
                int active = 0;
                int passive = 0;
                int creature = 0;
                ModelSkill ms;
                Skill skill;
                for (Iterator iterator = skills.iterator(); iterator.hasNext();) {
                    ms = (ModelSkill) iterator.next();
                    skill = GameDataCache.getInstance2().getSkillByRef(ms);
                    if (skill == null) {
                        continue;
                    }
                    total++;
                    if (1 == skill.type) {
                        active++;
                        continue;
                    }
                    if (2 == skill.type) {
                        passive++;
                        continue;
                    }
                    if (3 == skill.type) {
                        creature++;
                    }
                }

                result[0] = total;
                result[1] = active;
                result[2] = passive;
                result[3] = creature;
            }
        }
        return result;
    }

    /**
     * Returns the battle setting's own skillIds array, or null without a player or setting.
     */
    public final int[] getBattleSettingSkills() {
        Player player = getPlayer();
        if (player != null) {
            BattleSetting settings = player.battleSetting;
            if (settings != null) {
                return settings.skillIds;
            }
        }
        return null;
    }

    /**
     * Four zeros without a Player; otherwise the Player's extraValues array itself.
     */
    public final int[] getPlayerStats() {
        int result[] = new int[4];
        Player player = getPlayer();
        if (player == null) {
            return result;
        } else {
            return player.extraValues;
        }
    }

    /**
     * Sums getRepairCost over the player's equip items, skipping null entries. Without a player
     * view or item list it calls UiHelper.dispose and returns 0.
     */
    public final int getTotalWeight() {
        if (player == null) {
            UiHelper.dispose();
        } else {
            ArrayList list = player.getEquipItems();
            if (list == null) {
                UiHelper.dispose();
            } else {
                int result = 0;
                PlayerItem pi;
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    pi = (PlayerItem) iterator.next();
                    if (pi != null) {
                        result += pi.getRepairCost();
                    }
                }

                return result;
            }
        }
        return 0;
    }

    /**
     * Returns {used, capacity}, where used is capacity minus empty slots; {-1, -1} without a bag.
     * Example: capacity 54 with 10 empty slots gives {44, 54}.
     */
    public final int[] getBagSlotRange() {
        if (player != null && player.getItemTableView() != null) {
            ItemBag bag = player.getItemTableView();
            int capacity = bag.getCapacity();
            int used = capacity - bag.countEmptySlots();
            return (new int[] {
                used, capacity
            });
        } else {
            return (new int[] {
                -1, -1
            });
        }
    }

    public final int getBagExtendCost() {
        ItemBag bag = getItemBag();
        if (bag == null) {
            return 0;
        }
        // Bag slots are counted from 30 in blocks of 24. Example: lastSlot 53 gives (53 - 30 + 1)
        // / 24 = 1, so the cost for 2 is asked from GameCfg; lastSlot 149 gives 5, which returns
        // -1. Without a bag the cost is 0.
        int numBag = (((bag.lastSlot - 30) + 1) / 24);
        if (numBag >= 5) {
            return -1;
        } else {
            int cost = GameCfg.getBuyBagCost(numBag + 1);
            String s = (new StringBuilder("getBagExtendCost: cost=")).append(cost).append(" numBag=").append(numBag).toString();
            Logger.logDebug();
            return cost;
        }
    }

    public final byte getMapType() {
        // 1 when no map is loaded.
        if (mapHolder == null || mapHolder.map == null) {
            return 1;
        } else {
            return mapHolder.map.mapType;
        }
    }

    /**
     * Attribute 1 of the player view, the same value getPlayerLevel returns; 0 without a view.
     */
    public final int getStatLevel() {
        if (player == null) {
            return 0;
        } else {
            return player.getStat(1);
        }
    }

    public final ResultList getLastResult() {
        return lastResult;
    }

    /**
     * Returns the npc id of the first NPC whose dialog root event is active, or -1 when none is.
     */
    public final int getActiveEventNpc() {
        List list = getNpcs();
        if (list == null) {
            return -1;
        }
        Event root;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NpcSprite npc = (NpcSprite) iterator.next();
            if (npc != null) {
                root = npc.getDialogRoot();
                if (root != null && root.isActive()) {
                    return npc.getNpcId();
                }
            }
        }

        return -1;
    }

    public final boolean isMapFlagged() {
        // False without a loaded map.
        return mapHolder == null || mapHolder.map == null ? false : mapHolder.map.flagged;
    }

    public final int getVipLevel() {
        if (player == null) {
            return 0;
        } else {
            return player.getVipLevel();
        }
    }

    /**
     * Turns the stored battle data into battleInfo, records its monster group as currentBattleId
     * and clears the pending data, returning 3; with nothing pending it returns 0 and changes
     * nothing.
     */
    public final int startBattleFromPending() {
        if (pendingBattle == null) {
            return 0;
        } else {
            BattleInfo battleInfo = new BattleInfo(pendingBattle);
            getInstance().battleInfo = battleInfo;
            currentBattleId = pendingBattle.monsterGroupId;
            pendingBattle = null;
            return 3;
        }
    }

    /**
     * Returns 0 when all four item requirements and the money requirement are met, -12 at the
     * first missing item, -11 when money falls short, and -1 for a null recipe. A pair with a
     * non-positive item id is skipped, and hasItemCount treats a zero count as met. Example:
     * requirement (501, 3) with two in the bag returns -12.
     */
    public final int canCraft(ItemFormula recipe) {
        if (recipe == null) {
            return -1;
        }
        int itemCheckList[][] = {
            {
                recipe.reqItemId1, recipe.reqItemCount1
            }, {
                recipe.reqItemId2, recipe.reqItemCount2
            }, {
                recipe.reqItemId3, recipe.reqItemCount3
            }, {
                recipe.reqItemId4, recipe.reqItemCount4
            }
        };
        for (int i = 0; i < itemCheckList.length; i++) {
            int itemConfigId = itemCheckList[i][0];
            int itemConfigCount = itemCheckList[i][1];
            if (itemConfigId > 0 && !hasItemCount(itemConfigId, itemConfigCount)) {
                return -12;
            }
        }

        // Precondition: player is set, because the item checks above do not test for it. Only
        // reqMoney3 is compared, against attribute 9, the same attribute hasMoney uses for its
        // third amount.
        int money = player.getStat(9);
        if (money < recipe.reqMoney3) {
            return -11;
        } else {
            return 0;
        }
    }

    /**
     * Compares a candidate world buff with the player's existing buff of the same power. Returns
     * -1 without player or buff and 0 when no buff of that power exists; otherwise the result is
     * always negative: -22 when the existing power value is higher, or when both are type 1 and
     * the existing total is higher, else -21. Example: existing powerValue 5 against 3 gives -22.
     */
    public final int checkBuff(WorldBuff buff) {
        if (player == null || buff == null) {
            return -1;
        }
        WorldBuff existBuff = player.findBuffByPower(buff.power);
        if (existBuff == null) {
            return 0;
        }
        if (existBuff.powerValue > buff.powerValue) {
            return -22;
        }
        if (existBuff.getType() != buff.getType()) {
            return -21;
        }
        if (buff.getType() == 1 && existBuff.totalValue > buff.totalValue) {
            return -22;
        } else {
            return -21;
        }
    }

    /**
     * The shop entry's buffId is resolved through GameDataCache; a missing template reaches
     * checkBuff as null and yields -1.
     */
    public final int checkShopBuff(ShopBuff shopBuff) {
        if (shopBuff == null) {
            return -1;
        }
        WorldBuff buff = GameDataCache.getInstance2().getWorldBuff(shopBuff.buffId);
        return checkBuff(buff);
    }

    /**
     * Sums the counts of catch-pet items in bag slots from 30 up to but not including lastSlot,
     * with templates read from GameData. When itemIds is given, each matching item id is added to
     * it, so an id held in several slots appears once. Zero without a bag.
     */
    public final int countCatchPetItems(Set itemIds) {
        int total = 0;
        ItemBag bag = getItemBag();
        if (bag == null) {
            return total;
        }
        short slot = 30;
        do {
            if (slot >= bag.lastSlot) {
                break;
            }
            PlayerItem item = bag.getItem(slot);
            if (item != null) {
                Item itemTemplate = GameData.getInstance().getItem(item.itemId);
                if (itemTemplate != null && itemTemplate.isCatchPetItem()) {
                    total += item.itemCount;
                    if (itemIds != null) {
                        itemIds.add(Integer.valueOf(item.itemId));
                    }
                }
            }
            slot++;
        } while (true);
        return total;
    }

    /**
     * With no player view every skill passes. Otherwise the Player (main skill) or its fight pet
     * is checked: a null skill or model gives ERROR, only the Player gets the weapon check, and
     * the cost check reads attributes 16, 18, 17 and 19 as hp, max hp, mp and max mp.
     */
    public final CheckResult checkSkill(Skill skill, boolean isMainSkill) {
        if (player == null) {
            return CheckResult.OK;
        }
        BattleModel model = null;
        if (isMainSkill) {
            model = player.getPlayer();
        } else {
            model = player.getFightPet();
        }
        if (skill == null) {
            Logger.logError();
            return CheckResult.ERROR;
        }
        if (model == null) {
            Logger.logError();
            return CheckResult.ERROR;
        }
        if (model instanceof Player && checkSkillWeapon(skill)) {
            return CheckResult.WRONG_WEAPON;
        }
        if (skill == null) {
            Logger.logError();
            return CheckResult.ERROR;
        } else {
            int hp = model.getAttr(16);
            int maxHp = model.getAttr(18);
            int mp = model.getAttr(17);
            int maxMp = model.getAttr(19);
            return checkSkillCost(skill, hp, maxHp, mp, maxMp);
        }
    }

    /**
     * Adds or refreshes the actor for a remote player and places it on the map view, then its
     * mount pet and helpers. data must be non-null because its id is read first; the local
     * player's id returns null without changes. An existing entry under the id is reused and
     * updated through setRelation.
     */
    public final RelationNode addMapPlayer(MapPlayer data) {
        int id = data.id;
        if (id == playerId) {
            return null;
        }
        // Any existing entry under this id is cast to RelationNode, so only a player sprite may be
        // stored under a player id.
        RelationNode model = (RelationNode) getActor((long) id);
        if (model == null) {
            model = new RelationNode(data);
        } else {
            model.setRelation(data);
        }
        addActor(model);
        // Added to the view even when the actor already existed, so every refresh repeats this
        // call.
        mapHolder.mapView.addObject(model, false);
        if (data == null) {
            Logger.logError();
        } else {
            PetData pet = data.mount;
            if (pet == null) {
                Logger.logDebug();
            } else {
                addPetToModel(pet, data);
            }
        }
        addHelpers(data);
        return model;
    }

    public final MapActor getActor(long id) {
        // Any character, pet or helper key can be passed; null when nothing is stored under it.
        return (MapActor) allModels.get(id);
    }

    public final PlayerItem getItemAtSlot(byte slot) {
        return player != null ? player.getItemAt(slot) : null;
    }

    /**
     * Collects actors inside the square reaching radius from the actor's attributes 11 and 12, the
     * grid position initWorld sets. A negative radius drops the area test and a negative type
     * matches every type; the actor itself is not excluded. A null actor gives null rather than an
     * empty list.
     */
    public final ArrayList getNearbyActors(MapActor actor, int radius, byte type) {
        ArrayList result = null;
        if (actor != null) {
            int x = actor.getStat(11);
            int y = actor.getStat(12);
            Rect r = radius < 0 ? null : new Rect(x - radius, y - radius, x + radius, y + radius);
            result = new ArrayList();
            for (int i = 0; i < allModels.size(); i++) {
                MapActor candidate = (MapActor) allModels.valueAt(i);
                if ((type < 0 || candidate.getType() == type) && (radius < 0 || candidate.isInRect(r)) && !result.contains(candidate)) {
                    result.add(candidate);
                }
            }

        }
        return result;
    }

    /**
     * Returns the type-1 actors whose npc id equals the argument; each type-1 actor is cast to
     * NpcSprite.
     */
    public final List getNpcsByType(int cachedNpcType) {
        List result = new ArrayList();
        for (int i = 0; i < allModels.size(); i++) {
            MapActor m = (MapActor) allModels.valueAt(i);
            if (m != null && m.getType() == 1) {
                NpcSprite npc = (NpcSprite) m;
                int type = npc.getNpcId();
                if (type == cachedNpcType) {
                    result.add(npc);
                }
            }
        }

        return result;
    }

    /**
     * Filters the equip-item list to CAN_IMPROVE, then by filterType; null without a view.
     */
    public final List getImprovableItems(FilterType filterType) {
        if (player == null) {
            return null;
        } else {
            return ItemFilter.filter(ItemFilter.filter(player.getEquipItems(), FilterType.CAN_IMPROVE), filterType);
        }
    }

    public final void removeActorByWorldId(int worldId, int index) {
        // Helper keys are PlayerNode.packId(ownerId, helperId). Here index carries the owner's
        // model id, matching the key addHelperToModel stores.
        long petID = PlayerNode.packId((long) index, worldId);
        MapActor petModel = getActor(petID);
        // The entry is removed whether or not an actor was found; removeObject then receives null.
        removeModelById(petID);
        mapHolder.mapView.removeObject(petModel);
    }

    /**
     * Moves the player to a cell: on the current map it walks there and recentres the view; on
     * another map it asks the server, with flags 0 sending MsgJump and flags 1 a keep-alive
     * carrying the map id, while other flag values send nothing. Cell coordinates are narrowed to
     * bytes. Any running EffectPlayer effect is stopped and the player state synced first.
     */
    public final void moveOrRequest(int mapID, int xPosInCell, int yPosInCell, byte flags) {
        if (player == null) {
            return;
        }
        boolean sent = false;
        EffectPlayer.getInstance().stop();
        player.syncState();
        if (mapID == player.getMapIndex()) {
            player.tryMove((byte) xPosInCell, (byte) yPosInCell);
            Viewport viewport = mapHolder.mapView.getViewport();
            if (viewport != null) {
                viewport.centerOn(player.pixelX, player.pixelY);
            }
        } else {
            // A cross-map move clears currentBattleId even when no request goes out. The walk ends
            // here: a step begun on this map would go on from the arrival on the next.
            currentBattleId = 0;
            player.resetMoves();
            if (flags == 0) {
                MsgJump msg = new MsgJump((byte) 0, mapID, (byte) xPosInCell, (byte) yPosInCell);
                sent = NetworkConnection.send(msg);
            } else
            if (flags == 1) {
                sent = LoginPacketSender.sendKeepAlive(mapID);
            }
            if (sent) {
                UiHelper.showDefaultNotice();
            }
        }
    }

    /**
     * Looks up the companion key built from the given id and replaces the sprite's data when it is
     * a CompanionSprite; absent or other actors are left alone.
     */
    public final void updatePetData(int playerID, PetData petData) {
        MapActor actor = getActor(CompanionSprite.encodeId(playerID));
        if (actor == null) {
            return;
        }
        if (actor instanceof CompanionSprite) {
            CompanionSprite pet = (CompanionSprite) actor;
            pet.replaceData(petData);
        }
    }

    /**
     * Removes an owner and everything attached to it: its group, the helpers listed by
     * getFollowers, its fight pet, then its own entry and map object. The actor is captured first
     * because its entry is deleted before it leaves the view. dispose is called only when animated
     * is true. A missing owner logs errors and its id is still removed.
     */
    public final void removeHelperModel(int modelID, boolean animated) {
        MapActor model = getActor((long) modelID);
        GroupManager.getInstance().removeGroupById(modelID);
        MapActor modelToRemove = getActor((long) modelID);
        if (modelToRemove == null) {
            String s = (new StringBuilder("removeHelperInModel:model is null modelID = ")).append(modelID).toString();
            Logger.logError();
        } else {
            List helpers = modelToRemove.getFollowers();
            if (helpers != null && helpers.size() != 0) {
                for (Iterator iterator = helpers.iterator(); iterator.hasNext();) {
                    Helper h = (Helper) iterator.next();
                    if (h != null) {
                        removeActorByWorldId(h.id, modelID);
                    }
                }

            }
        }
        modelToRemove = getActor((long) modelID);
        if (modelToRemove == null) {
            String s = (new StringBuilder("removeHelperInModel:model is null modelID = ")).append(modelID).toString();
            Logger.logError();
        } else {
            PetData pet = modelToRemove.getFightPet();
            if (pet != null) {
                removePetById(pet.id);
            }
        }
        removeModelById((long) modelID);
        if (model != null) {
            mapHolder.mapView.removeObject(model);
            if (animated) {
                model.dispose();
            }
        }
    }

    /**
     * Places the player on a map. Only a new map id triggers teardown and loading; the same id
     * just repositions the player and re-adds actors. p may be null only when a player view
     * already exists; models must be non-null, and each entry is cast to MapPlayer.
     */
    public final void initWorld(long newMapID, int newPlayerX, int newPlayerY, Player p, List models) {
        String s = (new StringBuilder("initWorld, newMapID=")).append(newMapID).append(" gx=").append(newPlayerX).append(" gy=").append(newPlayerY).toString();
        Logger.logDebug();
        if (newMapID != currentMapId) {
            currentMapId = newMapID;
            // Teardown runs before the new map loads, with isMapChange set so selectedItem and
            // pending requests survive.
            resetWorldState(true);
            int newMapId = MapInfo.lowShort(newMapID);
            mapLoading = true;
            FlurryEventLogger.getInstance();
            FlurryEventLogger.logEnterMap(newMapId);
            if ((mapHolder == null)) {
                mapHolder = new MapHolder();
            }
            // A failed load only logs; the player is still placed below.
            boolean updated = mapHolder.loadMap(newMapId);
            if (!updated) {
                String s1 = (new StringBuilder("initMap not ok, mapID=")).append(newMapId).toString();
                Logger.logError();
            } else {
                unitScale = mapHolder.mapView.getViewport().zoomToCenter(unitScale);
                MapData map = mapHolder.map;
                if (map == null) {
                    String s2 = (new StringBuilder("init map, mapData is null, mapID=")).append(newMapId).toString();
                    Logger.logError();
                } else {
                    // The path finder is sized before the blocking grid is installed into
                    // GridMovement.
                    PathFinder.getInstance().setSize(map.width, map.height);
                    MaskLayer mask = map.getMaskLayer();
                    if (mask == null) {
                        Logger.logError();
                    } else {
                        // The mask is turned into the crossing grid with height before width;
                        // GridMovement then receives it with width first.
                        map.crossData = mask.toGrid(map.height, map.width);
                    }
                    int[] crossData = map.crossData;
                    if (crossData == null) {
                        String s3 = (new StringBuilder("init mapCrossData, data is null, mapID=")).append(newMapId).toString();
                        Logger.logError();
                    }
                    // Installed even when null, after the error above.
                    GridMovement.setBlockMap(crossData, map.width, map.height);
                    BgmManager.getInstance().refresh();
                }
            }
        }
        // A non-null p creates the view on first use or swaps the record into the existing view.
        if (p != null) {
            if (player == null) {
                player = new PlayerView(p);
            } else {
                player.setPlayer(p);
            }
        }
        // When p is null, a player from an earlier call must already exist, or this
        // dereference throws.
        player.getPlayer().setMapId(newMapID);
        // Attributes 11 and 12 hold the grid position that getNearbyActors reads.
        player.setAttribute(11, newPlayerX);
        player.setAttribute(12, newPlayerY);
        player.setTilePosition(newPlayerX, newPlayerY);
        PlayerView pv = getInstance().player;
        if (pv != null) {
            // From here player names this local Player record, not the view field.
            Player player = pv.getPlayer();
            if (player != null) {
                playerId = player.id;
                // The buff deadlines and the name label are set once, on the first map of the
                // session; loaded then stays set until reset().
                if (!loaded) {
                    Logger.logDebug();
                    pv.refreshBuffs();
                    pv.initUi();
                    loaded = true;
                }
                // Re-added on every call because a map change clears allModels; when the map did
                // not change, put replaces the entry.
                addActor(pv);
                MapScene mapView = mapHolder.mapView;
                if (mapView != null) {
                    // The own view is the only object added with true; pets, helpers and remote
                    // players use false.
                    mapView.addObject(pv, true);
                    pv.syncState();
                    updateMapViewport();
                    MapScene.invalidateRenderer();
                    if (player == null) {
                        Logger.logError();
                    } else {
                        LinkedHashMap petMap = (LinkedHashMap) player.pets;
                        if (petMap == null) {
                            Logger.logDebug();
                        } else if (petMap.size() <= 0) {
                            Logger.logDebug();
                        } else {
                            // Only the current fight pet, taken from the pets map by id, gets an
                            // actor.
                            int petId = player.getFightPetId();
                            PetData pet = (PetData) petMap.get(petId);
                            if (pet == null) {
                                String s5 = (new StringBuilder("World:pet is null. petID=")).append(petId).toString();
                                Logger.logDebug();
                            } else {
                                addPetToModel(pet, player);
                            }
                        }
                    }
                    addHelpers(player);
                }
            }
        }
        MapPlayer remotePlayer;
        // Every listed remote player other than the local one is added or refreshed through
        // addMapPlayer.
        for (Iterator iterator = models.iterator(); iterator.hasNext();) {
            remotePlayer = (MapPlayer) iterator.next();
            if (remotePlayer.id != playerId) {
                addMapPlayer(remotePlayer);
            }
        }

        if (mapHolder != null && mapHolder.mapView != null) {
            // Sorting after all additions fixes the draw order once for the new set.
            mapHolder.mapView.sortObjects();
        }
        // NPC refresh, menu handler and navigator reset come after every actor is placed;
        // gameReady is set last.
        refreshNpcStates();
        GameEventManager.getInstance().initMenuHandler();
        AutoPathNavigator.getInstance().reset();
        gameReady = true;
    }

    /**
     * Map dispatch, player drawing and release run in that order on the canvas; nothing is drawn
     * without a holder.
     */
    public final void dispatch(Canvas2 canvas) {
        if (mapHolder != null) {
            mapHolder.dispatchEvent(canvas);
            if (player != null) {
                player.draw(canvas);
            }
            mapHolder.releaseEvent(canvas);
        }
    }

    /**
     * Picks the actor to highlight at a tapped point. Candidates are type-1 actors other than the
     * own character whose range covers the point; the front-most one, the largest pixelY, wins,
     * with ties going to the later candidate. The first candidate is taken even when hidden, while
     * later NpcSprite candidates that are not visible are passed over. No candidate clears the
     * selection.
     */
    public final void selectActorAt(PointF selCoord) {
        MapActor selectedModel = null;
        if (selCoord != null) {
            selectedActors.clear();
            for (int i = 0; i < allModels.size(); i++) {
                MapActor mapActor = (MapActor) allModels.valueAt(i);
                if (mapActor != null && 1 == mapActor.getType() && !mapActor.isMyCharacter() && mapActor.isWithinRange((int) selCoord.x, (int) selCoord.y)) {
                    selectedActors.add(mapActor);
                }
            }

        }
        if (selectedActors != null && selectedActors.size() != 0) {
            for (Iterator iterator = selectedActors.iterator(); iterator.hasNext();) {
                MapActor mapActor = (MapActor) iterator.next();
                if (selectedModel == null) {
                    selectedModel = mapActor;
                } else {
                    // prefer the actor drawn in front (larger y)
                    if (!(mapActor instanceof NpcSprite) || ((NpcSprite) mapActor).isVisible2()) {
                        // Example: a candidate at pixelY 120 replaces one at 100; one at 80 leaves
                        // 100 selected.
                        if (!(mapActor.pixelY >= selectedModel.pixelY)) {
                            mapActor = selectedModel;
                        }
                        selectedModel = mapActor;
                    }
                }
            }

        }
        setSelectedActor(selectedModel);
    }

    public final void addActor(MapActor model) {
        // put replaces any actor under the same model id; null is ignored.
        if (model != null) {
            long id = model.getModelId();
            allModels.put(id, model);
        }
    }

    public final void setPendingBattle(BattleData battle) {
        pendingBattle = battle;
    }

    /**
     * Shows a pet next to its owner: the pet's actor, keyed by CompanionSprite.encodeId of the pet
     * id, is created or refreshed, given action 1 and the owner's facing and pixel position, then
     * stored and added to the view. The owner must already be in allModels under model.id, or
     * nothing happens. An entry under that key that is not type 2 is logged and left.
     */
    public final void addPetToModel(PetData data, BattleModel model) {
        if (data == null || model == null) {
            return;
        }
        MapActor masterModel = getActor((long) model.id);
        if (masterModel == null) {
            return;
        }
        MapActor newModel = getActor(CompanionSprite.encodeId(data.id));
        CompanionSprite pet;
        if (newModel == null) {
            pet = new CompanionSprite(data);
        } else
        if (newModel.getType() != 2) {
            String s = (new StringBuilder("addPetToAllModel, model is not a pet, modelID=")).append(data.id).toString();
            Logger.logError();
            return;
        } else {
            pet = (CompanionSprite) newModel;
            pet.replaceData(data);
        }
        pet.rebuildSprite();
        pet.setAction((byte) 1);
        pet.setFacingFast(masterModel.facing);
        pet.moveToPixel(masterModel.pixelX, masterModel.pixelY);
        addActor(pet);
        mapHolder.mapView.addObject(pet, false);
    }

    public final void setLastResult(ResultList list) {
        lastResult = list;
    }

    public final void putTeam(Team t) {
        if (t != null) {
            int key = t.getId();
            teams.put(key, t);
        }
    }

    /**
     * Same pattern as addPetToModel for a helper: keyed by PlayerNode.packId(owner model id,
     * helper id), type 4, and worldId set to the owner's model id, the same owner id that
     * removeActorByWorldId packs. An existing entry of another type is logged and left.
     */
    public final void addHelperToModel(Helper data, MapActor modelToCreate) {
        if (data == null || modelToCreate == null)
            return;
        long modelID = modelToCreate.getModelId();
        MapActor existing = getActor(PlayerNode.packId(modelID, data.id));
        PlayerNode model;
        if (existing == null) {
            model = new PlayerNode(data, modelID);
        } else
        if (existing.getType() != 4) {
            String s = (new StringBuilder("addHelperToAllModel, model is not a helper, modelID=")).append(data.modelId).toString();
            Logger.logError();
            return;
        } else {
            model = (PlayerNode) existing;
            model.setNode(data);
            model.worldId = modelID;
        }
        model.refreshNode();
        model.setAction((byte) 1);
        model.setFacingFast(modelToCreate.facing);
        model.moveToPixel(modelToCreate.pixelX, modelToCreate.pixelY);
        addActor(model);
        mapHolder.mapView.addObject(model, false);
    }

    /**
     * A null list leaves the teams untouched; otherwise they are replaced, skipping null entries.
     */
    public final void setTeams(List teams) {
        if (teams != null) {
            this.teams.clear();
            Team team;
            for (Iterator iterator = teams.iterator(); iterator.hasNext();) {
                team = (Team) iterator.next();
                if (team != null) {
                    putTeam(team);
                }
            }

        }
    }

    /**
     * Stats 7, 8 and 9 must each cover the matching amount; without a view it logs and returns
     * false.
     */
    public final boolean hasMoney(int money1, int money2, int money3) {
        if (player == null) {
            Logger.logError();
            return false;
        }
        return player.getStat(7) >= money1 && player.getStat(8) >= money2 && player.getStat(9) >= money3;
    }

    /**
     * Compares the mission's id with the player's target id; false for a null mission or no view.
     */
    public final boolean isCurrentMission(MissionInfo mission) {
        if (mission == null) {
            return false;
        }
        int missionId = mission.getId();
        return player != null && missionId == player.getTargetId();
    }

    /**
     * Items the rules do not check are usable whenever a player view exists; others go to
     * canEquip.
     */
    public final boolean canUseItem(Item item) {
        if (player == null) {
            return false;
        }
        if (!ItemRules.requiresCheck(item)) {
            return true;
        } else {
            return player.canEquip(item);
        }
    }

    /**
     * True means the bag cannot use the weapon slot type the skill requires, which checkSkill
     * turns into WRONG_WEAPON; no bag gives false. skill must be non-null.
     */
    public final boolean checkSkillWeapon(Skill skill) {
        ItemBag bag = getItemBag();
        if (bag == null) {
            Logger.logError();
            return false;
        }
        if (bag == null) {
            Logger.logError();
            return false;
        }
        byte type = skill.reqWeapon;
        return bag == null ? false : !bag.canUseSlot(type);
    }

    /**
     * True only when the new record has reached the dungeon's maximum level, the player already
     * holds a record for that dungeon at a different level, and the new record's reward has not
     * been taken. Example with maximum 5: old level 4 and new 5 unclaimed gives true; old level 5
     * gives false.
     */
    public final boolean shouldShowDungeonReward(DungeonRecord newDungeon) {
        if (newDungeon != null) {
            Dungeon dungeon = GameDataCache.getInstance2().getDungeon(newDungeon.dungeonId);
            if (dungeon != null) {
                int maxDungeonLevel = dungeon.getMaxLevel();
                String s = (new StringBuilder("maxLevel=")).append(maxDungeonLevel).append("  newDungeon.level=").append((int) newDungeon.level).toString();
                Logger.logDebug();
                if (newDungeon.level >= maxDungeonLevel) {
                    int dungeonID = newDungeon.dungeonId;
                    if (player != null) {
                        DungeonRecord oldDungeon = player.getDungeonRecord(dungeonID);
                        if (oldDungeon != null) {
                            String s1 = (new StringBuilder("oldDungeon.level=")).append((int) oldDungeon.level).toString();
                            Logger.logDebug();
                            if (oldDungeon.level != newDungeon.level) {
                                String s2 = (new StringBuilder("newDungeon hasGetReward=")).append(newDungeon.hasGetReward).toString();
                                Logger.logDebug();
                                if (!newDungeon.hasGetReward) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final boolean isMaxVip() {
        if (player == null) {
            return false;
        } else {
            return player.isMaxVipLevel();
        }
    }

    /**
     * Never null: it returns the text "null" without a holder or map, and "null(" plus the map id
     * plus ")" for an unnamed map, e.g. "null(12)".
     */
    public final String getMapName() {
        if (mapHolder == null) {
            return "null";
        }
        MapData mapData = mapHolder.map;
        if (mapData == null)
            return "null";
        String mapName = mapData.name;
        if (mapName == null)
            mapName = (new StringBuilder("null(")).append(mapData.mapId).append(")").toString();
        return mapName;
    }

    /**
     * Null for a null owner or one without a fight pet; otherwise whatever is stored under that
     * pet's companion key.
     */
    public final MapActor getPetModelOf(MapActor owner) {
        if (owner == null) {
            return null;
        }
        PetData pet = owner.getFightPet();
        if (pet != null) {
            MapActor image = getActor(CompanionSprite.encodeId(pet.id));
            return image;
        } else {
            return null;
        }
    }

    /**
     * First NpcSprite holding the given node, or null.
     */
    public final NpcSprite getNpcByModel(int modelId) {
        for (int i = 0; i < allModels.size(); i++) {
            MapActor m = (MapActor) allModels.valueAt(i);
            if (m != null && (m instanceof NpcSprite)) {
                NpcSprite npc = (NpcSprite) m;
                if (npc.hasNode(modelId)) {
                    return npc;
                }
            }
        }

        return null;
    }

    /**
     * Starts from bag items, unlike getImprovableItems and getGemable, which start from equip
     * items.
     */
    public final List getDecomposable(FilterType filterType) {
        if (player == null) {
            return null;
        } else {
            return ItemFilter.filter(ItemFilter.filter(player.getBagItems(), FilterType.CAN_DECOMPOSE), filterType);
        }
    }

    public final boolean hasPendingBattle() {
        return pendingBattle != null;
    }

    public final Team getTeam(int id) {
        return (Team) teams.get(id);
    }

    public final List getGemable(FilterType filterType) {
        if (player == null) {
            return null;
        } else {
            return ItemFilter.filter(ItemFilter.filter(player.getEquipItems(), FilterType.CAN_GEM), filterType);
        }
    }

    /**
     * A zero id or count is always met. Example: needing 3 when countItem reports 2 gives false;
     * no bag gives false.
     */
    public final boolean hasItemCount(int intItemId, int totalCount) {
        if (intItemId == 0 || totalCount == 0) {
            return true;
        }
        ItemBag bag = getItemBag();
        return bag != null && bag.countItem(intItemId) >= totalCount;
    }

    /**
     * Always a new list, possibly empty, of every NpcSprite whatever its type value.
     */
    public final List getNpcs() {
        List npcList = new ArrayList();
        for (int i = 0; i < allModels.size(); i++) {
            MapActor model = (MapActor) allModels.valueAt(i);
            if (model != null && (model instanceof NpcSprite)) {
                NpcSprite npc = (NpcSprite) model;
                if (!npcList.contains(model)) {
                    npcList.add(npc);
                }
            }
        }

        return npcList;
    }

    public final void removeTeam(int teamID) {
        teams.remove(teamID);
    }

    /**
     * Members of the player's team other than the local player; null without a view or team.
     */
    public final List getTeamMembers() {
        if (player == null) {
            return null;
        }
        Team team = player.getTeam();
        if (team == null) {
            return null;
        }
        ArrayList members = new ArrayList();
        Member m;
        for (Iterator iterator = team.getMembers().iterator(); iterator.hasNext();) {
            m = (Member) iterator.next();
            if (m.id != playerId) {
                members.add(m);
            }
        }

        return members;
    }

    /**
     * Fills the four target counters of the mission for this id, or zeros.
     */
    public final int[] getPetStats(int petId) {
        int result[] = new int[4];
        if (player == null) {
            return result;
        }
        PlayerMission pm = player.getMission(petId);
        if (pm != null) {
            result[0] = pm.targetNow1;
            result[1] = pm.targetNow2;
            result[2] = pm.targetNow3;
            result[3] = pm.targetNow4;
        }
        return result;
    }

    public final int getPlayerLevel() {
        if (player == null) {
            return 0;
        } else {
            return player.getStat(1);
        }
    }

    /**
     * The key is removed even when no actor is stored under it; removeObject is then called with
     * null and a failed removal is logged.
     */
    public final void removePetById(int petID) {
        long id = CompanionSprite.encodeId(petID);
        MapActor pet = getActor(id);
        if (pet == null) {
            String s = (new StringBuilder("removePetFromAllModel, pet is null, petID=")).append(petID).toString();
            Logger.logError();
        }
        removeModelById(id);
        boolean removed = mapHolder.mapView.removeObject(pet);
        if (!removed) {
            String s1 = (new StringBuilder("removePlayerRenderable not ok, petID=")).append(petID).toString();
            Logger.logError();
        }
    }

    public final int getItemCountById(int intItemId) {
        // 0 without a view or bag.
        if (player == null) {
            return 0;
        } else {
            ItemBag bag = player.getItemTableView();
            if (bag == null) {
                return 0;
            } else {
                return bag.countItem(intItemId);
            }
        }
    }

    public final ItemBag getItemBag() {
        if (player == null) {
            return null;
        } else {
            return player.getItemTableView();
        }
    }

    public final int getCatchPetItemCount() {
        return countCatchPetItems((Set) null);
    }

    /**
     * Looks the value up with findItem; null without a bag.
     */
    public final PlayerItem getItemBySlot(int slot) {
        ItemBag bag = getItemBag();
        if (bag == null) {
            return null;
        } else {
            return bag.findItem(slot);
        }
    }

    public final int getCurrentPetId() {
        // -1 without a view or fight pet.
        PetData pet = player == null ? null : player.getFightPet();
        return pet == null ? -1 : pet.id;
    }

    /**
     * The fight pet's actor, returned only when the stored entry is a CompanionSprite.
     */
    public final CompanionSprite getCompanion() {
        if (player == null) {
            return null;
        }
        PetData pet = player.getFightPet();
        if (pet == null) {
            return null;
        }
        MapActor actor = getActor(CompanionSprite.encodeId(pet.id));
        if (actor == null || !(actor instanceof CompanionSprite)) {
            return null;
        } else {
            return (CompanionSprite) actor;
        }
    }

    /**
     * Gem items in the bag, minus every entry whose item id equals gemId; null without a view.
     */
    public final List getGemItems(int gemId) {
        List list = null;
        if (player == null) {
            list = null;
        } else {
            list = ItemFilter.filter(player.getBagItems(), FilterType.GEM);
        }
        if (list != null) {
            Set remove = new HashSet();
            PlayerItem pi;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                pi = (PlayerItem) iterator.next();
                if (pi != null && pi.itemId == gemId) {
                    remove.add(pi);
                }
            }

            list.removeAll(remove);
        }
        return list;
    }

    public final int getPlayerModelId() {
        // -1 without a view; the model id is narrowed to int.
        return player != null ? (int) player.getModelId() : -1;
    }

    public final int getPetLevel() {
        // Attribute 1 of the companion actor, 0 without one.
        CompanionSprite pet = getCompanion();
        return pet != null ? pet.getStat(1) : 0;
    }

    public final ModelSkill getPetSkill(int skillId) {
        CompanionSprite pet = getCompanion();
        return pet != null ? pet.model.getModelSkill(skillId) : null;
    }

    /**
     * Number of followers of the view, 0 without a view or list.
     */
    public final int getFollowerCount() {
        int count = 0;
        if (player == null) {
            return count;
        } else {
            List followers = player.getFollowers();
            return followers != null ? followers.size() : 0;
        }
    }

    public final ModelSkill getPlayerSkill(int skillId) {
        return player == null ? null : player.getSkillEntry(skillId);
    }

    public final byte getDungeonFlag(int dungeonId) {
        // The record's level, or 0 without a view or record.
        DungeonRecord record = player == null ? null : player.getDungeonRecord(dungeonId);
        return record == null ? 0 : record.level;
    }

    public final int getFlagValue() {
        // The view's Player must be set when a view exists.
        return player == null ? 0 : player.getPlayer().getFlag();
    }

    public final List getPetArray() {
        return player == null ? null : player.getPetList();
    }

    /**
     * Clears the move queue of every type 0 or 3 actor, team followers included; null entries are
     * skipped.
     */
    public final void resetModelStates() {
        if (allModels != null) {
            int size = allModels.size();
            for (int i = 0; i < size; i++) {
                MapActor model = (MapActor) allModels.valueAt(i);
                if (model != null && (model.getType() == 0 || model.getType() == 3)) {
                    model.resetMoves();
                }
            }
        }
    }

    /**
     * Centres the viewport on the player's pixel position; does nothing if any link is missing.
     */
    public final void updateMapViewport() {
        if (player == null) {
            return;
        }
        float x = player.pixelX;
        float y = player.pixelY;
        if (mapHolder == null)
            return;
        MapScene mapView = mapHolder.mapView;
        if (mapView == null) {
            return;
        } else {
            Viewport viewport = mapView.getViewport();
            if (viewport != null) {
                viewport.centerOn(x, y);
            }
            return;
        }
    }

    /**
     * Runs once per tick. Reminders are refreshed, each actor is updated, and at most one NPC
     * event starts per call: once one has started, the trigger block is skipped for the remaining
     * actors. Afterwards the remembered NPC is dropped when out of range and the view is resorted.
     */
    public final void update() {
        triggerReminder(ReminderType.LADDER);
        triggerReminder(ReminderType.PETWIKI_REWARD);
        dailyCount = 0;
        // NPC events may only start when nothing else is busy
        boolean canTrigger = !GameEventManager.getInstance().isEventRunning()
                && player != null
                && !player.isLoading()
                && !(player.hasTeam() && player.isTeamFollower())
                && !GuideManager.getInstance().isActive();
        // Once true it stays true for the rest of the loop; the reset to false below only runs
        // while it is still false.
        boolean triggered = false;
        for (int i = 0; i < allModels.size(); i++) {
            MapActor model = (MapActor) allModels.valueAt(i);
            if (model == null) {
                continue;
            }
            model.update();
            if (canTrigger && !triggered) {
                if (model.getType() == 1 && model instanceof NpcSprite) {
                    NpcSprite npc = (NpcSprite) model;
                    boolean start;
                    // While auto-pathing, only the navigator's target NPC may trigger: its npc id
                    // must equal the navigator's currentMapId and the player must be in range.
                    // Before arrival the NPC's node for the next map is used to move on instead.
                    if (AutoPathNavigator.getInstance().isActive()) {
                        AutoPathNavigator navigator = AutoPathNavigator.getInstance();
                        if (!navigator.isActive()) {
                            start = false;
                        } else if (npc.getNpcId() != navigator.currentMapId) {
                            start = false;
                        } else if (npc != navigator.targetNpc) {
                            start = false;
                        } else if (getInstance().player == null) {
                            start = false;
                        } else if (!getInstance().player.isInRangeOf(npc)) {
                            start = false;
                        } else if (!navigator.hasArrived()) {
                            MapMoveEvent target = npc.findNode(navigator.nextMapId);
                            if (target == null) {
                                Logger.logError();
                                start = false;
                            } else {
                                moveOrRequest(target.mapID, target.gx, target.gy, target.type);
                                // Setting currentMapId to -1 makes the NPC check above fail for
                                // any NPC whose id is not -1, so the move is requested only once.
                                navigator.currentMapId = -1;
                                start = false;
                            }
                        } else if (!npc.isVisible2()) {
                            start = false;
                        } else {
                            start = updateNpcState(npc);
                            // stop() ends the navigation whether or not updateNpcState started
                            // an event.
                            navigator.stop();
                        }
                    } else if (npc == null) {
                        // Without auto-pathing, a kind-1 NPC fires only when it is the selected
                        // actor; other NPCs need only be visible and in range.
                        start = false;
                    } else if (!npc.isVisible2()) {
                        start = false;
                    } else if (npc.getKind() == 1 && (selectedActor == null || selectedActor.getModelId() != npc.getModelId())) {
                        start = false;
                    } else if (!getInstance().player.isInRangeOf(npc)) {
                        start = false;
                    } else {
                        // The highlight is cleared before the NPC's state is updated.
                        setSelectedActor((MapActor) null);
                        start = updateNpcState(npc);
                    }
                    if (start) {
                        GameEventManager.getInstance().triggerEvent(npc);
                        // The player's state is synced after the event starts.
                        player.syncState();
                        triggered = true;
                        continue;
                    }
                }
                triggered = false;
            }
        }
        // Dropping the remembered NPC once the player walks away lets updateNpcState accept it
        // again later; a player view is needed whenever selectedNpc is set.
        if (selectedNpc != null && !getInstance().player.isInRangeOf(selectedNpc)) {
            selectedNpc = null;
        }
        if (mapHolder != null && mapHolder.mapView != null) {
            // Actors moved this tick, so the draw order is refreshed.
            mapHolder.mapView.sortObjects();
        }
    }

    public final boolean canOpenMenu() {
        // Menus need the UI idle and a player view that is not loading.
        return !UiHelper.isBusy() && player != null && !player.isLoading();
    }

    /** True once initWorld has placed the player on a map, until reset(). */
    public final boolean isReady() {
        return gameReady;
    }

    public final boolean isBusy() {
        // Exact inverse of canOpenMenu.
        return !canOpenMenu();
    }

    /** While the input is locked, auto-pathing keeps going and the HUD refuses other actions. */
    public static boolean isNavigating() {
        return inputLocked;
    }

    /** A team follower's battles run on auto. */
    public static boolean isPartyMode() {
        PlayerView pv = getInstance().player;
        return pv != null && pv.hasTeam() && pv.isTeamFollower();
    }

    /** Dialogs are drawn opaque while there is no world behind them. */
    public static boolean isTransparencyDisabled() {
        return getInstance().player == null;
    }

    /** On the starting (no-download) maps mission dialogs can only be left through their button. */
    public static boolean hasEquipItems() {
        return isMapExcluded();
    }

    /** True when the player has learned the skill. */
    public static boolean isDirty(int skillId) {
        return getInstance().getPlayerSkill(skillId) != null;
    }

    /** True when the pet's model improves into another and the pet has the level for it. */
    public final boolean canEnhance(PetData pet) {
        PetImprove improve = pet == null ? null : GameDataCache.getInstance2().getPetImprove(pet.modelId);
        return improve != null && pet.getAttr(1) >= improve.reqLevel;
    }

    public final void refresh() {
        refreshNpcStates();
    }

    /** Counts the NPCs on this map whose script holds a soldier shop (ShopEvent type 3). */
    public final int getSoldierShopCount() {
        int count = 0;
        for (Iterator iterator = getNpcs().iterator(); iterator.hasNext();) {
            Event root = ((NpcSprite) iterator.next()).getDialogRoot();
            if (root != null && root.hasVipShop()) {
                count++;
            }
        }
        return count;
    }

    public final void setExitingBattle(boolean exiting) {
        exitingBattle = exiting;
    }

    public final byte getBattleSpeed() {
        return battleSpeed;
    }

    /** The battle ended with a winner (result 1 or 2); an escape (3) shows no toast. */
    public final boolean shouldShowResult() {
        return battleInfo != null && (battleInfo.result == 1 || battleInfo.result == 2);
    }

    /** The same test as ComposeState.onExit: the player's own slot is on the winning side. */
    public final boolean isWin() {
        return battleInfo != null && battleInfo.playerModel != null && battleInfo.canAct(battleInfo.playerModel.getSlot());
    }

    public final void clearTargets() {
        currentTarget = null;
    }

    public final void resetSelection() {
        setSelectedActor((MapActor) null);
    }

    /** The local player started or stopped following: a follower drops its own path. */
    public final void updateFollowState() {
        if (player != null && player.isTeamFollower()) {
            AutoPathNavigator.getInstance().stop();
            player.clearMoves(true);
        }
    }

    public final void resetTimers() {
        idleTime = 0.0F;
        firstLoad = false;
    }

    public final void resetTimerW() {
        timer = 0.0F;
    }

    /**
     * Sends MsgLoadComplete once per map, only while the player is loading, then clears
     * mapLoading. teamSent is set only when the message is built, so calls made while the player
     * is not loading try again later.
     */
    public final void sendLoadComplete() {
        if (teamSent) {
            return;
        }
        if (player == null) {
            return;
        } else {
            if (player.isLoading()) {
                teamSent = true;
                player.syncState();
                MsgLoadComplete msg = new MsgLoadComplete();
                NetworkConnection.send(msg);
                mapLoading = false;
            }
            return;
        }
    }

    /**
     * Converts the player sprite's position to screen coordinates through the viewport; null if
     * the view, sprite, holder, scene or viewport is missing.
     */
    public final PointF getMapPosition() {
        if (player == null) {
            return null;
        }
        if (player.sprite == null) {
            return null;
        }
        if (mapHolder == null) {
            return null;
        }
        if (mapHolder.mapView == null) {
            return null;
        }
        Viewport viewport = mapHolder.mapView.getViewport();
        if (viewport == null) {
            return null;
        } else {
            return viewport.toScreen(new PointF(player.sprite.positionX, player.sprite.positionY));
        }
    }

    /**
     * The viewport zoom, or -1 when the holder, scene or viewport is missing.
     */
    public final float getMapScale() {
        if (mapHolder == null) {
            return -1F;
        }
        if (mapHolder.mapView == null) {
            return -1F;
        }
        Viewport viewport = mapHolder.mapView.getViewport();
        if (viewport != null) {
            return viewport.zoom;
        } else {
            return -1F;
        }
    }

    /**
     * Ids of dungeons whose required level the player's attribute 1 reaches. Null without a view
     * or dungeon data; an empty list when none qualify.
     */
    public final ArrayList getDungeonIds() {
        if (player == null) {
            return null;
        }
        SparseArray dungeons = GameDataCache.getInstance2().dungeons;
        ArrayList result = null;
        if (dungeons != null && dungeons.size() != 0) {
            result = new ArrayList();
            for (int i = 0; i < dungeons.size(); i++) {
                Dungeon dungeon = (Dungeon) dungeons.valueAt(i);
                if (dungeon != null && player.getStat(1) >= dungeon.reqLevel) {
                    result.add(Integer.valueOf(dungeon.id));
                }
            }

        }
        return result;
    }

    /**
     * Ends the session and does nothing without a player. Chat, the current map id, the world
     * state with isMapChange false, the player view, session, requests, guide, chat queue, trade
     * version and reminders are reset in turn.
     */
    public final void reset() {
        if (player == null) {
            return;
        }
        ChatManager.getInstance().reset();
        // -1 makes the next initWorld reload whatever map it is given.
        currentMapId = -1L;
        resetWorldState(false);
        if (player != null) {
            // Disposed after resetWorldState, which took the own character off the map without
            // disposing it.
            player.dispose();
            player = null;
        }
        playerId = 0;
        resetCount = 0;
        SessionState.getInstance().reset();
        RequestList.getInstance().resetCount();
        Logger.logDebug();
        GuideManager.getInstance().dismiss();
        ChatQueue.getInstance().release();
        TradeGoodCache.getInstance().tradeVersion = 0;
        ReminderManager.getInstance().clear();
        ReminderManager.getInstance().restoreAll();
        ReminderRegistry.getInstance().releaseAll();
        // Dropping the singleton makes the next getInstance() build a fresh manager. The next
        // character's first map initialises its view again; currentBattleId and dailyCount keep
        // their values.
        loaded = false;
        gameReady = false;
        instance = null;
    }

    /**
     * True when the player's record for the map's dungeon has reached that dungeon's maximum
     * level, which is narrowed to a byte before comparing. Example: maximum 5 with record level 5
     * gives true, 4 gives false. False without mapInfo, a positive dungeon id, a player or a
     * template.
     */
    public final boolean isDungeonOpen() {
        if (mapInfo != null) {
            int requiredDungeonId = mapInfo.dungeonId;
            if (requiredDungeonId > 0 && player != null) {
                Dungeon requiredDungeon = GameDataCache.getInstance2().getDungeon(requiredDungeonId);
                if (requiredDungeon != null) {
                    return hasDungeonLevel((byte) requiredDungeon.getMaxLevel(), requiredDungeonId);
                }
            }
        }
        return false;
    }

}
