/*
 * Selects PlayerItem entries, formulas and Item records that fit a FilterType. filterItems walks a
 * list, skips null entries and keeps each entry that isFilteredPlayerItem accepts. That method
 * decides the types that depend on the owned instance (improve count, slot, bind state,
 * decomposability) itself and hands every other type to matchesFilter, which tests only the static
 * Item data. matchesFormulaFilter resolves a formula's itemId through GameDataCache and applies
 * the same matchesFilter test.
 */
package com.garladex.ui;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.ItemFormula;
import empire.common.data.PlayerItem;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** 本地用来过滤PlayerItem的过滤器 */
public final class ItemFilter {
    protected static Comparator sortComparator = new ItemComparator();
    /**
     * Power ids that make an item PET_ITEM, besides its type check, when any of them has a
     * positive value in one of the item's three power slots.
     */
    public static final int[] petItemPowerIds = {
            213,
            204
    };

    /**
     * Power ids checked by hasAnyPower for the CHEST filter; one of them in a slot with a positive
     * value is enough.
     */
    public static final int[] chestItemPowerIds = {
            217,
            215,
            216
    };

    /**
     * 本地过滤PlayerItem列表
     * @param type 物品的过滤类型
     */
    public static List filterItems(final List itemList, FilterType type) {
        // Returns null for a null input list and a new, possibly empty, list otherwise; the input
        // list is not modified and kept entries stay in their original order.
        List ret = null;
        if (itemList != null) {
            ret = new ArrayList();
            int size = itemList.size();
            PlayerItem pItem;
            for (int i=0; i<size; i++) {
                pItem = (PlayerItem)itemList.get(i);
                // Null entries are skipped rather than passed to the matcher.
                if (pItem == null) {

                    continue;
                }
                if (isFilteredPlayerItem(pItem, type)) {
                    ret.add(pItem);
                }
            }
        }
        return ret;
    }

    public static List filter(final List itemList, FilterType type) { return filterItems(itemList, type); }

    public static boolean matchesFilter(final Item item, final FilterType type) {
        if (item == null || type == null) {
            return false;
        }
        // Any type without a case below, such as TRINKET, CAN_MAKE, FORMULA_LEARN, CAN_IMPROVE or
        // EQUIPED_ITEM, leaves ret false; for owned items the instance-based ones are settled in
        // isFilteredPlayerItem before this method is reached.
        boolean ret = false;
        switch (type) {
        case ALL:
            ret = true;
            break;
        case BACK:
            if (item.type == 5) {
                ret = true;
            }
            break;
        case CAN_GEM:
            if (item.maxGemCount > 0) ret = true;
            break;
        case CAN_EQUIP:
            ret = item.enableEquip();
            break;
        case FEET:
            if ((item.type == 7) || (item.type == 6)) {
                ret = true;
            }
            break;
        case WEAPON:
            if (item.getItemClass() == 1) {
                ret = true;
            }
            break;
        case ARMOR:
            if (item.getItemClass() == 2) {
                ret = true;
            }
            break;
        case GEM:
            if (item.getItemClass() == 5) {
                ret = true;
            }
            break;
        case HELMET:
            if (item.type == 1) {
                ret = true;
            }
            break;
        case SHOULDER:
            if (item.type == 2) {
                ret = true;
            }
            break;
        case WRIST:
            if (item.type == 4) {
                ret = true;
            }
            break;
        case NECK:
            if (item.type == 10) {
                ret = true;
            }
            break;
        case EARRING:
            if (item.type == 11) {
                ret = true;
            }
            break;
        case OFF_HAND:
            if (item.type == 33) {
                ret = true;
            }
            break;
        case RING:
            if (item.type == 8) {
                ret = true;
            }
            break;
        case CHEST:
            if (item != null) {
                // CHEST is decided by power ids, not by item.type: for example, power2 == 215 with
                // powerValue2 == 5 matches, while the same id with value 0 does not.
                ret = hasAnyPower(item, chestItemPowerIds);
            }
            break;
        case FASHION:
            if (item.type == 15) {
                ret = true;
            }
            break;
        case BATTLE_USEABLE:
        case WORLD_USEABLE:
            // Both usability filters ask the current player and pass the FilterType on to
            // canUseItem; with no player the case logs and leaves ret false.
            PlayerView player = WorldManager.getInstance().player;
            if (player == null) {
                String errmsg = "isItemUsable. player is null. item=" + item;
                Logger.logDebug();
                break;
            }
            ret = player.canUseItem(item, type);
            break;
        case CONSUME:
            if (item.getItemClass() == 4) {
                ret = true;
            }
            break;
        case PROP:
            // PROP accepts both class codes, so every MISSION item is also a PROP item.
            if (item.getItemClass() == 7
                    || item.getItemClass() == 6) {
                ret = true;
            }
            break;
        case MISSION:
            if (item.getItemClass() == 6) {
                ret = true;
            }
            break;
        case FORMULA_BOOK:
            if (item != null && item.type == 41) {
                ret = true;
            }
            break;
        case PET_ITEM:
            if (item != null){
                // Two type codes match outright; otherwise the item qualifies only through
                // petItemPowerIds.
                ret = item.type == 40 || item.type == 42 ? true : hasAnyPower(item, petItemPowerIds);
            }
            break;
        case PET_CATCH:// 只显示捕捉宠物蛋
            ret = item.isCatchPetItem();
            break;
        case PET_FRUIT:// 宠物果实
            ret = item.isPetFruitItem();
            break;
        case PET_SKILL_BOOK:// 宠物技能书
            ret = item.isPetSkillBook();
            break;
        case PET_RECOVER:
            ret = item.isRecoverPetHPMPItem();
            break;
        case PET_TIREDNESS:
            ret = item.isPetTirednessItem();
            break;
        case LEVEL_10:
        case LEVEL_20:
        case LEVEL_30:
        case LEVEL_40:
        case LEVEL_50:
        case LEVEL_60:
            if (item != null && type != null) {
                // Ranges are inclusive and do not overlap: LEVEL_10 is 0..10, LEVEL_30 is 21..30
                // and LEVEL_60 is 51 upward. For example, reqLevel 25 passes only LEVEL_30, and
                // reqLevel 10 passes LEVEL_10 but not LEVEL_20.
                int minLevel = 0, maxLevel = Integer.MAX_VALUE;
                switch (type) {
                case LEVEL_10:
                    maxLevel = 10;
                    break;
                case LEVEL_20:
                    minLevel = 11;
                    maxLevel = 20;
                    break;
                case LEVEL_30:
                    minLevel = 21;
                    maxLevel = 30;
                    break;
                case LEVEL_40:
                    minLevel = 31;
                    maxLevel = 40;
                    break;
                case LEVEL_50:
                    minLevel = 41;
                    maxLevel = 50;
                    break;
                case LEVEL_60:
                    minLevel = 51;
                    break;
                }
                if (item.reqLevel >= minLevel && item.reqLevel <= maxLevel) {
                    ret = true;
                }
            }
            break;
        }

        return ret;
    }

    /**
     * Returns true as soon as any id in ids sits in power1, power2 or power3 with a value above 0;
     * an empty array or a null item gives false.
     */
    private static boolean hasAnyPower(final Item item, final int[] ids) {
        for (int id : ids) {
            boolean match = false;
            if (item != null) {
                // A slot whose id matches but whose value is 0 or below does not count, and the
                // later slots are still checked.
                if (item.power1 == id && item.powerValue1 > 0) {
                    match = true;
                } else if (item.power2 == id && item.powerValue2 > 0) {
                    match = true;
                } else if (item.power3 == id && item.powerValue3 > 0) {
                    match = true;
                }
            }

            if (match) {
                return true;
            }
        }

        return false;
    }

    public static boolean matchesFormula(final ItemFormula formula, final FilterType type) { return matchesFormulaFilter(formula, type); }

    public static boolean matchesFormulaFilter(final ItemFormula formula, final FilterType type) {
        if (formula == null) {
            return false;
        }
        boolean ret = false;
        // The formula is judged by the Item it names in itemId, so every Item-based filter
        // applies; a missing cache entry is logged and gives false.
        Item item = GameDataCache.getInstance2().getItem(formula.itemId);
        if (item == null) {
            String errlog = "isMatchFormula: item is null, itemID=" + formula.itemId;
            Logger.logError();
        } else {
            ret = matchesFilter(item, type);
        }
        return ret;
    }

    /**
     * 是否属于指定类型的物品
     * @param pItem 需要检查的物品
     * @param types 要匹配的物品类型
     * @return 是返回true, 否返回false
     */
    private static boolean isFilteredPlayerItem(final PlayerItem pItem, FilterType ... types) {
        if (pItem == null) {
            return false;
        }

        Item item;
        boolean match = true;
        for (FilterType t : types) {
            match = true; 
            // An entry whose Item cannot be resolved fails every type, including ALL.
            item = pItem.getItem();
            if (item == null) {
                String errlog = "isMatchPlayerItem. item is null. pItem=" + pItem;
                Logger.logDebug();
                match = false;
            }
            // 优先处理一些脱离角色背包的类型
            else if (t == FilterType.CAN_IMPROVE) {
                match = canImprove(pItem);
            } else if (t == FilterType.EQUIPED_ITEM) {// 已穿戴的装备
                // With no mapInfo loaded, EQUIPED_ITEM matches nothing; otherwise the entry's
                // slotPos decides whether it is worn.
                if (WorldManager.getInstance().mapInfo == null) {
                    match = false;
                } else {
                    match = ItemBag.isEquipSlot(pItem.slotPos);
                }
            } else if (t == FilterType.CAN_GEM) {
                item = pItem.getItem();
                match = item != null && item.maxGemCount > 0;
            } else if (t == FilterType.CAN_TRADING) {
                // Tradeable means the owned instance is not bound, whatever the Item data says.
                match = pItem == null ? false : !pItem.isBind();
            } // 可分解
            else if (t == FilterType.CAN_DECOMPOSE) {
                if (pItem == null) {
                    match = false;
                } else {
                    final GameDataCache dataCache = GameDataCache.getInstance2();
                    int itemId = pItem.itemId;
                    // Decomposability comes from the cached Item for the entry's itemId rather
                    // than from pItem.getItem().
                    match = dataCache.getItem(itemId).enableDecompose();
                }
            } else {
                match = matchesFilter(item, t);
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a non-null pItem. Example: with maxImproveCount 5, an entry at improveCount 4 can
     * still be improved and one at 5 cannot; an item whose isCanImprove() is false never can.
     */
    public static boolean canImprove(final PlayerItem pItem) {
        boolean ret = false;
        Item item = pItem.getItem();
        if (item != null) {
            byte maxImproveCount = item.maxImproveCount;
            if (item.isCanImprove() && pItem.improveCount < maxImproveCount) {
                ret = true;
            }
        }
        return ret;
    }
}
