/*
 * Holds the live state of one battle: a 20-slot array of units built from server BattleData, the
 * player's and pet's units, the commands chosen for the current turn and an optional wave of
 * reinforcements. The constructor runs init, which builds each unit through createModel and
 * createBattleModel (sprite, screen position, death sprite), then finds the player and pet, marks
 * allies by side and builds the ready list. During planning, findReadyModel names the next of
 * player or pet still without a command and setModelAction stores one; clearActions resets them
 * for the next turn. chooseTargetWithOptions turns a skill's range group into a target slot, and
 * advanceNextGroup consumes a list given to setNextGroup by adding those units off their slots and
 * queuing entry animations. Cell positions come from the shared BattleLayout, which the static
 * initializer lays out before any instance exists.
 */
package com.garladex.battle;

import android.graphics.Point;

import app.sprite.Sprite;
import app.util.Logger;

import com.garladex.actor.NpcSprite;
import com.garladex.battle.ani.AniControlFactory;
import com.garladex.battle.ani.AniSequencePlayer;
import com.garladex.battle.ani.BattleLayout;
import com.garladex.battle.ai.AniControl;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;
import com.garladex.sprite.PlayerSprite;

import empire.common.battle.BattleData;
import empire.common.battle.command.BattleCommand;
import empire.common.data.BattleReward;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BattleInfo {

    /**
     * Changed only through setState; toString prints it.
     */
    public BattleState state;
    /**
     * Indexed by slot, 0-9 for side 1 and 10-19 for side 2; stays null when init gets no data or
     * no unit list, and getModel guards against that.
     */
    public BattleUnit[] models = null;
    /**
     * Copied from BattleData.mode in init; nothing in this class increments it.
     */
    public byte round = 0;
    /**
     * Stays 0 until the player's unit is found, then 1 or 2; updateModels(1) compares every unit's
     * side with it to set the ally flag.
     */
    public byte playerSide = 0;
    public float elapsedTime = 0.0F;
    public boolean autoPlay = false;
    public boolean isEnd = false;
    /**
     * The unit whose rank equals WorldManager.playerId; null when no unit matches.
     */
    public BattleUnit playerModel = null;
    /**
     * The unit whose rank equals the current pet id, unless that unit was already taken as the
     * player.
     */
    public BattleUnit petModel = null;
    /**
     * Carries the player's and pet's commands for this turn; setModelAction fills it and
     * clearActions empties it.
     */
    public BattleTurn actions = new BattleTurn();
    public BattleReward data;
    /**
     * canAct and canCounter compare this with 1, 2 and 3, and only once isEnd is true.
     */
    public byte result;
    public byte pending = 0;
    /**
     * Set together with nextGroup by setNextGroup and cleared by clearNextGroup; advanceNextGroup
     * clears the flag as soon as it starts consuming the list.
     */
    public boolean hasNextGroup = false;
    public List nextGroup;
    public int battleId;
    /**
     * Copied from BattleData.dungeonBattle at the end of a successful init.
     */
    public boolean battleFlag = false;
    /**
     * Both skill lists are handed to BattleUtil.refreshSkillLists at the end of init.
     */
    public List playerSkills = new ArrayList();
    public List petSkills = new ArrayList();
    public int turnCount = 0;
    public byte speed = 1;
    /**
     * Side-1 units that are alive and summoned, rebuilt from scratch by buildReadyList.
     */
    private List readyModels = new ArrayList();

    /**
     * On null data or a null unit list, init only logs, so models stays null and playerModel and
     * petModel stay unset.
     */
    public BattleInfo(BattleData data) {
        init(data);
    }

    static {
        // Runs once when the class loads, so cell centres are ready before the first init asks
        // createModel for them.
        BattleLayout.getInstance().layoutScreen();
    }

    /**
     * Lays the battle grid out for the current screen before a battle is shown.
     */
    public static void prepare() {
        BattleLayout.getInstance().layoutScreen();
    }

    /**
     * getSpeed returns one of these plus one, giving 31 or 61.
     */
    public static int planTimeout = 30;
    public static int petPlanTimeout = 60;

    /**
     * Each step depends on the one before: units must exist before the player is found, and
     * playerSide must be known before ally flags are set.
     */
    private void init(BattleData battleData) {
        if (battleData == null) {
            Logger.logError();
        } else {
            this.battleId = battleData.battleId;
            this.round = battleData.mode;
            List units = battleData.modelList;
            if (units == null) {
                Logger.logError();
            } else {
                // Fixed at 20 slots; createBattleModel stores at unitData.pos, so every unit
                // position must lie in 0-19.
                this.models = new BattleUnit[20];
                BattleLayout layout = BattleLayout.getInstance();
                if (layout == null) {
                    Logger.logError();
                } else {
                    this.playerModel = null;
                    this.petModel = null;
                    this.playerSide = 0;
                    for (empire.common.data.BattleUnit unitData : (List<empire.common.data.BattleUnit>) units) {
                        if (unitData != null) {
                            BattleUnit unit = this.createModel(layout, unitData);
                            if (unit == null) {
                                Logger.logError();
                                continue;
                            }
                            unit.loadStats();
                            int rank = unit.getRank();
                            // The continue makes the player check win: a unit matching both ids
                            // becomes only playerModel, and if several units match, the last one
                            // in the list wins.
                            if (rank == WorldManager.playerId) {
                                this.playerModel = unit;
                                continue;
                            }
                            if (rank == WorldManager.getInstance().getCurrentPetId()) {
                                this.petModel = unit;
                            }
                        }
                    }
                    // Without a player unit playerSide stays 0, and since getSide only returns 1
                    // or 2, updateModels(1) then gives every unit ally = false.
                    if (this.playerModel != null) {
                        this.playerSide = getSide(this.playerModel.getSlot());
                    }
                    this.updateModels(1);
                    this.buildReadyList();
                    BattleUtil.refreshSkillLists(this.playerSkills, this.petSkills);
                    this.battleFlag = battleData.dungeonBattle;
                }
            }
        }
    }

    /** Slots 0-9 belong to side 1, slots 10-19 to side 2. */
    public static byte getSide(byte pos) {
        return (byte) (pos < 10 ? 1 : 2);
    }


    /**
     * Scans the half-open range [startPos, endPos) in slot order, skipping empty, dead, locked and
     * escaped units; endPos must not exceed 20 and models must already exist.
     */
    private List getAliveModels(byte startPos, byte endPos) {
        List models = new ArrayList();
        for (int i = startPos; i < endPos; i++) {
            BattleUnit model = this.models[i];
            if (model == null || model.isDead() || model.isLocked() || model.isEscaped()) continue;
            models.add(model);
        }
        return models;
    }


    /**
     * Code 1 sets each unit's ally flag from playerSide, 3 refreshes texts and clears effects
     * (refreshAll), and 4 reloads stats (endRound); empty slots and any other code do nothing.
     */
    private void updateModels(int action) {
        if (models != null) {
            for (BattleUnit model : models) {
                if (model == null) continue;
                if (model != null) {
                    switch (action) {
                        case 1: {
                            model.ally = (getSide(model.getSlot()) == playerSide);
                            continue;
                        }
                        case 3: {
                            model.updateTexts();
                            model.clearEffects();
                            continue;
                        }
                        case 4: {
                            model.loadStats();
                            continue;
                        }
                    }
                    continue;
                }
            }
        }
    }


    /**
     * Returns a new zero-length string on each call.
     */
    public static String emptyString() {
        StringBuffer buffer = new StringBuffer();
        return buffer.toString();
    }

    /**
     * Uses the defaults: no back-row preference and no earlier target (-1).
     */
    public final byte chooseTarget(byte pos, byte targetType) {
        return this.chooseTargetWithOptions(pos, targetType, false, (byte) -1);
    }

    /**
     * Despite its name, the local side ends up holding the chosen slot. Range group 0 becomes 2 or
     * 3 according to preferBackRow. Group 1 returns pos itself. Group 3 keeps originalTarget
     * unless it is negative, in the same row as pos, or BattleUtil.countTargets finds none;
     * otherwise it takes BattleUtil.pickBestTarget, and when that is negative it falls back to
     * slot 0 for a side-2 pos or slot 10 for a side-1 pos, the first slot of the other side. Every
     * other group targets pos's own side.
     */
    public final byte chooseTargetWithOptions(byte pos, byte targetType, boolean preferBackRow, byte originalTarget) {
        byte side = 0;
        byte posSide = getSide(pos);
        byte rangeGroup = BattleUtil.getRangeGroup(targetType);
        if (rangeGroup == 0) {
            if (preferBackRow) {
                rangeGroup = 2;
            } else {
                rangeGroup = 3;
            }
        }
        switch (rangeGroup) {
            case 1: {
                side = pos;
                break;
            }
            case 3: {
                if (originalTarget < 0 || BattleUtil.isSameRow(pos, originalTarget) || BattleUtil.countTargets(this, originalTarget, targetType) <= 0) {
                    byte bestTarget = BattleUtil.pickBestTarget(this, targetType, pos);
                    if (bestTarget >= 0) {
                        side = bestTarget;
                    } else if (getSide(pos) == 2) {
                        pos = 0;
                        side = pos;
                    } else {
                        pos = 10;
                        side = pos;
                    }
                } else {
                    side = originalTarget;
                }
                break;
            }
            default: {
                // An earlier target that is missing or on the other side is replaced by the
                // caster's own slot.
                if (originalTarget < 0) {
                    originalTarget = pos;
                } else if (posSide != getSide(originalTarget)) {
                    originalTarget = pos;
                }
                if (posSide == 1) {
                    side = 0;
                } else {
                    side = 10;
                }
                // Keeps originalTarget if it is still an active unit, else takes the middle one by
                // slot order, and with no candidates leaves the side's first slot (0 or 10).
                // Example: pos 3, no earlier target, active side-1 units at 1, 4 and 7, so 3 is
                // not found, middle = 3 / 2 = 1, and slot 4 is chosen.
                List candidates = this.getAliveModels(side, ((byte) (posSide == 1 ? 10 : 20)));
                if (candidates.size() > 0) {
                    int middle = candidates.size() / 2;
                    Iterator iterator = candidates.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            side = ((BattleUnit) candidates.get(middle)).getSlot();
                            break;
                        } else {
                            if (((BattleUnit) iterator.next()).getSlot() != originalTarget) {
                                continue;
                            }
                            side = originalTarget;
                            break;
                        }
                    }
                }
            }
        }
        return side;
    }

    /**
     * Only camp-0 units are matched; the loop does not stop early, so the last matching slot wins,
     * and -1 means no match. models must be non-null, so call this only after a successful init.
     */
    public final byte findPosOfModel(int rank) {
        byte index = -1;
        for (BattleUnit model : models) {
            if (model == null || model.getCamp() != 0 || rank != model.getRank()) continue;
            index = model.getSlot();
        }
        return index;
    }

    /**
     * Returns null instead of throwing for a negative or too-large slot or before models exists.
     */
    public final BattleUnit getModel(byte pos) {
        return this.models != null && (pos) >= 0 && (pos) < this.models.length ? this.models[pos] : null;
    }

    /**
     * Returns null and adds nothing when the layout has no cell for the unit's position.
     */
    public final BattleUnit createModel(BattleLayout layout, empire.common.data.BattleUnit unitData) {
        Point position = layout.getCellCenter(unitData.pos);
        BattleUnit unit = null;
        if (position == null) {
            String message = "Battle setBattleData, screenPosition is null, modelID=" + unitData.id;
            Logger.logError();
        } else {
            unit = createBattleModel(layout, unitData, position, ModelAniType.STAND);
        }
        return unit;
    }

    /**
     * Builds the unit, picks its sprite by camp and stores it at models[unitData.pos], replacing
     * any unit already there. The unit is returned even when no sprite could be made, but then its
     * slot is left unchanged.
     */
    private BattleUnit createBattleModel(BattleLayout layout, empire.common.data.BattleUnit unitData, Point position, ModelAniType state) {
        Sprite sprite = null;
        BattleUnit battleModel = new BattleUnit(unitData);
        empire.common.data.BattleUnit modelData = battleModel.unitData;
        if (modelData != null) {
            byte camp = battleModel.getCamp();
            // Camp 0 uses a player sprite from the icon, and camps 1, 2 and 4 load a sprite from
            // the spirit id; both fall back to a fixed file when loading fails, and any other camp
            // gets no sprite.
            if (camp == 0) {
                sprite = PlayerSprite.createPlayerSprite(modelData.icon, true);
                if (sprite == null) {
                    String message = "addBattleModel, PlayerSprite is null modelID=" + modelData.id;
                    Logger.logError();
                    sprite = new PlayerSprite("ani/man_blade_2hand_f.ani");
                }
            } else if (camp == 1 || camp == 4 || camp == 2) {
                String pathName = NpcSprite.aniPath(modelData.spirit);
                sprite = new Sprite();
                if (!sprite.initWithFile(pathName)) {
                    String message = "addBattleModel, monster spr not exist, monster sprID=" + modelData.spirit;
                    Logger.logError();
                    sprite = new Sprite("ani/");
                }
            } else {
                sprite = null;
            }

            if (sprite == null) {
                String message = "Battle.createBattleModelSprite: sprite is null. type=" + (int) modelData.type
                        + " spriteID=" + modelData.spirit + " icon=" + modelData.icon;
                Logger.logError();
            } else {
                if (sprite.getBoundingBox() != null) {
                    // A higher box top gives a larger priority; for example, a box top of -80
                    // gives priority 80.
                    battleModel.priority = (int) -sprite.getBoundingBox().top;
                }
            }
        }

        if (sprite == null) {
            String message = "addBattleModel, sprite is null, model=" + battleModel.getRank();
            Logger.logError();
        } else {
            // The animation comes from state, which is STAND for units built in init and MOVE for
            // reinforcements.
            sprite.setCurrentAnimationID(BattleSpriteManager.getModelBattleAniID(state, battleModel));
            sprite.setPosition(position.x, position.y);
            byte side = getSide(unitData.pos);
            // Side-1 sprites are mirrored horizontally; the death sprite below gets the same flip
            // so both face the same way.
            if (side == 1) {
                sprite.flipX = true;
            }
            battleModel.mainSprite = sprite;
            if (battleModel.mainSprite != null) {
                // basePosition is always the slot's cell centre, not the start point passed in, so
                // a reinforcement placed 200 px away still knows where its slot is.
                if ((battleModel.basePosition = layout.getCellCenter(battleModel.getSlot())) == null) {
                    String message = "setSprite, screenPosition is null, modelID=" + battleModel.getRank();
                    Logger.logError();
                } else {
                    battleModel.offset.x = battleModel.basePosition.x;
                    // Example: a cell centre at y 300 with cell height 64 gives offset y 300 + 16
                    // - 64 = 252.
                    battleModel.offset.y = battleModel.basePosition.y + 16 - layout.getCellHeight();
                    int x = battleModel.basePosition.x;
                    int y = battleModel.basePosition.y;
                    // The death sprite waits stopped at the slot centre until something plays it.
                    battleModel.auxSprite = BattleSpriteManager.createDieSprite();
                    if (battleModel.auxSprite != null) {
                        if (getSide(battleModel.unitData.pos) == 1) {
                            battleModel.auxSprite.flipX = (true);
                        }
                        battleModel.auxSprite.setPosition(x, y);
                        // play the sprite only once
                        battleModel.auxSprite.loopCount = 1;
                        battleModel.auxSprite.stop();
                    }
                }
            }

            // A unit that is already dead shows its action sprite at once, while an escaped or
            // locked one is stopped and hidden.
            if (battleModel.isDead()) {
                battleModel.playActionSprite();
            }
            else if (battleModel.isEscaped() || battleModel.isLocked()) {
                sprite.stop();
                sprite.setVisible(false);
            }

            this.models[unitData.pos] = battleModel;
        }
        return battleModel;
    }

    /**
     * Returns slot 0 when there is no player unit, which cannot be told apart from a player
     * standing in slot 0.
     */
    public final byte getPlayerPos() {
        byte pos = (byte) 0;
        if (this.playerModel != null) {
            pos = this.playerModel.getSlot();
        }
        return pos;
    }

    /**
     * Returns -1 when there is no pet.
     */
    public final byte getPetPos() {
        byte pos = (byte) -1;
        if (this.petModel != null) {
            pos = this.petModel.getSlot();
        }
        return pos;
    }

    /**
     * Always false until isEnd is set; then result 1 allows side-1 slots and result 2 allows
     * side-2 slots.
     */
    public final boolean canAct(byte pos) {
        boolean canAct = false;
        if (this.isEnd) {
            if (this.result == 1 && getSide(pos) == 1) {
                canAct = true;
            } else if (this.result == 2 && getSide(pos) == 2) {
                canAct = true;
            }
        }
        return canAct;
    }

    /**
     * Steps one slot toward the middle of the player's own side. Example: player at slot 3 gives
     * 4, and player at slot 12 gives 11; with no player, slot 0 gives 1.
     */
    public final byte getNextPos() {
        byte pos = this.getPlayerPos();
        byte side = getSide(pos);
        byte step = (byte) (side != 1 ? -1 : 1);
        return ((byte) (pos + step));
    }

    /**
     * Mirrors canAct: after isEnd, result 1 allows side 2, result 2 allows side 1, and result 3
     * allows every slot.
     */
    public final boolean canCounter(byte pos) {
        boolean canCounter = false;
        if (this.isEnd) {
            if (this.result == 1 && getSide(pos) == 2) {
                canCounter = true;
            } else if (this.result == 2 && getSide(pos) == 1) {
                canCounter = true;
            } else if (this.result == 3) {
                canCounter = true;
            }
        }
        return canCounter;
    }

    /**
     * Example: with the default timeouts this returns 61 when isPlayerTurn is true and 31
     * otherwise.
     */
    public final float getSpeed() {
        float speed;
        if (this.isPlayerTurn()) {
            speed = (float) (petPlanTimeout + 1);
        } else {
            speed = planTimeout + 1;
        }
        return speed;
    }

    /**
     * An empty or out-of-range slot counts as not ready.
     */
    public final boolean isModelReady(byte pos) {
        boolean ready = false;
        BattleUnit model = this.getModel(pos);
        if (model != null) {
            ready = model.canAct();
        }
        return ready;
    }

    /**
     * Checks the unit in the slot given by getNextPos, not the player's own slot, and the result
     * is true only when that unit is alive and WorldManager input is not locked.
     */
    public final boolean isPlayerTurn() {
        boolean isPlayerTurn = false;
        BattleUnit model = this.getModel(this.getNextPos());
        if (model != null) {
            isPlayerTurn = !model.isDead() && !WorldManager.inputLocked;
        }
        return isPlayerTurn;
    }

    /**
     * Compares by identity, so only the exact object chosen in init counts.
     */
    public final boolean isPlayerModel(BattleUnit model) {
        return model == this.playerModel;
    }

    public final boolean isPetModel(BattleUnit model) {
        return model == this.petModel;
    }

    public final void refreshAll() {
        this.updateModels(3);
    }

    @Override
    public final String toString() {
        // Dumps ids, state, result, player and pet slots and one sprite entry per occupied slot,
        // for logging.
        StringBuffer buffer = new StringBuffer();
        buffer.append(new StringBuilder().append("*** battleID=").append(this.battleId).toString());
        buffer.append(new StringBuilder().append(" round=").append(this.round).toString());
        buffer.append(new StringBuilder().append(" state=").append(this.state).toString());
        buffer.append(new StringBuilder().append(" result=").append(this.result).toString());
        buffer.append(new StringBuilder().append(" isEnd=").append(this.isEnd).toString());
        buffer.append("\n");
        buffer.append(" playerPos=").append(this.getPlayerPos());
        buffer.append(" petPos=").append(this.getPetPos());
        if (this.models != null) {
            buffer.append(new StringBuilder().append(" modelList=").append(this.models.length).toString());

            for (BattleUnit model : models) {
                if (model != null) {
                    buffer.append(" ").append(new StringBuffer().toString());
                    buffer.append(" sprite=").append(model.mainSprite);
                    buffer.append("\n");
                }
            }
        } else {
            buffer.append(" modelList is null");
        }
        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * Keeps the given list itself; advanceNextGroup reads it later.
     */
    public final void setNextGroup(List list) {
        this.hasNextGroup = true;
        this.nextGroup = list;
    }

    public final void clearNextGroup() {
        this.hasNextGroup = false;
        this.nextGroup = null;
    }

    public final void setState(BattleState state) {
        this.state = state;
    }

    /**
     * Writes the actor's slot into action.extra before checking who the actor is, so extra changes
     * even when false is returned. Only the player and pet are accepted, and a second call for the
     * same actor overwrites the earlier command.
     */
    public final boolean setModelAction(BattleUnit model, BattleCommand action) {
        boolean flagActorValid = false;
        if (model != null) {
            action.extra = model.getSlot();
            if (isPlayerModel(model)) {
                this.actions.playerAction = action;
                flagActorValid = true;
            } else if (isPetModel(model)) {
                this.actions.petAction = action;
                flagActorValid = true;
            }
        }
        return flagActorValid;
    }

    public final void clearActions() {
        this.actions.playerAction = null;
        this.actions.petAction = null;
    }

    /**
     * Checks the player before the pet and returns the first that can act and has no command yet,
     * or null when both are done, absent or unable to act. Calling this, then setModelAction,
     * until it returns null fills both commands.
     */
    public final BattleUnit findReadyModel() {
        BattleUnit[] battleModelArray = {this.playerModel, this.petModel};
        boolean[] actions = {this.actions.hasPlayerAction(), this.actions.hasPetAction()};
        BattleUnit readyModel = null;
        int count = battleModelArray.length;
        for (int index = 0; index < count; ++index) {
            BattleUnit battleModel = battleModelArray[index];
            if ((battleModel != null) && (battleModel.canAct()) && (actions[index] == false)) {
                readyModel = battleModel;
                break;
            }
        }

        return readyModel;
    }

    public final boolean hasPet() {
        return this.petModel != null;
    }

    /**
     * Considers side-1 slots only (0-9) and keeps the active units that are summoned.
     */
    public final void buildReadyList() {
        this.readyModels.clear();
        List aliveModels = this.getAliveModels((byte) 0, (byte) 10);
        if ((aliveModels != null) && (aliveModels.size() != 0)) {
            for (Iterator iterator = aliveModels.iterator(); iterator.hasNext(); ) {
                BattleUnit battleModel = (BattleUnit) iterator.next();
                if (battleModel.isSummoned()) {
                    this.readyModels.add(battleModel);
                }
            }
        }
    }

    public final boolean hasReadyModels() {
        return this.readyModels.size() > 0;
    }

    /**
     * Reloads stats for every unit.
     */
    public final void endRound() {
        this.updateModels(4);
    }

    public final int getReadyCount() {
        return this.readyModels == null ? 0 : this.readyModels.size();
    }

    /**
     * Returns true when there is nothing to add and false after adding a wave. The flag is cleared
     * first, so a second call returns true, though nextGroup itself is left in place.
     */
    public final boolean advanceNextGroup() {
        boolean shutdown;
        if (!this.hasNextGroup) {
            shutdown = true;
        } else {
            this.hasNextGroup = false;
            if (this.nextGroup == null) {
                shutdown = true;
            } else {
                Logger.logDebug();
                for (Iterator iterator = this.nextGroup.iterator(); iterator.hasNext(); ) {
                    empire.common.data.BattleUnit unitData = (empire.common.data.BattleUnit) iterator.next();
                    if (unitData != null) {
                        String message = "add Next group model:" + unitData.id;
                        Logger.logDebug();
                        BattleLayout layout = BattleLayout.getInstance();
                        Point position = layout.getCellCenter(unitData.pos);
                        BattleUnit unit = null;
                        if (position == null) {
                            String errorMessage = "Battle setBattleData, screenPosition is null, modelID=" + unitData.id;
                            Logger.logError();
                        } else {
                            int y = position.y;
                            // new models enter from 200 pixels off their slot
                            int offsetX = 200;
                            // Side-1 units start 200 px toward smaller x and side-2 units 200 px
                            // toward larger x; for example, a side-1 cell at x 150 gives a start x
                            // of -50.
                            int x = getSide(unitData.pos) == 1 ? position.x - offsetX : position.x + offsetX;
                            unit = this.createBattleModel(layout, unitData, new Point(x, y), ModelAniType.MOVE);
                        }
                        // A unit with no cell is skipped after logging; each one that is built
                        // gets its stats loaded and a basic animation queued in AniSequencePlayer.
                        if (unit != null) {
                            unit.loadStats();
                            AniControlFactory.getInstance();
                            AniControl animation = AniControlFactory.createBasicAni(this, unit.getSlot());
                            AniSequencePlayer.getInstance().addAni(animation);
                        }
                    }
                }
                shutdown = false;
            }
        }
        return shutdown;
    }

    /**
     * Uses slot 0 when there is no player unit, because getPlayerPos falls back to it.
     */
    public final boolean isPlayerActing() {
        return this.canAct(this.getPlayerPos());
    }
}
