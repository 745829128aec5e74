/*
 * Static helpers that answer questions about skills, items, buffs and maps, reading definitions
 * from GameDataCache and live state from WorldManager's player. A lookup that misses gives a
 * fallback instead of throwing: a placeholder name, an empty map name, null, or a SKILL_ status
 * code. asString and asIntArray return null on a wrong type. The static block sets the SKILL_
 * codes and the initialized flag once.
 */
package com.garladex.util;

import app.map.io2.MapAreaManager;
import app.util.Logger;

import com.garladex.gesture.WorldManager;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;
import empire.common.data.ShopBuff;
import empire.common.data.Skill;
import empire.common.data.WorldBuff;

import java.util.ArrayList;
import java.util.List;

public final class GameUtil {
    /**
     * Codes from getSkillStatus: OK 0, NOT_FOUND 1, LOW_LEVEL 2; SKILL_OTHER (3) is never returned
     * by it.
     */
    public static byte SKILL_OK;
    public static byte SKILL_NOT_FOUND;
    public static byte SKILL_LOW_LEVEL;
    public static byte SKILL_OTHER;
    public static boolean initialized;

    /**
     * A missing definition for this level wins over the level check; otherwise a player at level
     * 10 asking for a skill with reqLevel 12 gets SKILL_LOW_LEVEL (2).
     */
    public static byte getSkillStatus(final int skillId, final byte level) {
        final Skill skill = GameDataCache.getInstance2().getSkill(skillId, level);
        byte status;
        if (skill == null) {
            status = GameUtil.SKILL_NOT_FOUND;
        }
        else if (WorldManager.getInstance().getPlayerLevel() < skill.reqLevel) {
            status = GameUtil.SKILL_LOW_LEVEL;
        }
        else {
            status = GameUtil.SKILL_OK;
        }
        return status;
    }

    public static WorldBuff findWorldBuff(final ShopBuff shopBuff) {
        WorldBuff worldBuff;
        if (shopBuff == null) {
            worldBuff = null;
        }
        else {
            worldBuff = GameDataCache.getInstance2().getWorldBuff(shopBuff.buffId);
        }
        return worldBuff;
    }

    /**
     * Always reads level 1 of the skill; an unknown id 42 yields S42.
     */
    public static String getSkillName(final int skillId) {
        final Skill skill = GameDataCache.getInstance2().getSkill(skillId, (byte)1);
        String s;
        if (skill == null) {
            s = "S" + skillId;
        }
        else {
            s = skill.name;
        }
        return s;
    }

    /**
     * mapId is truncated to int. An unknown map gives an empty string; a known name is trimmed.
     */
    public static String getMapName(final long mapId) {
        final String mapName = MapAreaManager.getMapName((int)mapId);
        String name;
        if (mapName == null) {
            name = "";
        }
        else {
            name = mapName.trim();
        }
        return name;
    }

    /**
     * Null and any non-String both give null, so callers can't tell them apart.
     */
    public static String asString(final Object o) {
        String s;
        if (o == null) {
            s = null;
        }
        else if (!(o instanceof String)) {
            s = null;
        }
        else {
            s = (String)o;
        }
        return s;
    }

    /**
     * Integer division sets the limit: with maxDurability 9 it is 4, so durability 3 counts and 4
     * does not. Null entries and undefined items are skipped; no player gives false.
     */
    public static boolean hasLowDurabilityItem() {
        final PlayerView player = WorldManager.getInstance().player;
        if (player != null) {
            for (final PlayerItem playerItem : (ArrayList<PlayerItem>) player.getEquipItems()) {
                if (playerItem != null) {
                    final Item item = playerItem.getItem();
                    if (item != null && playerItem.durability < item.maxDurability / 2) {
                        return true;
                    }
                    continue;
                }
            }
        }
        return false;
    }

    public static boolean isBindableItem(final Item item) {
        return item != null && isConsumable(item);
    }

    public static boolean isEquipPosition(final PlayerItem playerItem) {
        // Slots 0 to 15 inclusive count; negative values and 16 or more do not.
        return playerItem != null && playerItem.slotPos >= 0 && playerItem.slotPos <= 15;
    }

    /**
     * A type whose slot is 3 or 4 gets both, 4 first; a negative slot gives null.
     */
    public static short[] getEquipSlots(final byte itemType) {
        final short slot = ItemBag.getEquipSlot(itemType);
        short[] array;
        if (slot < 0) {
            array = null;
        }
        else if (slot == 4 || slot == 3) {
            array = new short[] { 4, 3 };
        }
        else {
            array = new short[] { slot };
        }
        return array;
    }

    /**
     * An unknown id 7 yields ITEM-7.
     */
    public static String getItemName(final int itemId) {
        final Item item = GameDataCache.getInstance2().getItem(itemId);
        String s;
        if (item == null) {
            s = "ITEM-" + itemId;
        }
        else {
            s = item.name;
        }
        return s;
    }

    /**
     * False with no player or while it recovers HP/MP; otherwise true unless some buff has power
     * 200, and true with no buffs.
     */
    public static boolean hasNoCurseBuff() {
        boolean noCurse = false;
        final PlayerView player = WorldManager.getInstance().player;
        if (player != null && !player.isRecoveringHPMP()) {
            noCurse = true;
            for (final WorldBuff worldBuff : (List<WorldBuff>) player.getBuffs()) {
                noCurse = (200 != worldBuff.power && noCurse);
            }
        }
        return noCurse;
    }

    public static boolean isConsumable(final Item item) {
        boolean consumable = false;
        if (item != null) {
            final byte itemClass = item.getItemClass();
            if (itemClass == 2 || itemClass == 1) {
                consumable = true;
            }
        }
        return consumable;
    }

    public static boolean isConsumableSlot(final PlayerItem playerItem) {
        boolean consumable = false;
        if (playerItem != null) {
            consumable = isConsumable(GameDataCache.getInstance2().getItem(playerItem.itemId));
        }
        return consumable;
    }

    public static int[] asIntArray(final Object o) {
        int[] array;
        if (o == null) {
            array = null;
        }
        else if (!(o instanceof int[])) {
            array = null;
        }
        else {
            array = (int[])o;
        }
        return array;
    }

    /**
     * Only binding type 2 makes an item unbindable; null is not bindable.
     */
    public static boolean isBindable(final Item item) {
        boolean bindable = false;
        if (item != null) {
            final String bindText = "canItemBind: itemBind=" + (int) item.getBindingType();
            Logger.logDebug();
            if (item.getBindingType() != 2) {
                bindable = true;
            }
        }
        return bindable;
    }

    public static boolean isCatchPetSlot(final PlayerItem playerItem) {
        boolean catchPet = false;
        if (playerItem != null) {
            final Item item = GameDataCache.getInstance2().getItem(playerItem.itemId);
            // Types 35 and 36 count only when isCatchPetItem is false.
            if (item != null && (item.type == 35 || item.type == 36) && !item.isCatchPetItem()) {
                catchPet = true;
            }
        }
        return catchPet;
    }

    static {
        GameUtil.SKILL_OK = 0;
        GameUtil.SKILL_NOT_FOUND = 1;
        GameUtil.SKILL_LOW_LEVEL = 2;
        GameUtil.SKILL_OTHER = 3;
        GameUtil.initialized = false;
    }
}
