/*
 * Runs one map NPC: loads its NpcRecord, builds its sprite, decides whether it is shown, lets it
 * wander near its home tile and shows dialog lines in a bubble. Callers set npcId and the home
 * tile before loadData, because loadData reads both to fetch the record and to size the wander
 * bounds; refresh then builds the sprite once. Each update either counts down a respawn wait or
 * runs updateState, then does the remaining per-frame work only if the wander bounds overlap the
 * current viewport. The dialog tree of Event nodes is walked recursively, collecting mission ids
 * from type 8 nodes and map-move targets from type 6 nodes.
 */
package com.garladex.actor;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core.GameThread;
import app.event.Event;
import app.event.MapMoveEvent;
import app.event.MissionEvent;
import game.data.loader.IconManager;
import game.data.loader.NpcManager;
import game.npc.data.NpcIcon;
import game.npc.data.NpcRecord;
import app.config.Canvas2;
import app.config.Image;
import app.config.ImageCache;
import app.map.model.Viewport;
import app.util.GridMovement;
import app.util.Logger;
import app.engine.util.Rand;
import app.util.ScreenInfo;

import com.garladex.gesture.QuestIconResolver;
import com.garladex.gesture.SpeechBubble;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;
import com.garladex.sprite.PlayerSprite;

import empire.common.data.BattleModel;
import empire.common.data.MapInfo;
import empire.common.data.MountData;
import empire.common.data.PetData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 地图上的 NPC 角色。
 * <p>
 * 持有着 NPC 的数据、当前状态，以及 NPC 身上的对话框。
 * </p>
 */
public final class NpcSprite extends MapActor {

    /**
     * Name colour pairs; loadData passes a top and bottom colour to setName depending on quests
     * and kind.
     */
    public static final int colorDarkRed = Color.rgb(81, 3, 21);
    public static final int colorPaleYellow = Color.rgb(255, 247, 180); // 淡黄
    public static final int colorYellow = Color.rgb(255, 228, 0);   // 锌黄
    public static final int colorDarkBrown = Color.rgb(37, 0, 0);   // 咖啡褐
    public static final int colorPink = Color.rgb(255, 108, 108);

    /**
     * NPC 的数据
     */
    protected NpcRecord npcData = null;
    /**
     * NPC 的编号
     */
    protected int npcId = 0;
    /**
     * 0 means visible (isVisible2 tests only for 0), 1 is a timed respawn wait handled in update,
     * and 2 is used for hidden.
     */
    protected byte state = 0;
    /**
     * Only meaningful in state 1; setState(1) sets it and update counts it down.
     */
    protected float respawnTimer = -1;

    /**
     * Mission ids as Integer, appended by loadData from type 8 dialog nodes; the list is not
     * cleared first, so each loadData call appends again.
     */
    ArrayList questIds = new ArrayList();

    /**
     * Wander area in pixels, filled by loadData and tested against the viewport in update.
     */
    private RectF bounds = new RectF();// 角色所占的范围

    /**
     * NPC 的坐标
     */
    public int tileX, tileY;
    /**
     * Enables random wandering in update; also consulted by setFacingFast.
     */
    private boolean wandering = true;

    /**
     * -1 means no overlay icon; update replaces it each in-view frame with the QuestIconResolver
     * result.
     */
    public int effectId = -1;



    /**
     * Seconds to wait before the first wander attempt; it only counts down in frames where the NPC
     * is in view, wandering and has a non-zero range.
     */
    public float idleDelay = 5;
    /**
     * Only read in setFacingFast, where together with wandering being off it blocks facing
     * changes.
     */
    public boolean hideWhenFar = false;
    /**
     * Matched as a Short against the map's hideNPCList in updateState.
     */
    public short typeId = 0;
    /**
     * Seconds until the next wander attempt; it counts down only while isIdle holds.
     */
    protected float wanderTimer;
    /**
     * Seconds until the next dialog line; it starts at 0, so the first line appears as soon as the
     * player is close enough.
     */
    protected float talkTimer;
    public SpeechBubble speechBubble;


    public NpcSprite() {
        this(new MountData());
    }

    private NpcSprite(BattleModel m) {
        super(m);
    }

    /**
     * Pre-order depth-first walk that appends the missionID of each type 8 node; null children are
     * skipped and duplicate ids are kept.
     */
    private void collectIds(Event node, ArrayList out) {
        if (node == null || out == null)
            return;
        if (node.getType() == 8)
            out.add(Integer.valueOf(((MissionEvent) node).missionID));

        int count = node.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                Event n = node.getChild(i);
                if (n != null)
                    collectIds(n, out);
            }
        }
    }

    /**
     * The same walk as collectIds, but it collects type 6 nodes cast to MapMoveEvent, in tree
     * order.
     */
    private void collectNodes(Event node, ArrayList out) {
        if (node == null || out == null)
            return;
        if (node.getType() == 6)
            out.add((MapMoveEvent) node);

        int count = node.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                Event n = node.getChild(i);
                if (n != null)
                    collectNodes(n, out);
            }
        }
    }

    /**
     * Example: 20005 gives "ani/npc_5.ani", 10042 gives "ani/mon_42.ani", and any id below 10000,
     * including 0 or negatives, gives "ani/mon_1.ani".
     */
    public static String aniPath(int id) {
        int targetId;
        String prefix;
        if (id >= 20000) {
            prefix = "ani/npc_";
            targetId = id - 20000;
        } else if (id >= 10000) {
            prefix = "ani/mon_";
            targetId = id - 10000;
        } else {
            prefix = "ani/mon_";
            targetId = 1;
        }
        return prefix + targetId + ".ani";
    }

    /**
     * Returns null when the animation file fails to load; otherwise the sprite starts at animation
     * index 0.
     */
    public static PlayerSprite createSprite(int id) {
        String aniFileName = aniPath(id);
        PlayerSprite createdSprite = new PlayerSprite();
        if (!createdSprite.initWithFile(aniFileName)) {
            String errorMessage = new StringBuilder("createMonsterSprite: fail to create sprite. file=").append(aniFileName).toString();
            Logger.logError();
            createdSprite = null;
        } else {
            createdSprite.setCurrentAnimationIndex(0);
        }
        return createdSprite;
    }


    @Override
    public final void refresh() {
        // spriteCreated is set only after a sprite is actually built, so after a failed load the
        // next refresh tries again.
        if (spriteCreated)
            return;
        short tempSpriteId;
        if (npcData == null)
            tempSpriteId = -1;
        else
            tempSpriteId = npcData.id;
        PlayerSprite createdSprite;
        // Ids above 10000 load an animation file; 10000 itself and lower ids go through
        // IconManager, and a missing record looks up icon -1.
        if (tempSpriteId > 10000) {
            createdSprite = createSprite(tempSpriteId);
        } else {
            NpcIcon icon = IconManager.getIcon(tempSpriteId);
            if (icon != null) {
                PlayerSprite s = PlayerSprite.createPlayerSprite(icon, false);
                s.setCurrentAnimationIndex(0);
                createdSprite = s;
            } else {
                // Fallback used when no icon exists for the id.
                String aniFileName = "ani/man_bow_m.ani";
                createdSprite = new PlayerSprite();
                if (!createdSprite.initWithFile(aniFileName)) {
                    String errorMessage = new StringBuilder("createDefaultSprite: fail to create sprite. file=").append(aniFileName).toString();
                    Logger.logError();
                    createdSprite = null;
                } else {
                    createdSprite.setCurrentAnimationID(0);
                }
            }
        }
        if (createdSprite != null) {
            // The facing and pixel position are applied again so the new sprite matches the state
            // the actor already holds.
            setSprite(createdSprite);
            setFacing(facing, true);
            setPixelPosition(pixelX, this.pixelY);
            spriteCreated = true;
        }
    }

    public final int getNpcId() {
        return npcId;
    }

    public final ArrayList getQuestIds() {
        return questIds;
    }

    public final boolean isShop() {
        return npcData != null && npcData.kind == 3;
    }

    public final boolean hasShopEvent() {
        Event node = getDialogRoot();
        return null != node && node.hasShopEvent();
    }

    public final boolean isQuest() {
        return npcData != null && npcData.kind == 1;
    }

    /**
     * Requires npcId, tileX and tileY to be set beforehand; if no record is found, only an error
     * is logged and the quest ids, name, bounds and bubble are left unchanged.
     */
    public final void loadData() {
        npcData = NpcManager.getNpc(npcId);
        if (npcData == null) {
            String errorMessage = new StringBuilder("CNPC, initData, npcData is null, npcID=").append(npcId).toString();
            Logger.logError();
        } else {
            Event node = getDialogRoot();
            if (null != node)
                collectIds(node, questIds);

            String name = this.getName();
            int colorTop, colorBottom;
            // getName reads the record's name, so an empty name falls back to an id label, e.g.
            // npcId 12 becomes "NPC_12".
            if (name == null || name.length() == 0)
                name = new StringBuilder("NPC_").append(this.npcId).toString();
            colorTop = colorDarkRed;
            colorBottom = colorPaleYellow;

            // Any quest id gives dark red over yellow; with no quests, kind 2 gives dark brown
            // over pink; everything else keeps dark red over pale yellow.
            int questCount = questIds == null ? 0 : questIds.size();
            if (questCount > 0) {
                colorBottom = colorYellow;
            } else {
                if (npcData.kind == 2) {
                    colorTop = colorDarkBrown;
                    colorBottom = colorPink;
                }
            }
            this.setName(name, colorTop, colorBottom);

            if (npcData == null) {
                Logger.logError();
            } else {
                // Tiles are 32 px. Example: tileX 10 with wanderRangeX 2 gives left 8*32=256 and
                // width 5*32=160, so right is 416; tileX 1 clamps left to 0 but keeps the width,
                // so right becomes 160.
                int targetX = tileX - npcData.wanderRangeX;
                if (targetX < 0)
                    targetX = 0;
                int targetY = tileY - npcData.wanderRangeY;
                if (targetY < 0)
                    targetY = 0;
                int startX = targetX * 32;
                int startY = targetY * 32;
                int width = (npcData.wanderRangeX * 2 + 1) * 32;
                int height = (npcData.wanderRangeY * 2 + 1) * 32;
                this.bounds.left = startX;
                this.bounds.top = startY;
                this.bounds.right = startX + width;
                this.bounds.bottom = startY + height;
            }
            // The bubble exists only for NPCs with dialogs; the talk branch in update is skipped
            // without it.
            int dialogCount = npcData.countDialogs();
            if (dialogCount > 0) {
                speechBubble = new SpeechBubble();
            }
        }
    }

    public final byte getKind() {
        // -1 when no record is loaded, which matches none of the kinds tested elsewhere.
        return npcData == null ? -1 : npcData.kind;
    }


    public final void updateState() {
        // Set by the map-type branch so that the showRule switch is skipped once that branch has
        // chosen a state.
        boolean handled = false;
        // On type-one (dungeon) maps, auto mode is a completed dungeon level (isInDungeon, as in
        // DungeonTargets). Kind 3 shows only in auto mode. Kind 2 hides in auto mode, and outside
        // it hides when typeId is in the map's hideNPCList. For other kinds, and on other maps,
        // the showRule below decides.
        if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
            boolean autoMode = WorldManager.getInstance().isInDungeon();
            byte type = getKind();
            if (type == 3) {
                if (autoMode) {
                    setState((byte) 0);
                    handled = true;
                } else {
                    setState((byte) 2);
                    handled = true;
                }
            } else if (type == 2) {
                if (autoMode) {
                    setState((byte) 2);
                    handled = true;
                } else {
                    boolean shouldHide = false;
                    MapInfo mapInfo = (WorldManager.getInstance().mapInfo);
                    // typeId is boxed as a Short so that contains can match Short elements in the
                    // list.
                    if (mapInfo != null && mapInfo.hideNPCList.contains(Short.valueOf(typeId))) {
                        shouldHide = true;
                    }
                    if (shouldHide) {
                        setState((byte) 2);
                    } else {
                        setState((byte) 0);
                    }
                    handled = true;
                }
            }
        }
        if (!handled) {
            // Without a record the rule is -1 and falls to the default case, so the switch never
            // dereferences a null record.
            byte showRule = npcData == null ? -1 : npcData.showRule;
            // Rule 2 always hides. Rule 3 shows only when both mission checks pass. With no player
            // the state stays as it was, and any other rule also leaves it unchanged.
            switch (showRule) {
                case 2:
                    setState((byte) 2);
                    break;
                case 3:
                    PlayerView player = WorldManager.getInstance().player;
                    if (player != null) {
                        boolean hidden = false;
                        if (!MissionHelper.canShowMission(player, npcData.missionId, npcData.missionFlag)) {
                            hidden = true;
                            setState((byte) 2);
                        }
                        if (!hidden) {
                            // The second mission check runs only when the first one passes.
                            if (!MissionHelper.canShowMission(player, npcData.secondMissionId, npcData.secondMissionFlag)) {
                                hidden = true;
                                setState((byte) 2);
                            }
                        }
                        if (!hidden) {
                            setState((byte) 0);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }


    public final int getLevel() {
        return npcData == null ? -1 : npcData.npcLevel;
    }

    public final Event getDialogRoot() {
        return npcData == null ? null : npcData.event;
    }

    @Override
    public final void onEvent(PetData event) {
    }

    /**
     * 绘制。
     */
    @Override
    public final boolean draw(Canvas2 canvas) {
        // A hidden NPC skips the base drawing entirely, including its sprite.
        if (!isVisible2())
            return false;
        return super.draw(canvas);
    }

    @Override
    protected final int actionToAnimation(byte action) {
        // Maps action 2 to animation 1 and action 3 to animation 2; action 0, action 1 and any
        // other value use animation 0.
        int result = 0;
        switch (action) {
            case 0:
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 2;
                break;
        }
        return result;
    }



    @Override
    protected final void drawOverlay(Canvas2 canvas) {
        // No icon is drawn while effectId is -1, nor when the image or the sprite is missing.
        if (effectId == -1)
            return;
        ImageCache.getInstance();
        Image image = ImageCache.loadResource(effectId);
        if (image == null || sprite == null)
            return;

        int drawX = sprite.positionX;
        int drawY = sprite.positionY + spriteTopOffset;

        // Scales by the inverse of the screen scale, e.g. scaleX 2 draws at half size; the
        // position uses the sprite origin plus the top and bubble offsets.
        canvas.drawImage(image, drawX, drawY + bubbleYOffset, 1.0f / ScreenInfo.scaleX, 1.0f / ScreenInfo.scaleY);
    }

    @Override
    public final PetData getFightPet() {
        return null;
    }


    public final void setState(byte state) {
        this.state = state;
        if (state == 1) {
            // Only state 1 sets the timer, using Rand.get(30, 60) in the same seconds unit that
            // update subtracts.
            respawnTimer = Rand.get(30, 60);
        }
    }

    public final void setWandering(boolean enabled) {
        wandering = enabled;
        // Turning wandering off also clears pending moves through resetMoves.
        if (!wandering)
            resetMoves();
    }

    /**
     * 目前是否可见。
     */
    @Override
    public final boolean isVisible2() {
        return state == 0;
    }

    public final void setTile(int tx, int ty) {
        tileX = tx;
        tileY = ty;
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (speechBubble != null)
            speechBubble.dismiss();
    }

    @Override
    public final void setFacingFast(int facing) {
        // Facing changes are ignored only when hideWhenFar is true and wandering is off.
        if (hideWhenFar) {
            if (!wandering) {
                return;
            }
        }
        super.setFacingFast(facing);
    }

    public final void setNpcId(int id) {
        this.npcId = id;
    }

    /**
     * Rebuilds the list of type 6 nodes on every call and returns the first one, in tree order,
     * whose mapID equals mapId; it returns null when there is no dialog tree or no node matches.
     */
    public final MapMoveEvent findNode(int mapId) {
        Event dialogRoot = this.getDialogRoot();
        ArrayList nodes;
        if (dialogRoot == null) {
            nodes = null;
        } else {
            nodes = new ArrayList();
            collectNodes(dialogRoot, nodes);
        }
        MapMoveEvent targetNode;
        if (nodes == null) {
            targetNode = null;
        } else if (nodes.size() == 0) {
            targetNode = null;
        } else {
            targetNode = null;

            Iterator iterator = nodes.iterator();
            do {
                if (!iterator.hasNext())
                    return null;
                targetNode = (MapMoveEvent) iterator.next();
                if (targetNode == null)
                    continue;
                if (targetNode.mapID == mapId)
                    break;
            } while (true);
        }
        return targetNode;
    }

    public final boolean hasNode(int mapId) {
        Event node = findNode(mapId);
        return node != null;
    }

    @Override
    public final String getName() {
        return npcData == null ? null : npcData.name;
    }


    @Override
    protected final PointF getOverheadPoint() {
        if (sprite == null) {
            this.scratchPoint.set(this.pixelX, this.pixelY);
            return this.scratchPoint;
        }
        int tempX, tempY;
        tempX = sprite.positionX;
        tempY = sprite.positionY + spriteTopOffset;
        this.scratchPoint.set(tempX, tempY);
        return this.scratchPoint;
    }


    /**
     * Shared by every NpcSprite; update refills it before each use.
     */
    static Rect tmpRect = new Rect();

    @Override
    public final void update() {
        float dt = GameThread.getInstance().getDeltaTime();

        // State 1 is a respawn wait. Until the timer from setState runs out, nothing else
        // runs here, including updateState, so the other show rules cannot change the state early.
        if (state == 1) {
            respawnTimer = respawnTimer - dt;
            if (respawnTimer <= 0.0f) {
                setState((byte) 0);
            }
            return;
        }
        updateState();

        // Becomes false when there is no map holder or the wander bounds lie outside the viewport;
        // with no viewport it stays true.
        boolean bl = true;
        MapHolder mapHolder;
        mapHolder = WorldManager.getInstance().mapHolder;
        if (mapHolder == null) {
            bl = false;
        } else {
            float minX, minY, maxX, maxY; // 角色的范围
            minX = bounds.left;
            minY = bounds.top;
            // These hold the width and height, not the right and bottom edges, so the tests below
            // add them to the left and top. Example: bounds from 256 with width 160 against a
            // viewport starting at 420 gives 416 <= 420, so the NPC is skipped; touching edges
            // count as outside.
            maxX = bounds.width();
            maxY = bounds.height();

            float minX2, minY2, maxX2, maxY2; // 可视范围
            Viewport viewport = mapHolder.getCurrentView();
            if (viewport != null) {
                minX2 = viewport.bounds.left;
                minY2 = viewport.bounds.top;
                maxX2 = viewport.bounds.width();
                maxY2 = viewport.bounds.height();
                if (maxX + minX <= minX2) {
                    bl = false;
                } else if (minX >= minX2 + maxX2) {
                    bl = false;
                } else if (minY + maxY <= minY2) {
                    bl = false;
                } else if (minY >= maxY2 + minY2) {
                    bl = false;
                }
            }
        }



        if (bl) {
            // Everything below runs only while in view, so off-screen NPCs pause their animation,
            // wandering, movement and talk timers.
            updateIdle(dt);

            if (sprite != null)
                sprite.update(dt);
            if (isHighlighted())
                shadowRenderer.update();

            int newEffectId;
            newEffectId = QuestIconResolver.iconForNpc(this, WorldManager.getInstance().player);
            effectId = newEffectId;

            if (wandering) {
                byte radiusX = npcData.wanderRangeX;
                byte radiusY = npcData.wanderRangeY;
                if (radiusX != 0 || radiusY != 0) {
                    if (idleDelay > 0)
                        idleDelay = idleDelay - dt;
                    else {
                        if (isIdle()) {
                            wanderTimer = wanderTimer - dt;
                            if (wanderTimer <= 0) {
                                // Results below 1 become 0, so the next attempt can come on the
                                // next idle frame.
                                float duration = Rand.get(0, 3);
                                if (duration < 1) {
                                    duration = 0;
                                }
                                wanderTimer = duration;

                                // Targets are chosen within the range around the home tile, not
                                // the current position; a blocked tile simply skips this attempt
                                // until the timer expires again.
                                int tx = tileX + Rand.get(-radiusX, radiusX);
                                int ty = tileY + Rand.get(-radiusY, radiusY);

                                if (GridMovement.isBlocked(tx, ty, this.canMoveNow())) {
                                }
                                else {
                                    tryMove(tx, ty);
                                }
                            }
                        }
                    }
                }
            }


            // Movement steps run every in-view frame, even when wandering is off, so moves queued
            // elsewhere still finish.
            stepMovement();
            if (speechBubble != null) {
                speechBubble.update(dt);

                // Only kind 1 NPCs speak, and only when the player is within the square below.
                if (this.getKind() == 1) {
                    boolean should_talk = false;
                    MapActor player = WorldManager.getInstance().player;
                    if (player == null) {
                        should_talk = false;
                    } else {
                        Rect rect = tmpRect;
                        if (rect != null) {
                            int x = player.getStat(11);
                            int y = player.getStat(12);
                            // The two stats are used as x and y to build a square from x-10 to
                            // x+10 on each axis.
                            rect.set(x - 10, y - 10, x + 10, y + 10);
                        }
                        should_talk = isInRect(tmpRect);
                    }
                    if (should_talk) {
                        talkTimer = talkTimer - dt;
                        if (talkTimer <= 0) {
                            // The timer resets to 10 even when no text is found, so an empty pick
                            // still waits 10 seconds.
                            talkTimer = 10;

                            String text = null;

                            if (npcData != null) {
                                int count = npcData.countDialogs();
                                if (count != 0) {
                                    // With one dialog, slot 0 is used unless it is null or empty,
                                    // in which case slot 1 is used; with more, a random index from
                                    // 0 to count-1 is chosen.
                                    if (count == 1) {
                                        if (npcData.dialogs[0] == null || "".equals(npcData.dialogs[0]))
                                            text = npcData.dialogs[1];
                                        else
                                            text = npcData.dialogs[0];
                                    } else {
                                        int index = Rand.get(0, count - 1);
                                        text = npcData.dialogs[index];
                                    }
                                }
                            }
                            // Null or empty lines are never shown.
                            if (text != null && !text.equals("")) {
                                speechBubble.show(text);
                            }
                        }
                    }
                }
            }
        }
    }


}
