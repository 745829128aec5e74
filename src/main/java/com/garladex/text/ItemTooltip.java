/*
 * Builds the rich-text strings shown for items: titles, full tooltips for owned items, catalog
 * descriptions, requirement and durability lines, and a comparison between currently equipped gear
 * and a candidate item. Each multi-line builder collects one string per section in a list and
 * joins the list with "<BR/>", with sections colored through Descriptions.colorize. The comparison
 * path reads the equipped items from the WorldManager item bag, resolves catalog entries through
 * GameDataCache, and builds old and new item arrays. Four delta helpers then sum stats, powers,
 * improvement capacity and gem sockets on each side and append one formatted change line per
 * difference. The class holds no mutable state of its own.
 */
package com.garladex.text;

import app.util.Logger;
import app.util.StringUtil;

import com.garladex.actor.GameDataCache;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// **********************************************************
//      物品文本工具
// **********************************************************
public final class ItemTooltip {
    // 比较新旧数值给颜色
    private static int compareColor(int base, int value) {
        // Picks a color for a changed value: Colors.accentGreen when value exceeds base, -65536
        // when it falls below, and -1 when equal. For example, base 10 and value 12 gives
        // accentGreen, and base 12 and value 10 gives -65536.
        return (value > base) ? Colors.accentGreen : (value < base) ? -65536 : -1;
    }

    // 物品品质名称
    public static final String[] qualityNames =
            new String[]{Descriptions.resourceString(2131099940), Descriptions.resourceString(2131099941),
                    Descriptions.resourceString(2131099942), Descriptions.resourceString(2131099943),
                    Descriptions.resourceString(2131099944)};

    /**
     * Indexes the qualityNames table, which is filled once from resources when the class is
     * initialized. Any id outside the table, negative or too large, returns a diagnostic string
     * instead, e.g. 5 gives "error item.quality=5".
     */
    public static String getQualityName(int qualityId) {
        return ((qualityId >= 0) && (qualityId < qualityNames.length)) ? qualityNames[qualityId] : "error item.quality=" + qualityId;
    }

    // 物品类型
    public static String getItemName(int itemType, boolean prefix) {
        // The prefix flag only prepends the type label. The name is looked up under "item_" plus
        // the type number, e.g. type 12 looks up "item_12". A null lookup result shows "--".
        StringBuffer value = new StringBuffer();

        if (prefix) {
            value.append("类型：");
        }

        final String itemName = Descriptions.lookupName("item_" + itemType);

        value.append((itemName == null) ? "--" : itemName);

        return value.toString();
    }

    // 力量什么的
    private static String formatDelta(int powerType, boolean shortPowerName, int oldValue, int newValue) {
        // The shortPowerName flag chooses the name source. It is true when called from
        // addPowerDeltas, which uses partName with the id cast to short, and false when called
        // from addStatDeltas, which uses messageText. The color comes from compareColor, with old
        // as base.
        final String powerName = shortPowerName ? Descriptions.partName((short) powerType) : Descriptions.messageText(powerType);
        final int color = compareColor(oldValue, newValue);

        return formatChange(powerName, String.valueOf(oldValue), String.valueOf(newValue), color);
    }

    /**
     * A null item yields the literal "NULL". Otherwise the name is colored by the level color for
     * the item's quality.
     */
    public static String getItemTitle(Item item) {
        if (item == null) {
            return "NULL";
        }

        final int color = Colors.getLevelColor(item.quality);

        return Descriptions.colorize(color, item.name);
    }

    // 带数量的
    public static String getItemTitleWithCount(Item item, int number) {
        if (item == null) {
            return "NULL";
        }

        final int color = Colors.getLevelColor(item.quality);

        StringBuffer value = new StringBuffer();

        value.append(item.name);

        // The count suffix is only appended above 1. A count of 3 gives "name x 3", while 0, 1 or
        // a negative count shows the bare name.
        if (number > 1) {
            value.append(" x " + number);
        }

        return Descriptions.colorize(color, value.toString());
    }

    /**
     * The bind flag only changes the color, to lightGreen when bound and silver when not. The
     * bound powers listed are the same either way.
     */
    private static String getBindText(Item item, boolean bind) {
        if (item == null) {
            return "";
        }

        String bindDesc = Descriptions.formatPairs(new int[][]{new int[]{item.bindPower1, item.bindPowerValue1},
                new int[]{item.bindPower2, item.bindPowerValue2}});

        // When neither bind power pair produces text, the whole section is dropped rather than
        // showing an empty label.
        if (bindDesc.length() == 0) {
            return "";
        }

        String desc = "绑定属性：[p]".replace("[p]", bindDesc);

        desc = Descriptions.colorize(bind ? Colors.lightGreen : Colors.silver, desc);

        return desc;
    }

    // 获取道具提示
    public static final String getItemTooltip(PlayerItem pItem) {
        // Returns "" for a null player item. Class-4 items show only their templated power
        // description. Every other item, including one whose catalog entry is null, gets info,
        // damage, powers, bind, improvement and gem sections; each helper returns "" on null. The
        // remaining-time section is appended in both cases.
        if (pItem == null) {
            return "";
        }

        final Item item = pItem.getItem();

        List descs = new ArrayList();

        // The null check guards the class lookup only. A null catalog item falls into the else
        // branch, where each helper handles null by returning an empty section.
        if ((item != null) && isClassFour(item.getItemClass())) {
            descs.add(getPowerDescription(item));
        } else {
            descs.add(getInfoText(item));
            descs.add(getDamageText(item));

            // 属性
            descs.add(getPowerLine(item));

            // 绑定属性
            final boolean bind = pItem.isBind();
            descs.add(getBindText(pItem.getItem(), bind));

            // 强化属性
            String improveLine = "";
            final Item improveItem = pItem.getItem();

            // An improvement line needs both a nonzero cap and a nonzero improve power. For
            // example, improveCount 2 with maxImproveCount 5 renders the bonus followed by
            // "(2/5)". The bonus value comes from the player item's getImprovedPowerValue.
            if ((improveItem != null) && (improveItem.maxImproveCount != 0) && (improveItem.improvePower != 0)) {
                // 已强化次数
                final String improveCountStr = String.valueOf(pItem.improveCount);

                // 可强化次数
                final String improveLimit = String.valueOf(improveItem.maxImproveCount);

                // Placeholders are replaced in sequence. The inserted count and limit are plain
                // digits, so a later replace cannot hit text inserted by an earlier one.
                improveLine = "强化属性：[p] ([count]/[max])"
                        .replace("[p]", Descriptions.formatReward(improveItem.improvePower, pItem.getImprovedPowerValue()))
                        .replace("[max]", improveLimit).replace("[count]", improveCountStr);

                improveLine = Descriptions.colorize(Colors.aqua, improveLine);
            }

            descs.add(improveLine);

            // 宝石
            descs.add(getGemText(pItem));
        }

        // 剩余时间
        String remainingLine = "";
        final Item expireItem = pItem.getItem();

        // A time line appears when either expireDate or expireMinutes is set on the catalog item.
        // The actual remaining time is measured from the player item's expireTime against
        // System.currentTimeMillis, so both are in the same millisecond unit.
        if ((expireItem != null) && ((expireItem.expireDate != 0) || (expireItem.expireMinutes != 0))) {
            final long value = pItem.expireTime - System.currentTimeMillis();
            int color;
            String remainingText;

            // Zero or negative remaining time counts as expired and is shown in red. Otherwise,
            // for example, 90000 ms ahead is passed to formatRemaining and shown in white.
            if (value <= 0) {
                color = Colors.red;
                remainingText = "已过期";
            } else {
                color = Colors.white;
                remainingText = Descriptions.formatRemaining(value);
            }

            remainingLine = Descriptions.colorize(color, "剩余时间：" + remainingText);
        }

        descs.add(remainingLine);

        // Empty sections are still list entries when joined, so the output depends on how
        // StringUtil.join treats empty strings.
        return StringUtil.join(descs, "<BR/>");
    }

    // 这是返回强化的地方
    public static String getImproveText(PlayerItem item, byte showPowerValue) {
        // With showPowerValue 0 it shows improvement levels: improveCount 2 shows "2" and then
        // "3". Any other value shows the improve power's value at the current and next level, via
        // the catalog item's getImprovedPowerValue. Returns "" when either the player item or its
        // catalog item is null.
        if (item == null) {
            return "";
        }

        final Item pItem = item.getItem();

        if (pItem == null) {
            return "";
        }

        final byte improveCount = item.improveCount;
        final byte maxImproveCount = pItem.maxImproveCount;

        String current;
        String next;
        String powerName;

        if (showPowerValue == 0) {
            current = String.valueOf(improveCount);
            // The byte is promoted to int before adding, so improveCount 127 gives "128" rather
            // than wrapping.
            next = String.valueOf(improveCount + 1);
            powerName = "强化等级";
        } else {
            final int currentValue = pItem.getImprovedPowerValue(improveCount);
            final int nextValue = pItem.getImprovedPowerValue(improveCount + 1);

            current = Descriptions.formatSigned(pItem.improvePower, currentValue, true);
            next = Descriptions.formatSigned(pItem.improvePower, nextValue, true);

            powerName = Descriptions.partName(pItem.improvePower);
        }

        StringBuilder value = new StringBuilder();
        value.append(powerName);
        value.append("：");
        value.append(current);
        value.append("&nbsp; ");

        // Below the cap, an arrow image and the next value follow the current one. At or above the
        // cap, only a lightGreen "(MAX)" follows; for example, count 5 with cap 5 shows MAX.
        if (improveCount < maxImproveCount) {
            value.append("<img src = \"2130838434\">");
            value.append("&nbsp; ");
            value.append(next);
        } else {
            value.append(Descriptions.colorize(Colors.lightGreen, "(MAX)"));
        }

        return value.toString();

    }

    // 格式化强化属性之间的变化
    private static String formatChange(String prefix, String oldValue, String newValue, int color) {
        // Produces "prefix：old → new" with the prefix and colon in amber. The new value is colored
        // only when color is nonzero. Because compareColor returns accentGreen, -65536 or -1,
        // comparison lines are colored whenever the chosen value is nonzero.
        StringBuffer value = new StringBuffer();

        value.append(Descriptions.colorize(Colors.amber, prefix + "："));
        value.append(oldValue);
        value.append(" ");
        value.append("→");
        value.append(" ");

        if (color != 0) {
            value.append(Descriptions.colorize(color, newValue));
        } else {
            value.append(newValue);
        }

        return value.toString();
    }

    // 格式化属性
    public static String colorize(short pattern, int value) {
        // Delegates straight to Descriptions.formatReward and applies no color of its own.
        // getPowerText below is an identical alias.
        return Descriptions.formatReward(pattern, value);
    }

    public static String getPowerText(short pattern, int value) { return colorize(pattern, value); }

    // 叠加道具属性
    private static HashMap sumPowers(Item items[]) {
        // Merges the per-item maps from collectPowers, adding values that share a power id across
        // items. For example, one item with power 5 worth 3 and another with power 5 worth 4 give
        // {5=7}. A null array or null items yield an empty map, never null.
        HashMap result = new HashMap();

        if (items != null) {
            for (int i = 0; i < items.length; ++i) {
                final Item item = items[i];

                final HashMap powerMap = collectPowers(item);

                if (powerMap != null) {
                    final Iterator e = powerMap.keySet().iterator();

                    while (e.hasNext()) {
                        final Integer key = (Integer) e.next();
                        final Integer toAdd = (Integer) powerMap.get(key);
                        final Integer current = (Integer) result.get(key);

                        // The first occurrence stores the item's value as is. Later ones add to
                        // the running total, autoboxing the sum back to Integer.
                        if (current == null) {
                            result.put(key, toAdd);
                        } else {
                            // 叠加属性
                            result.put(key, toAdd.intValue() + current.intValue());
                        }
                    }
                }
            }
        }

        return result;
    }

    private static void addStatDeltas(Item oldItems[], Item newItems[], List dest) {
        // Sums weapon and armor figures on both sides, then emits one delta line per stat id in
        // the fixed array order. Stats that are zero on both sides are skipped. Each id is used
        // both to read the stat via getStat and to name it via messageText.
        final CombatStats oldStats = sumStats(oldItems);
        final CombatStats newStats = sumStats(newItems);

        final byte[] stats = new byte[]{33, 34, 32, 35};
        List lines = new ArrayList();

        for (int i = 0; i < stats.length; ++i) {
            final byte stat = stats[i];
            final int oldValue = (oldStats == null) ? 0 : oldStats.getStat(stat);
            final int newValue = (newStats == null) ? 0 : newStats.getStat(stat);

            if ((oldValue != 0) || (newValue != 0)) {
                lines.add(formatDelta(stat, false, oldValue, newValue));
            }
        }

        // With a null destination the computed lines are discarded silently. The other delta
        // helpers log an error in that case instead.
        if (dest != null) {
            dest.addAll(lines);
        }
    }

    // 这是返回Class Four的
    private static boolean isClassFour(byte itemClass) {
        // True only for item class 4. That class is rendered from its info template instead of the
        // stat sections.
        switch (itemClass) {
            case 4:
                return true;
        }

        return false;
    }

    // 类型
    public static String getItemTypeLabel(int itemType) {
        // Same as getItemName without the type label prefix.
        return getItemName(itemType, false);
    }

    // 需求等级
    public static String getReqLevelText(Item item) {
        // The item must be non-null, because reqLevel is read before any check. Level 0 yields "".
        // Otherwise the result is the type name plus a level, e.g. reqLevel 20 gives "<type>
        // LV20".
        StringBuilder text = new StringBuilder();

        if (item.reqLevel == 0) {
            return text.toString();
        }

        text.append(getItemName(item.type, false));
        text.append(" ");
        text.append("LV").append(item.reqLevel);

        return text.toString();
    }

    // 耐久度
    public static String getDurabilityText(PlayerItem pItem) {
        // Returns "BUG" when either the player item or its catalog item is null. Returns "" for
        // any class other than weapon or armor.
        if (pItem == null) {
            return "BUG";
        }

        final Item item = pItem.getItem();

        if (item == null) {
            return "BUG";
        }

        if (!isWeaponOrArmor(item.getItemClass())) {
            return "";
        }

        final short currentDurability = pItem.durability;
        final short maxDurability = item.maxDurability;

        StringBuffer text = new StringBuffer();

        // Durability at or below zero is shown in red. For example, 0 out of 100 renders "0/100"
        // in red.
        final int color = (currentDurability <= 0) ? Colors.red : Colors.white;
        // The short fields are boxed as Integer so the %d conversions accept them.
        final String durabilityString = String.format("%d/%d", Integer.valueOf(currentDurability), Integer.valueOf(maxDurability));

        text.append(Descriptions.resourceString(2131100513));
        text.append("：");
        text.append(Descriptions.colorize(color, durabilityString));

        return text.toString();
    }

    // 强化属性
    private static String getImproveSummary(Item items[]) {
        // For each non-null item with an improve power and a positive cap, adds the power's part
        // name followed by the parenthesized cap with the "次" unit. Items without improvement
        // contribute nothing.
        if (items == null) {
            return "";
        }

        StringBuffer text = new StringBuffer();

        for (int i = 0; i < items.length; ++i) {
            final Item item = items[i];

            if (item == null) {
                continue;
            }

            final String part;

            if ((item.improvePower != 0) && (item.maxImproveCount > 0)) {
                part = Descriptions.partName(item.improvePower) + Descriptions.parenthesize(item.maxImproveCount + "次");
            } else {
                part = "";
            }

            if ("".equals(part)) {
                continue;
            }

            // The Chinese comma is written only between entries, so one qualifying item produces
            // no separator.
            if (text.length() != 0) {
                text.append("，");
            }

            text.append(part);
        }

        return text.toString();
    }

    // 格式化属性加减
    private static void addPowerDeltas(Item oldItems[], Item newItems[], List dest) {
        // Logs an error and returns when there is no destination list. Otherwise it compares the
        // merged power maps of both sides, covering bind powers too.
        if (dest == null) {
            Logger.logError();
            return;
        }

        final HashMap oldPowers = sumPowers(oldItems);
        final HashMap newPowers = sumPowers(newItems);

        if ((oldPowers == null) || (newPowers == null)) {
            Logger.logError();
            return;
        }

        // Uses the union of both sides' power ids, so a power present on only one side compares
        // against 0. Every id yields a line, even with equal totals: 7 versus 7 renders "7 → 7"
        // with color -1. Line order follows HashSet iteration.
        final Set set = new HashSet();

        set.addAll(oldPowers.keySet());
        set.addAll(newPowers.keySet());

        Iterator i = set.iterator();

        while (i.hasNext()) {
            final Integer powerKey = (Integer) i.next();
            final Integer oldPower = (Integer) oldPowers.get(powerKey);
            final Integer newPower = (Integer) newPowers.get(powerKey);
            final int oldValue = (oldPower == null) ? 0 : oldPower.intValue();
            final int newValue = (newPower == null) ? 0 : newPower.intValue();

            dest.add(formatDelta(powerKey.intValue(), true, oldValue, newValue));
        }
    }

    /**
     * True for item classes 1 and 2 only. These are the classes that carry durability and that
     * sumStats reads.
     */
    private static boolean isWeaponOrArmor(byte itemClass) {
        switch (itemClass) {
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    // 武器伤害、命中与护甲的总和
    private static CombatStats sumStats(Item items[]) {
        // Always returns a fresh CombatStats, all zero for a null or empty array. Class 2 items
        // add only armor, class 1 items add min and max damage and hit rate, and other classes and
        // null entries add nothing.
        final CombatStats total = new CombatStats();

        if ((items != null) && (items.length != 0)) {
            for (int i = 0; i < items.length; ++i) {
                final Item item = items[i];
                CombatStats stats;

                if (item == null) {
                    stats = null;
                } else {
                    stats = new CombatStats();

                    if (item.getItemClass() == 2) {
                        stats.armor = item.armor;
                    } else if (item.getItemClass() == 1) {
                        stats.attackMin = item.weaponMinDamage;
                        stats.attackMax = item.weaponMaxDamage;
                        stats.hitrate = item.weaponHitrate;
                    }
                }

                if (stats != null) {
                    total.attackMin += stats.attackMin;
                    total.attackMax += stats.attackMax;
                    total.hitrate += stats.hitrate;
                    total.armor += stats.armor;
                }
            }
        }

        return total;
    }

    /**
     * Label from resources followed by the value, formatted in gold by Descriptions.formatValue.
     */
    public static String getSlotText(int value) {
        return new StringBuffer().append(Descriptions.resourceString(2131100519)).append("：").append(Descriptions.formatValue(Colors.gold, value))
                .toString();
    }

    // 物品描述
    public static final String getItemDescription(Item item) {
        // Catalog-level counterpart of getItemTooltip, with no player state. The bind section
        // always uses the unbound color. The improvement line names the power and its cap. The gem
        // line gives the socket count, and expiry is shown as a fixed date or a duration.
        if (item == null) {
            return "";
        }

        List descs = new ArrayList();

        if (isClassFour(item.getItemClass())) {
            final String powerDesc = getPowerDescription(item);

            descs.add(powerDesc);
        } else {
            descs.add(getInfoText(item));
            descs.add(getDamageText(item));

            // 属性
            descs.add(getPowerLine(item));

            // 绑定属性
            descs.add(getBindText(item, false));

            // 强化属性
            String improveLine;

            if (item == null) {
                improveLine = "";
            } else if (item.maxImproveCount == 0) {
                // 物品不允许强化
                improveLine = "";
            } else if (item.improvePower == 0) {
                improveLine = "";
            } else {
                final String improveLimit = String.valueOf(item.maxImproveCount);

                improveLine =
                        "强化属性：[p] 强化上限: [max]次".replace("[p]", Descriptions.partName(item.improvePower)).replace("[max]", improveLimit);

                improveLine = Descriptions.colorize(Colors.aqua, improveLine);
            }

            descs.add(improveLine);

            // 宝石
            String gemLine;

            if (item == null) {
                gemLine = "";
            } else {
                final byte gemCount = item.maxGemCount;

                if (gemCount == 0) {
                    // 不允许镶嵌
                    gemLine = "";
                } else {
                    gemLine = "宝石孔：[max]个".replace("[max]", String.valueOf(gemCount));

                    gemLine = Descriptions.colorize(Colors.yellow, gemLine);
                }
            }

            descs.add(gemLine);
        }

        final String dateLine;

        if (item == null) {
            dateLine = "";
        } else {
            if ((item.expireDate == 0) && (item.expireMinutes == 0)) {
                // 没有限制
                dateLine = "";
            } else {
                String prefix;
                String suffix;

                // A positive expireDate takes priority and is shown as a date. Otherwise the
                // minutes are converted with a long multiply, so 90 minutes becomes 5,400,000 ms
                // without int overflow.
                if (item.expireDate > 0) {
                    prefix = "有效期至[date]";
                    suffix = Descriptions.formatDate(item.expireDate);
                } else {
                    prefix = "有效期时间：[date]";
                    suffix = Descriptions.formatRemaining(60000L * item.expireMinutes);
                }

                dateLine = prefix.replace("[date]", suffix);
            }
        }

        descs.add(dateLine);

        final StringBuffer text = new StringBuffer();
        text.append(StringUtil.join(descs, "<BR/>"));

        return text.toString();
    }

    // 绑定属性
    public static String getBindStatusText(PlayerItem pItem) {
        // Returns "BUG" for a null player item. Items that GameUtil.isBindable rejects get a red
        // resource string. Bindable items get lightGreen text when bound and white text when not,
        // each from its own resource string.
        if (pItem == null) {
            return "BUG";
        }

        boolean bind = GameUtil.isBindable(pItem.getItem());

        String message = "getPlayerItemBindStatus: pItem=" + pItem + " canBind=" + bind;
        Logger.logDebug();

        String value;

        if (!bind) {
            value = Descriptions.colorize(Colors.red, Descriptions.resourceString(2131100516));

        } else {
            final int textId = pItem.isBind() ? 2131100517 : 2131100518;

            value = Descriptions.colorize(pItem.isBind() ? Colors.lightGreen : Colors.white, Descriptions.resourceString(textId));

        }

        return value;
    }

    /**
     * The color compares the summed improvement caps: old 5 against new 8 gives accentGreen. The
     * text compares the two summaries, with "没有强化" substituted for an empty side. A line is added
     * only when a summary is non-empty.
     */
    private static void addImproveDeltas(Item oldItems[], Item newItems[], List dest) {
        if (dest == null) {
            Logger.logError();
            return;
        }

        final int oldValue = sumImproveCount(oldItems);
        final int newValue = sumImproveCount(newItems);

        if ((oldValue != 0) || (newValue != 0)) {
            final int color = compareColor(oldValue, newValue);
            final String oldDescrip = getImproveSummary(oldItems);
            final String newDescrip = getImproveSummary(newItems);

            if (!oldDescrip.equals("") || !newDescrip.equals("")) {
                dest.add(formatChange("强化", oldDescrip.equals("") ? "没有强化" : oldDescrip, newDescrip.equals("") ?
                        "没有强化" : newDescrip, color));
            }
        }
    }

    // 强化次数总和
    private static int sumImproveCount(Item items[]) {
        // Adds each non-null item's maxImproveCount, its cap, not the player's improvement count.
        // A null or empty array gives 0.
        int count = 0;

        if ((items != null) && (items.length != 0)) {
            for (int i = 0; i < items.length; ++i) {
                final Item item = items[i];

                if (item != null) {
                    count += item.maxImproveCount;
                }
            }
        }

        return count;
    }

    // 得到道具名
    public static String getItemNameById(int itemId) {
        // Resolves the id through the GameDataCache singleton. An id with no catalog entry shows
        // "UNKNOWN".
        final Item item = GameDataCache.getInstance().getItem(itemId);
        return (item == null) ? "UNKNOWN" : item.name;
    }

    // 耐久度
    public static String getDurabilityLine(Item item) {
        // Shows only the catalog maximum durability, and only for weapons and armor. Returns ""
        // for null or any other class.
        if (item == null) {
            return "";
        }
        if (!isWeaponOrArmor(item.getItemClass())) {
            return "";
        }
        int MaxValue = (item == null) ? 0 : (int) item.maxDurability;

        return new StringBuffer().append(Descriptions.resourceString(2131100513)).append("：").append(MaxValue)
                .toString();
    }

    // 装备比较
    public static String getEquipCompare(PlayerItem newItem) {
        // Returns "" when the player item is null or its id has no catalog entry. Otherwise it
        // gathers the items currently in the equip slots for the candidate's type and builds the
        // set that would result from equipping it. The two sides feed the four delta helpers.
        if (newItem == null) {
            return "";
        }

        final Item newXItem = GameDataCache.getInstance().getItem(newItem.itemId);

        if (newXItem == null) {
            return "";
        }

        final short equipSlots[] = GameUtil.getEquipSlots(newXItem.type);
        // Slot index i here lines up with index i of the slots from GameUtil.getEquipSlots. This
        // assumes at most two ids come back, because a third would index past this two-element
        // array.
        Item oldItems[] = new Item[2];

        // When no slots exist for the type or there is no item bag, oldItems becomes null and
        // newItems stays all null. Every delta then sums to zero or empty, so the method returns
        // "".
        if (equipSlots == null) {
            oldItems = null;
        } else {
            final ItemBag itemBag = WorldManager.getInstance().getItemBag();

            if (itemBag == null) {
                oldItems = null;
            } else {
                for (int i = 0; i < equipSlots.length; ++i) {
                    final short equipSlot = equipSlots[i];

                    // A negative slot id leaves that position null, which counts as an empty slot
                    // in the comparison.
                    if (equipSlot < 0) {
                        // 这个部位没有道具
                        continue;
                    }

                    final PlayerItem oldPlayerItem = itemBag.getItem(equipSlot);

                    if (oldPlayerItem != null) {
                        oldItems[i] = GameDataCache.getInstance().getItem(oldPlayerItem.itemId);
                    }
                }
            }
        }

        final Item newItems[] = new Item[2];

        if ((newXItem == null) || (oldItems == null) || (oldItems.length == 0)) {
        } else if (oldItems.length == 1) {
            newItems[0] = newXItem;
        } else {
            {
                // Weapons (class 1) and type 12 are hand-aware. A two-handed item replaces both
                // positions, and a main-hand item replaces position 0 and keeps the old position
                // 1. Any other class fills position 0 only, so the old second item counts as
                // removed from the new side.
                if ((newXItem.getItemClass() == 1) || (newXItem.type == 12)) {
                    if (newXItem.is2Hand()) {
                        newItems[0] = newXItem;
                        newItems[1] = null;

                    } else if (newXItem.isOffHand()) {
                        final Item item = oldItems[0];

                        // An off-hand item keeps the current main-hand item unless that item is
                        // two-handed, since the two cannot be combined. For example, an equipped
                        // two-hander with a shield candidate gives new items {null, shield}.
                        newItems[0] = ((item != null) && (item.is2Hand())) ? null : (item);
                        newItems[1] = newXItem;

                    } else {
                        newItems[0] = newXItem;
                        newItems[1] = oldItems[1];
                    }

                } else {
                    newItems[0] = newXItem;
                }
            }
        }

        // The delta helpers append in a fixed order: combat stats, powers, improvement, then gems.
        List changes = new ArrayList();

        addStatDeltas(oldItems, newItems, changes);
        addPowerDeltas(oldItems, newItems, changes);
        addImproveDeltas(oldItems, newItems, changes);
        addGemDeltas(oldItems, newItems, changes);

        final StringBuffer sb = new StringBuffer();

        // Every line, including the last, is followed by "<BR/>", unlike the join used by the
        // tooltip builders.
        for (Iterator i = changes.iterator(); i.hasNext(); ) {
            final String line = (String) i.next();

            sb.append(line);
            sb.append("<BR/>");
        }

        return sb.toString();
    }

    /**
     * Logs an error and returns when there is no destination list. A line is added only when
     * either side has sockets. For example, 0 against 2 renders "没有孔洞 → 2个孔洞" in accentGreen.
     */
    private static void addGemDeltas(Item oldItems[], Item newItems[], List changes) {
        if (changes == null) {
            Logger.logError();
            return;
        }

        final int oldCount = sumGemCount(oldItems);
        final int newCount = sumGemCount(newItems);

        if ((oldCount != 0) || (newCount != 0)) {
            final int color = compareColor(oldCount, newCount);
            final String oldValue = getGemSlotText(oldCount);
            final String newValue = getGemSlotText(newCount);

            changes.add(formatChange("宝石", oldValue, newValue, color));
        }
    }

    // 宝石个数
    private static int sumGemCount(Item items[]) {
        // Adds the maxGemCount of each non-null item, counting socket capacity rather than filled
        // sockets.
        int count = 0;

        if ((items == null) || (items.length == 0)) {
            return count;
        }

        for (int i = 0; i < items.length; ++i) {

            final Item item = items[i];

            if (item != null) {
                count += item.maxGemCount;
            }

        }

        return count;
    }

    private static String getGemSlotText(int count) {
        // Zero sockets get a dedicated phrase. Any other count is followed by the socket unit,
        // e.g. 3 gives "3个孔洞".
        return (count == 0) ? "没有孔洞" : count + "个孔洞";
    }

    /**
     * Returns "BUG" for a null item. Otherwise it maps binding type 1 and type 2 to their own
     * resource strings, and any other type to a default string.
     */
    public static String getBindingText(Item item) {
        if (item == null) {
            return "BUG";
        }

        int id;

        switch (item.getBindingType()) {
            case 1:
                id = 2131100515;

                break;
            case 2:
                id = 2131100516;

                break;
            default:
                id = 2131100514;

                break;
        }

        return Descriptions.resourceString(id);
    }

    // 宝石
    private static String getGemText(PlayerItem pItem) {
        // Lists each socket up to maxGemCount. getPowerPair(i) supplies a power id and a value for
        // socket i. Power 0 marks an empty socket, and any other power is formatted as a reward in
        // parentheses. The whole line is yellow.
        if (pItem == null) {
            return "";
        }
        final Item item = pItem.getItem();
        if (item == null) {
            return "";
        }
        final byte maxGemCount = item.maxGemCount;
        if (maxGemCount == 0) {
            // 不允许镶嵌
            return "";
        }

        final StringBuffer text = new StringBuffer();

        text.append("宝石：");

        for (byte i = 0; i < maxGemCount; ++i) {
            final int values[] = pItem.getPowerPair(i);
            final short power = (short) values[0];
            final int value = values[1];

            // The buffer already holds the "宝石：" label, so this check always passes and a space
            // precedes every socket entry, including the first.
            if (text.length() > 0) {
                text.append(" ");
            }

            if (power == 0) {
                text.append("(未镶嵌)");
            } else {
                text.append("([p])".replace("[p]", Descriptions.formatReward(power, value)));
            }
        }

        return Descriptions.colorize(Colors.yellow, text.toString());
    }

    /**
     * Treats the item's info text as a template. The three power slots fill variables under "p1.",
     * "p2." and "p3." when nonzero, and range and round always fill "rng." and "rnd.".
     * Descriptions.replacePlaceholders then substitutes them.
     */
    public static String getPowerDescription(Item item) {
        if (item == null) {
            return "";
        }
        if (item.info == null) {
            return "";
        }
        // Surrounding whitespace is trimmed first, so info made only of spaces yields "".
        String descTemplate = item.info.trim();

        if (descTemplate.length() == 0) {
            return "";
        }
        final HashMap variables = new HashMap();
        if (item != null) {
            if (item.power1 != 0) {
                Descriptions.fillFormatted(variables, "p1.", item.power1, item.powerValue1, (byte) 0);
            }
            if (item.power2 != 0) {
                Descriptions.fillFormatted(variables, "p2.", item.power2, item.powerValue2, (byte) 0);
            }
            if (item.power3 != 0) {
                Descriptions.fillFormatted(variables, "p3.", item.power3, item.powerValue3, (byte) 0);
            }
            Descriptions.fillTargets(variables, "rng.", item.range);
            Descriptions.fillDescriptions(variables, "rnd.", item.round);
        }

        return Descriptions.replacePlaceholders(descTemplate, variables);
    }

    /**
     * Concatenates "LV" plus the level when it is positive, then the rating name for a positive
     * job, with no separator. For example, reqLevel 30 and reqJob 2 give "LV30" followed by
     * ratingName(2).
     */
    public static String getRequirementText(Item item) {
        if (item == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if (item.reqLevel > 0) {
            buffer.append("LV").append(item.reqLevel);
        }

        byte sex = item.reqSex;
        if (item.reqJob > 0) {
            buffer.append(Descriptions.ratingName(item.reqJob));
        }
        return buffer.toString();
    }

    /**
     * Only classes 1, 2 and 4 get a requirement line. The text turns red when
     * WorldManager.canUseItem rejects the item, and the "需求：" label is added only when the text is
     * non-blank.
     */
    public static String getRequirementLine(Item item) {
        if (item == null) {
            return "";
        }
        boolean isGear;
        if (item == null) {
            isGear = false;
        } else {
            switch (item.getItemClass()) {
                case 1:
                case 2:
                case 4:
                    isGear = true;
                    break;
                default:
                    isGear = false;
                    break;
            }
        }

        if (!isGear) {
            return "";
        }
        final boolean availableForPlayer;
        availableForPlayer = WorldManager.getInstance().canUseItem(item);
        String req = getRequirementText(item);
        if (!availableForPlayer) {
            req = Descriptions.colorize(Colors.red, req);
        }

        if ((req == null) || (req.trim().length() == 0)) {
            return "";
        }
        return new StringBuffer().append("需求：").append(req).toString();
    }

    /**
     * A null item yields the literal "null". The requirement is appended after a middle dot only
     * when it is non-empty.
     */
    public static String getTypeAndReq(Item item) {
        if (item == null) {
            return "null";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(getItemName(item.type, false));
        String req = getRequirementText(item);
        if ((req != null) && (!"".equals(req))) {
            buffer.append("·");
            buffer.append(req);
        }
        return buffer.toString();
    }

    /**
     * The item must be non-null, because its type is read at once. A space always follows the type
     * name. The requirement turns red when the player cannot use the item.
     */
    public static String getTypeAndReqColored(Item item) {
        final StringBuffer buffer = new StringBuffer().append(getItemName(item.type, false)).append(" ");
        final String req = getRequirementText(item);
        return buffer.append(!WorldManager.getInstance().canUseItem(item) ? Descriptions.colorize(Colors.red, req) : req)
                .toString();
    }

    /**
     * Formats the three regular power pairs; bind powers are left to getBindText. When no pair
     * produces text the section is dropped. Otherwise it is labeled and shown in lightGreen.
     */
    private static String getPowerLine(Item item) {
        // 属性
        final String powerText;
        if (item == null) {
            powerText = "";
        } else {
            powerText = Descriptions.formatPairs(new int[][]{
                    new int[]{item.power1, item.powerValue1}, new int[]{item.power2, item.powerValue2},
                    new int[]{item.power3, item.powerValue3}});
        }
        if (powerText.length() == 0) {
            return "";
        }
        final String powerLine = "属性：[p]".replace("[p]", powerText);
        return Descriptions.colorize(Colors.lightGreen, powerLine);
    }

    /**
     * A null item or null info both give "". The info text is otherwise returned untrimmed and
     * untemplated.
     */
    private static String getInfoText(Item item) {
        if (item == null) {
            return "";
        }

        return (item.info == null) ? "" : item.info;
    }

    /**
     * Armor (class 2) shows its armor value, and weapons (class 1) show damage and hit rate. Every
     * other class, and a null item, yields "".
     */
    private static String getDamageText(Item item) {
        // 伤害
        String text = "";
        if (item == null) {
            return "";
        }
        switch (item.getItemClass()) {
            case 2:
                // 防甲
                final int armor;
                if (item == null) {
                    armor = 0;
                } else {
                    armor = item.armor;
                }
                text = "护甲：[v1]";
                text = text.replace("[v1]", String.valueOf(armor));
                break;
            case 1:
                final int minDamage;
                final int maxDamage;
                final int hitrate;
                if (item == null) {
                    minDamage = maxDamage = 0;
                } else {
                    minDamage = item.weaponMinDamage;
                    maxDamage = item.weaponMaxDamage;
                }
                final String damageRangeText;
                // Equal bounds collapse to one number, e.g. 12 and 12 give "12". Otherwise 10 and
                // 15 give "10 - 15".
                if (minDamage == maxDamage) {
                    damageRangeText = String.valueOf(minDamage);
                } else {
                    damageRangeText = minDamage + " - " + maxDamage;
                }
                // 命中
                if (item == null) {
                    hitrate = 0;
                } else {
                    hitrate = item.weaponHitrate;
                }
                text = "伤害：[v1] 命中：[v2]";
                text = text.replace("[v1]", damageRangeText);
                text = text.replace("[v2]", String.valueOf(hitrate));
                break;
        }
        if (text.length() == 0) {
            text = "";
        }
        return text;
    }

    /**
     * Gathers the three regular and two bind power pairs of one item. Pairs whose id is zero or
     * negative are skipped, and repeated ids are summed, so power1 7 worth 3 with bindPower1 7
     * worth 2 gives {7=5}. A null item gives an empty map.
     */
    private static HashMap collectPowers(Item item) {
        HashMap result = new HashMap();

        if (item != null) {
            final int names[][] = new int[][]{new int[]{item.power1, item.powerValue1},
                    new int[]{item.power2, item.powerValue2}, new int[]{item.power3, item.powerValue3},
                    new int[]{item.bindPower1, item.bindPowerValue1}, new int[]{item.bindPower2, item.bindPowerValue2}};

            for (int i = 0; i < names.length; ++i) {
                final int name = names[i][0];
                final int value = names[i][1];

                if ((name < 0) || (name == 0)) {
                    continue;
                }

                Integer curValue = (Integer) result.get(name);
                Integer key = (Integer) name;

                if (curValue == null) {
                    // 这是个新属性
                    result.put(key, value);
                } else {
                    result.put(key, value + curValue.intValue());
                }
            }
        }

        return result;
    }
}
