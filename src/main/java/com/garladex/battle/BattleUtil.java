/*
 * Provides the static battle helpers behind the battle command menu and automatic play. They work
 * out which slots a range code reaches, pick the best aim slot, choose an automatic action, and
 * turn a menu option into a BattleCommand. They also build the four-line text shown for an option
 * and refresh the player and pet skill lists. Range codes are grouped by getRangeGroup, and most
 * targeting methods build on that grouping. Skill lookups go through WorldManager and
 * GameDataCache, and validation reads the current battle from BattleManager. The only shared state
 * is the lazily created skill comparator.
 */
package com.garladex.battle;

import app.util.Logger;

import com.garladex.actor.CompanionSprite;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.actor.SessionState;
import com.garladex.util.CheckResult;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;
import com.garladex.text.SkillText;
import com.garladex.ui.Dialogs;
import com.garladex.ui.ResourceIcons;
import com.garladex.battle3.BattleManager;
import com.garladex.battle3.BattleOption;
import com.garladex.battle3.RideState;
import com.garladex.r.ad.actionmenu.FeatureGate;

import empire.common.battle.command.BattleCommand;
import empire.common.battle.command.ByteCommand;
import empire.common.battle.command.CatchPetCommand;
import empire.common.battle.command.DefendCommand;
import empire.common.battle.command.EscapeCommand;
import empire.common.battle.command.UseItemCommand;
import empire.common.battle.command.UseSkillCommand;
import empire.common.data.BattleModel;
import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.ModelSkill;
import empire.common.data.PlayerItem;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BattleUtil {

    /**
     * Created on first use by filterSkills and then reused for every later sort.
     */
    private static Comparator skillComparator = null;

    /**
     * Counts the units in slots 0-9 that can act and are summoned; returns 0 when battle is null.
     */
    public static int countActiveUnits(BattleInfo battle) {
        int count = 0;
        if (battle != null) {
            for (byte slot = 0; slot < 10; slot++) {
                BattleUnit unit = battle.getModel(slot);
                if (unit != null) {
                    if (unit.canAct() && unit.isSummoned()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns how many ready slots a range code would hit when aimed at source, staying on
     * source's side of the field. A negative source returns 0 before any lookup.
     */
    public static int countTargets(BattleInfo battle, byte source, byte range) {
        int count;
        int skip = 0;
        List targets = null;
        if (source < 0) {
            return skip;
        }

        // Slots 0-9 form one side of the field, 10-19 the other.
        byte min;
        byte max;
        if (source < 10) {
            min = 0;
            max = 10;
        } else {
            min = 10;
            max = 20;
        }

        byte[] offset;
        // Each case group holds the same shape in several range codes. For example, source 12 with
        // range 2 checks slots 10, 12 and 14. Source 0 with range 2 drops -2 as off-side and
        // checks only 0 and 2.
        switch (range) {
        case 2:
        case 8:
        case 14:
        case 20:
            targets = collectTargets(battle, source, min, max, new byte[]{-2, 0, 2});
            break;
        case 3:
        case 9:
        case 15:
        case 21:
            targets = collectTargets(battle, source, min, max, new byte[]{-4, -2, 0, 2, 4});
            break;
        case 4:
        case 10:
        case 16:
        case 22:
            // Pairs are 0-1, 2-3 and so on. Source 7 pairs with 6, while source 6 pairs with 7.
            if (source % 2 == 1) {
                offset = new byte[]{0, -1};
            } else {
                offset = new byte[]{0, 1};
            }
            targets = collectTargets(battle, source, min, max, offset);
            break;
        case 5:
        case 11:
        case 17:
        case 23:
            if (source % 2 == 1) {
                offset = new byte[]{0, -1, 2};
            } else {
                offset = new byte[]{0, 1, 2};
            }
            targets = collectTargets(battle, source, min, max, offset);
            break;
        case 6:
        case 18:
        case 24:
            targets = collectPositions(battle, min, max);
            break;
        default:
            // Any other code reaches only the source slot itself, so the result is 0 or 1.
            targets = collectPositions(battle, source, (byte)(source + 1));
            break;
        }
        if (targets != null) {
            count = targets.size();
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Maps the failure text that describeAction puts in the fourth slot to a skill-use icon id. An
     * empty, null or unknown text gives 0.
     */
    public static int getFailureCode(String code) {
        if (code == null || "".equals(code)) {
            return 0;
        }
        if ("noHP".equals(code)) {
            return ResourceIcons.getSkillUseIcon(CheckResult.NOT_ENOUGH_HP);
        }
        if ("noMP".equals(code)) {
            return ResourceIcons.getSkillUseIcon(CheckResult.NOT_ENOUGH_MP);
        }
        if ("noW".equals(code)) {
            return ResourceIcons.getSkillUseIcon(CheckResult.WRONG_WEAPON);
        }
        return 0;
    }

    /**
     * Checks cost only, using the unit's hp, mp, sp and ep, and does no weapon check.
     */
    private static CheckResult checkSkill(Skill skill, BattleUnit unit) {
        if (skill == null) {
            return CheckResult.ERROR;
        }
        if (unit == null) {
            return CheckResult.ERROR;
        }
        return WorldManager.checkSkillCost(skill, unit.hp, unit.mp, unit.sp, unit.ep);
    }

    /**
     * Resolves the skill for the current battle's player or pet model, logging and returning ERROR
     * when any step is missing. The weapon test applies only when isPlayer is true.
     */
    private static CheckResult validateSkill(ModelSkill modelSkill, boolean isPlayer) {
        if (modelSkill == null) {
            Logger.logDebug();
            return CheckResult.ERROR;
        }

        BattleInfo battle = BattleManager.getInstance().getBattle();
        if (battle == null) {
            Logger.logDebug();
            return CheckResult.ERROR;
        }

        BattleUnit user = null;
        if (isPlayer) {
            user = battle.playerModel;
        } else {
            user = battle.petModel;
        }
        if (user == null) {
            Logger.logDebug();
            return CheckResult.ERROR;
        }

        Skill sk = GameDataCache.getInstance2().getSkillByRef(modelSkill);
        if (sk == null) {
            Logger.logDebug();
            return CheckResult.ERROR;
        }
        // When checkSkillWeapon returns true, hasWeapon is false, and the player gets WRONG_WEAPON
        // without any cost check.
        boolean hasWeapon = !WorldManager.getInstance().checkSkillWeapon(sk);
        return isPlayer && !hasWeapon ? CheckResult.WRONG_WEAPON
                : WorldManager.checkSkillCost(sk, user.hp, user.mp, user.sp, user.ep);
    }

    /**
     * Returns a fresh empty mount option unless there is a battle, at least one ready unit, a hero
     * with a free pet slot and at least one counted catch-pet item. If selection.arg is already
     * one of the counted ids, selection is returned unchanged.
     */
    public static BattleOption chooseFallbackTarget(BattleInfo battle, BattleOption selection) {
        BattleOption result = RideState.newEmptyMount();

        if (battle == null || selection == null) {
            return result;
        }

        int readyCount = battle.getReadyCount();
        if (readyCount <= 0) {
            return result;
        }

        PlayerView hero = WorldManager.getInstance().player;
        if (hero == null || !hero.hasFreePetSlot()) {
            return result;
        }

        int skillCount = 0;

        HashSet skillIds = new HashSet();
        skillCount = WorldManager.getInstance().countCatchPetItems(skillIds);
        if (skillCount <= 0) {
            return result;
        }

        if (skillIds.contains(selection.arg)) {
            return selection;
        }
        if (skillIds.size() == 0) {
            return result;
        }
        Iterator it = skillIds.iterator();
        // HashSet order is not defined, so which id replaces arg is not fixed. Note that selection
        // is changed in place.
        Integer defaultSkillId = (Integer) it.next();
        if (defaultSkillId == null) {
            return result;
        }
        selection.arg = defaultSkillId;

        return selection;
    }

    /**
     * Picks an automatic command for the player or the pet. A missing actor, or one that cannot
     * act, defends. Otherwise it prefers the mount's skill, then the first affordable attack skill
     * in list order, then a plain attack.
     */
    public static BattleCommand chooseAction(BattleInfo battle, boolean isPlayer) {
        BattleCommand result = null;
        new BattleOption((byte) 1, 2);
        if (battle == null) {
            return result;
        }
        BattleUnit actor = null;
        if (isPlayer) {
            actor = battle.playerModel;
        } else {
            actor = battle.petModel;
        }
        if (actor == null) {
            return createAction(BattleAction.DEFEND, (byte) 0, 0, 0);
        }

        byte slot = actor.getSlot();
        if (!actor.canAct()) {
            return createAction(BattleAction.DEFEND, (byte) 0, 0, 0);
        }

        List skillList = null;
        if (isPlayer) {
            skillList = battle.playerSkills;
        } else {
            skillList = battle.petSkills;
        }

        // The mount's skill is used only if it is in the actor's skill list, passes isAttackSkill
        // and passes the cost check. Otherwise the list is scanned again from the start.
        BattleOption mount = RideState.getMount(isPlayer);
        int mountSkillId = 0;
        if (mount != null) {
            mountSkillId = mount.getSkillId();
        }

        Skill skill = null;
        // On the starting (no-download) maps the skill search is skipped unless the special unlock is present, which
        // leaves a plain attack.
        boolean specialUnlocked = FeatureGate.getInstance().hasSpecialUnlock();
        if (specialUnlocked || !WorldManager.isMapExcluded()) {
            if ((mountSkillId > 0) && (skillList != null)) {
                Iterator it = skillList.iterator();
                while (it.hasNext()) {
                    Skill s = (Skill)it.next();
                    if ((s != null) && (s.id == mountSkillId)) {
                        skill = s;
                        break;
                    }
                }
            }

            boolean mountValid = isAttackSkill(skill);
            CheckResult mountCheck = checkSkill(skill, actor);
            if ((!mountValid || mountCheck != CheckResult.OK) && (skillList != null)) {
                skill = null;
                Iterator it = skillList.iterator();
                // The lists are sorted by SkillComparator in filterSkills, so this takes the
                // highest-ranked attack skill the actor can pay for.
                while (it.hasNext()) {
                    Skill s = (Skill)it.next();
                    if (s == null || !isAttackSkill(s)) {
                        continue;
                    }
                    CheckResult check = checkSkill(s, actor);
                    if (check == CheckResult.OK) {
                        skill = s;
                        break;
                    }
                }
            }
        }

        byte range = 0;
        int skillId = 0;
        BattleAction actionType = BattleAction.ATTACK;
        if (skill != null) {
            range = skill.range;
            skillId = skill.id;
            actionType = BattleAction.SKILL;
        } else {
            // A plain attack uses opposing-side code 19 for target search.
            range = 19;
            skillId = 0;
            actionType = BattleAction.ATTACK;
        }

        byte target = pickBestTarget(battle, range, slot);
        // This falls back to the battle's own choice whenever pickBestTarget gives a negative
        // slot.
        if (target < 0) {
            target = battle.chooseTarget(slot, range);
        }

        if (actionType == BattleAction.SKILL) {
            result = createAction(actionType, target, skillId, 0);
        } else {
            result = createAction(BattleAction.ATTACK, target, 0, 0);
        }
        return result;
    }

    /**
     * Builds the command object for an action type; a type not listed here leaves null. For ITEM
     * and CATCH_PET, createActionFromCommand passes the item id as skillId and the bag slot as
     * itemId. The command therefore receives the target, the slot as a short, and the item id.
     */
    private static BattleCommand createAction(BattleAction type, byte target, int skillId, int itemId) {
        BattleCommand aim = null;

        switch (type) {
            case ATTACK:
                aim = new ByteCommand(target);
                break;

            case DEFEND:
                aim = new DefendCommand();
                break;

            case ESCAPE:
                aim = new EscapeCommand();
                break;

            case SKILL:
                aim = new UseSkillCommand(target, skillId);
                break;

            case ITEM:
                aim = new UseItemCommand(target, (short)itemId, skillId);
                break;

            case CATCH_PET:
            	aim = new CatchPetCommand(target, (short)itemId, skillId);
            	break;
        }

        return aim;
    }

    /**
     * Turns a menu option into a command aimed at target. A null option, a default option whose
     * arg is not 1, 2 or 3, and an unknown type all defend.
     */
    public static BattleCommand createActionFromCommand(BattleOption cmd, byte target) {
        short slot = -1;
        BattleCommand result = null;

        if (cmd == null) {
            result = createAction(BattleAction.DEFEND, target, 0, 0);
        } else {
             if (cmd.type == BattleOption.BATTLE_DEFAULT && cmd.arg == 1) {
                result = createAction(BattleAction.ATTACK, target, 0, 0);
            } else if (cmd.type == BattleOption.BATTLE_DEFAULT && cmd.arg == 2) {
                result = createAction(BattleAction.DEFEND, target, 0, 0);
            } else if (cmd.type == BattleOption.BATTLE_DEFAULT && cmd.arg == 3) {
                result = createAction(BattleAction.ESCAPE, target, 0, 0);
            } else if (cmd.type == BattleOption.BATTLE_SKILL) {
            	int skillId = cmd.arg;
                byte skillTarget = target;
                result = createAction(BattleAction.SKILL, skillTarget, skillId, 0);
            } else {
            	if (cmd.type == BattleOption.BATTLE_ITEM || cmd.type == BattleOption.BATTLE_CATCHPET) {
                	BattleAction actionType = (cmd.type == BattleOption.BATTLE_ITEM) ? BattleAction.ITEM : BattleAction.CATCH_PET;
                    int itemId = cmd.arg;

                    // An item is sent only if the bag holds it. A missing bag or item leaves slot
                    // at -1, and the action becomes defend.
                    ItemBag inven = WorldManager.getInstance().getItemBag();
                    if (inven != null) {
                        PlayerItem pi = inven.findItem(itemId);
                        if (pi != null) {
                            slot = pi.slotPos;
                        }
                    }
                    if (slot >= 0) {
                    	result = createAction(actionType, target, itemId, slot);
                    } else {
                    	result = createAction(BattleAction.DEFEND, target, 0, 0);
                    }
                } else {
                	result = createAction(BattleAction.DEFEND, target, 0, 0);
                }
            }
        }

        return result;
    }

    /**
     * Applies offsets to source and keeps results inside [min, max). With a null battle, every
     * in-range slot counts; otherwise only slots the battle reports ready count.
     */
    private static List collectTargets(BattleInfo battle, byte source, byte min, byte max, byte[] offsets) {
        List result = new ArrayList();
        for (byte i = 0; i < offsets.length; i++) {
            byte target = (byte)(source + offsets[i]);
            if (target >= min && target < max) {
                if (battle == null) {
                    result.add(Byte.valueOf(target));
                } else {
                    if (battle.isModelReady(target)) {
                        result.add(Byte.valueOf(target));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds both lists in place and returns early, changing nothing, if either list is null.
     * Player skills are filtered against the hero's item table; pet skills are not filtered by
     * equipment. A missing hero or pet leaves the matching list empty.
     */
    public static void refreshSkillLists(List skills, List petSkills) {
        if (skills == null) {
            Logger.logDebug();
            return;
        }
        if (petSkills == null) {
            Logger.logDebug();
            return;
        }

        PlayerView hero = WorldManager.getInstance().player;
        List playerList = hero == null ? null : hero.getUsableSkills();
        ItemBag inventory = hero == null ? null : hero.getItemTableView();
        filterSkills(playerList, skills, inventory);

        List companionList = null;
        CompanionSprite pet = WorldManager.getInstance().getCompanion();
        if (pet != null) {
            companionList = pet.getActiveSkills();
        }
        filterSkills(companionList, petSkills, null);
    }

    /**
     * Clears out first, so even a null source leaves out empty rather than stale. Null skills are
     * dropped, and the result is sorted with the shared comparator.
     */
    private static void filterSkills(List source, List out, ItemBag inventory) {
        if (out == null) {
            return;
        }
        out.clear();

        if (source == null) {
            return;
        }

        Iterator it = source.iterator();
        while (it.hasNext()) {
            Skill s = (Skill)it.next();
            if (s == null) {
                continue;
            }
            if (inventory != null) {
                // A skill survives only if the inventory can use the slot named by its reqWeapon.
                if (!inventory.canUseSlot(s.reqWeapon)) {
                    continue;
                }
            }
            out.add(s);
        }

        if (skillComparator == null) {
            skillComparator = new SkillComparator();
        }
        Collections.sort(out, skillComparator);
    }

    /**
     * The four-argument form fills the fourth slot with an empty string. Both forms need out to
     * hold at least four entries.
     */
    private static void fillInfo(String[] out, String title, String line1, String line2) {
        fillInfo(out, title, line1, line2, "");
    }

    private static void fillInfo(String[] out, String title, String line1, String line2, String line3) {
        out[0] = title;
        out[1] = line1;
        out[2] = line2;
        out[3] = line3;
    }

    /**
     * Compares the session's current area id with 48.
     */
    public static boolean isArea48() {
        return (SessionState.getInstance().areaId == 48);
    }

    /**
     * The argument is a range code. Self-only codes (7-12) and codes 18, 24 and 25 give false; any
     * other code gives true. For example, 7 gives false, 3 gives true and 25 gives false.
     */
    public static boolean isTargetable(byte target) {
        boolean result = false;
        byte group = getRangeGroup(target);
        if (group != 1) {
            switch (target) {
                case 18:
                case 24:
                case 25:
                    break;
                default:
                    result = true;
            }
        }
        return result;
    }

    /**
     * Integer division by 10 compares the ten-slot blocks. So 3 and 9 match, while 9 and 10 do
     * not.
     */
    public static boolean isSameRow(byte first, byte second) {
        return (first / 10 == second / 10);
    }

    /**
     * Tests whether target lies within range's reach from source. Unrestricted codes allow any
     * slot, self codes allow only source, own-side codes need the same block and opposing codes
     * need the other block.
     */
    public static boolean checkRange(byte source, byte range, byte target) {
        boolean result = true;
        int sourceSide = source / 10;
        int targetSide = target / 10;
        byte group = getRangeGroup(range);

        if (group == 0) {
            // any target is allowed
        } else if (group == 1) {
            result = (target == source);
        } else if (group == 2) {
            result = (targetSide == sourceSide);
        } else if (group == 3) {
            result = (targetSide != sourceSide);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Resolves the player or pet skill and validates it. On any result other than OK, a non-empty
     * error text is shown as a toast and false is returned.
     */
    public static boolean tryUseSkill(int skillId, boolean isPlayer) {
        ModelSkill modelSkill = null;
        if (isPlayer) {
            modelSkill = WorldManager.getInstance().getPlayerSkill(skillId);
        } else {
            modelSkill = WorldManager.getInstance().getPetSkill(skillId);
        }
        CheckResult result = validateSkill(modelSkill, isPlayer);
        if (result != CheckResult.OK) {
            String text = SkillText.getErrorText(result);
            if (text.length() > 0) {
                Dialogs.showToast(text);
            }
            return false;
        }
        return true;
    }

    /**
     * Self and own-side codes never count as attacks and opposing-side codes always do. An
     * unrestricted code counts only when the skill's damage is positive.
     */
    private static boolean isAttackSkill(Skill skill) {
        boolean result = false;
        if (skill != null) {
            byte group = getRangeGroup(skill.range);
            switch (group) {
                case 1:
                case 2:
                    break;
                case 3:
                    result = true;
                    break;
                default:
                    if (skill.damage > 0) {
                        result = true;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Builds the title and three text lines for a menu option. Entries left unset stay null, as
     * when cmd is null, the skill or item cannot be resolved, or the bag is missing.
     */
    public static String[] describeAction(BattleOption cmd, boolean isPlayer) {
        String[] result = new String[4];
        if (cmd == null) {
            return result;
        }
        switch (cmd.type) {
            case BattleOption.BATTLE_DEFAULT:
                if (cmd.arg == 1) {
                    BattleModel model = null;
                    if (isPlayer) {
                        PlayerView hero = WorldManager.getInstance().player;
                        if (hero != null) {
                            model = hero.getPlayer();
                        }
                    } else {
                        CompanionSprite pet = WorldManager.getInstance().getCompanion();
                        if (pet != null) {
                            model = pet.getData();
                        }
                    }

                    int weaponType = 0;
                    if (model != null) {
                        // Attribute 56 selects which of attributes 46 or 44 supplies the hit
                        // value; only the value 3 selects 46.
                        weaponType = model.getAttr(56);
                    }
                    int hit = -1;
                    if (model != null) {
                        if (weaponType == 3) {
                            hit = model.getAttr(46);
                        } else {
                            hit = model.getAttr(44);
                        }
                    }

                    // The hit value is raised to at least 30. A missing model leaves hit at -1, so
                    // 30 is shown.
                    if (hit < 30) {
                        hit = 30;
                    }
                    String mode = Descriptions.parenthesize(Descriptions.targetName((byte) weaponType));
                    StringBuffer effect = new StringBuffer();
                    effect.append("\u8fdb\u884c\u666e\u901a\u653b\u51fb\uff1b");
                    effect.append("\u547d\u4e2d\uff1a").append(hit);
                    fillInfo(result, "\u653b\u51fb", mode, effect.toString());
                } else if (cmd.arg == 2) {
                    fillInfo(result, "\u9632\u5fa1", "",
                            "\u8fdb\u884c\u9632\u5fa1\u65f6\uff0c\u53ea\u4f1a\u53d7\u523070\uff05\u7684\u4f24\u5bb3");
                } else if (cmd.arg == 3) {
                    fillInfo(result, "\u9003\u8dd1", "",
                            "\u79bb\u5f00\u6218\u6597\uff0c\u670950\uff05\u7684\u6210\u529f\u7387");
                }
                break;

            case BattleOption.BATTLE_SKILL:
                int skillId = cmd.arg;
                ModelSkill modelSkill = null;
                if (isPlayer) {
                    modelSkill = WorldManager.getInstance().getPlayerSkill(skillId);
                } else {
                    modelSkill = WorldManager.getInstance().getPetSkill(skillId);
                }

                // Validation runs before the null check below so that its result can set the
                // fourth line. getFailureCode later maps that line back to an icon.
                CheckResult validation = validateSkill(modelSkill, isPlayer);
                Skill skill = GameDataCache.getInstance2().getSkillByRef(modelSkill);
                if (skill == null) {
                    String msg = "getBattleSkillInfo: skill is null. skillID=" + skillId + " isPlayer=" + isPlayer + " modelSkill=" + modelSkill;
                    Logger.logError();
                    return result;
                }

                String effect = SkillText.getRangeText(skill) + "&nbsp; " + SkillText.getEffectText(skill);
                String requirement = skill.name;
                String cost = SkillText.getCostText(skill, false);
                byte reqWeapon = skill.reqWeapon;
                String weaponName = "";
                if (reqWeapon != 0) {
                    if (reqWeapon != 0) {
                        weaponName = SkillText.getAttrName(reqWeapon);
                    }
                }
                String modeInfo = new String("BattleUtil.getBattleSkillInfo: debug: reqWweapon=" + reqWeapon);
                Logger.logDebug();

                StringBuffer modeInfoBuffer = new StringBuffer();
                modeInfoBuffer.append(Descriptions.parenthesize(cost));
                if (weaponName.length() > 0) {
                    modeInfoBuffer.append(Descriptions.parenthesize(weaponName));
                }

                String failureCode = "";
                if (validation != null) {
                    // Only HP, MP and weapon failures get a code. Any other result leaves the
                    // fourth line empty.
                    switch (validation) {
                    case NOT_ENOUGH_HP:
                        failureCode = "noHP";
                        break;
                    case NOT_ENOUGH_MP:
                        failureCode = "noMP";
                        break;
                    case WRONG_WEAPON:
                        failureCode = "noW";
                        break;
                    }
                }
                fillInfo(result, requirement, modeInfoBuffer.toString(), effect, failureCode);
                break;

            case BattleOption.BATTLE_ITEM:
            case BattleOption.BATTLE_CATCHPET:
                int itemId = cmd.arg;

                ItemBag inven = WorldManager.getInstance().getItemBag();
                if (inven == null) {
                    return result;
                }

                // The count comes from the bag, while the name and description come from the
                // shared item data.
                int itemCount = inven.countItem(itemId);
                GameDataCache cache = GameDataCache.getInstance2();
                Item item = cache.getItem(itemId);
                if (item == null) {
                    return result;
                }

                String name = item.name;
                String count = "\u6570\u91cf\uff1a" + itemCount;
                String desc = ItemTooltip.getPowerDescription(item);
                fillInfo(result, name, count.toString(), desc.toString());
                break;
        }
        return result;
    }

    /**
     * Range codes 7-12 reach only the user (1), 13-18 its own side (2),
     * 19-24 the opposing side (3); any other code is unrestricted (0).
     */
    public static byte getRangeGroup(byte range) {
        byte group = 0;
        if (range <= 0 || range > 6) {
            if ((range >= 7) && (range <= 12)) {
                group = 1;
            } else if ((range >= 13) && (range <= 18)) {
                group = 2;
            } else if ((range >= 19) && (range <= 24)) {
                group = 3;
            }
        }
        return group;
    }

    /**
     * Chooses the aim slot from which the range code would reach the most ready units.
     * Opposing-side codes search the other side, and all other codes search the attacker's own
     * side.
     */
    public static byte pickBestTarget(BattleInfo battle, byte range, byte attacker) {
        byte adjusted = 0;
        // the unrestricted codes 1-6 are treated like their opposing-side counterparts
        switch (range) {
            case 1:
                adjusted = 19;
                break;
            case 2:
                adjusted = 20;
                break;
            case 3:
                adjusted = 21;
                break;
            case 4:
                adjusted = 22;
                break;
            case 5:
                adjusted = 23;
                break;
            case 6:
                adjusted = 24;
                break;
            default:
                adjusted = range;
                break;
        }

        byte group = getRangeGroup(adjusted);
        boolean attackerOnLeft = (attacker < 10);
        boolean preferLeft = attackerOnLeft;
        // For example, attacker 3 with range 1 is adjusted to 19, which is group 3. The search
        // then moves to base 10, and the candidates are slots 10-19.
        if (group == 3) {
            preferLeft = !preferLeft;
        }
        int base = 0;
        if (preferLeft) {
            base = 0;
        } else {
            base = 10;
        }

        byte[] offsets = null;
        switch (adjusted) {
            case 3:
            case 15:
            case 21:
                // Only the two middle slots, base+4 and base+5, are tried.
                byte center = (byte)(base + 4);
                byte right = (byte)(center + 1);
                offsets = new byte[]{ center, right };
                break;
            case 4:
            case 16:
            case 22:
                offsets = new byte[5];
                // This gives odd slots 1, 3, 5, 7 and 9 on the left, or even slots 10 through 18
                // on the right.
                int item = preferLeft ? 1 : 10;
                for (int i = 0; i < 5; i++) {
                    offsets[i] = (byte) item;
                    item = (byte)(item + 2);
                }
                break;
            case 18:
            case 24:
                // This yields the single slot 4 on the left or 15 on the right.
                int column = preferLeft ? -6 : 5;
                offsets = new byte[1];
                offsets[0] = (byte)(column + 10);
                break;
            default:
                offsets = new byte[10];
                byte cursor = (byte)base;
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] = cursor;
                    cursor++;
                }
                break;
        }

        byte best = -1;
        int bestScore = 0;

        if (offsets.length == 0) {
            return best;
        }

        int count = offsets.length;
        for (int i = 0; i < count; i++) {
            byte candidate = offsets[i];
            // Scoring uses the original range, not the adjusted one. For range 1, countTargets
            // gives each candidate 1 if ready and 0 otherwise.
            int score = countTargets(battle, candidate, range);
            // Scores are never negative and ties replace the current best, so the last candidate
            // with the highest count wins.
            if (score >= bestScore) {
                bestScore = score;
                best = candidate;
            }
        }

        return best;
    }

    /**
     * Compares the session's current area id with 55.
     */
    public static boolean isArea55() {
        return (SessionState.getInstance().areaId == 55);
    }

    /**
     * Only skill options are validated, and failure shows a toast. Every other non-null option
     * passes.
     */
    public static boolean canExecute(BattleOption option, boolean isPlayer) {
        if (option == null){
            return false;
        }
        if (option.type != BattleOption.BATTLE_SKILL) {
            return true;
        }
        return tryUseSkill(option.getSkillId(), isPlayer);
    }

    public static boolean isFeatureOff() {
        return false;
    }

    /**
     * Lists slots min to max-1, keeping only ready ones when a battle is given.
     */
    private static List collectPositions(BattleInfo battle, byte min, byte max) {
        List result = new ArrayList();
        for (byte i = min; i < max; i++) {
            if (battle == null) {
                result.add(Byte.valueOf(i));
            } else {
                if (battle.isModelReady(i)) {
                    result.add(Byte.valueOf(i));
                }
            }
        }
        return result;
    }

    /**
     * Weight for sorting: 10 for whole-side codes, 5 for the five-slot spread and paired-plus-one
     * codes, 3 for the three-slot spread and 2 for pairs. Any other code weighs 1.
     */
    public static int getRangeWeight(byte range) {
        int result = 1;
        switch (range) {
        case 2:
        case 14:
        case 20:
            result = 3;
            break;
        case 3:
        case 5:
        case 15:
        case 17:
        case 21:
        case 23:
            result = 5;
            break;
        case 4:
        case 16:
        case 22:
            result = 2;
            break;
        case 6:
        case 18:
        case 24:
            result = 10;
            break;
        }
        return result;
    }

    /**
     * Sort priority by range group, lowest first: opposing side 0, unrestricted 1, own side 2,
     * self 3.
     */
    public static int getRangePriority(byte range) {
        int result = 5;
        byte group = getRangeGroup(range);
        switch (group) {
        case 0:
            result = 1;
            break;
        case 1:
            result = 3;
            break;
        case 2:
            result = 2;
            break;
        case 3:
            result = 0;
            break;
        }
        return result;
    }

}
