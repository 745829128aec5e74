/*
 * Turns numeric game codes into display text and small HTML-style markup for the UI. A code
 * becomes a key such as "pn_5" or "area_3", which lookupName resolves through the nameToResId
 * table to a resource id and then, through resourceString, to a string. init must fill that table
 * first, or every lookup yields a "#key#" marker. The four fill methods write one entry per stat
 * suffix into a caller's map under bracketed keys, and replacePlaceholders later swaps those keys
 * inside a template, coloring them according to the shared static fields formatEnabled and
 * colorCode as they stand at call time.
 */
package com.garladex.text;

import app.core.GameThread;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import app.util.StringUtil;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.display.macro.DataNameResolver;
import com.garladex.display.macro.MacroText;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;
import com.garladex.ui.FilterType;

import empire.common.data.Item;
import empire.common.data.PacketCodes;
import empire.common.data.PetData;
import empire.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds only static members and static state, so every caller shares one lookup table and one pair
 * of formatting switches.
 */
public final class Descriptions {
    /**
     * The match is reluctant: in "[a.v] and [b]" it finds "[a.v]" and "[b]" separately, not one
     * span from the first "[" to the last "]".
     */
    public static final Pattern tagPattern = Pattern.compile("\\[.*?\\]");
    /**
     * Global switch read at call time by padWith, fillEffects, fillTargets and
     * replacePlaceholders; while it is false their output carries no font tags from colorCode.
     */
    public static boolean formatEnabled = true;
    public static final int defaultColor = Colors.gold;
    /**
     * Color applied wherever formatEnabled triggers coloring; it starts equal to defaultColor, and
     * because it is a mutable static, a change affects every later call from any caller.
     */
    public static int colorCode = Colors.gold;
    /**
     * Placeholder keys ending in one of these get colorCode in replacePlaceholders;
     * bracket("fire." + "v") gives "[fire.v]", which ends with ".v]" and so is colored.
     */
    public static final String[] valueSuffixes = new String[]{ ".v]", ".av]" };
    /**
     * Stat suffixes; statIndex maps each to its position, so n=1, v=2, av=3, ct=4, cs=5, t=6, s=7,
     * st=8. Index 0 is empty and every fill loop skips it, so each fill call puts exactly eight
     * map entries.
     */
    public static final String[] statNames = new String[]{"", "n", "v", "av", "ct", "cs", "t", "s", "st"};
    /**
     * Maps a prefix plus a decimal code, such as "model_16", to a boxed resource id; it is empty
     * until init runs, and lookupName is the only method here that reads it.
     */
    public static Hashtable nameToResId = new Hashtable();

    /**
     * Writes eight entries keyed "[skillName + suffix]". Only code 1 (n), codes 2 and 3 (v, av)
     * and code 6 (t) get text; the other suffixes store "". A negative oldValue selects the
     * healing wording, otherwise the damage wording built from targetName(target). Example with
     * formatEnabled false, oldValue -120 and modVal 0: code 2 stores "120", and code 6 stores "回复
     * 120 " followed by modelName(16).
     */
    public static void fillEffects(Map map, String skillName, byte target, int oldValue, int modVal) {
        for (int i = 0; i < statNames.length; ++i) {
            String name = statNames[i];
            if (name.length() == 0) {
                continue;
            }

            byte code = statIndex(name);
            // The sign of oldValue only chooses the wording; formatChange prints its absolute
            // value.
            boolean isNagative = oldValue < 0;
            String res = "";
            switch (code)
            {
            case 1:
                res = isNagative ? "治疗" : (targetName(target) + "伤害");
                break;
            case 2:
            case 3:
                res = formatChange(oldValue, modVal);
                break;
            case 6:
                // formatChange has already dropped the sign and rendered modVal as "(+x.xx)", so
                // code 6 only adds wording and spacing around that text.
                res = formatChange(oldValue, modVal);
                if (formatEnabled)
                {
                    res = colorize(colorCode, res);
                }

                // padWith surrounds the text with single spaces, so the fragments below read "造成 X
                // " plus the target name without any extra separators.
                res = padWith(res, "");
                StringBuffer sb = new StringBuffer();
                if (isNagative)
                {
                    sb.append("回复");
                    sb.append(res);
                    sb.append(modelName(16));
                }
                else
                {
                    sb.append("造成");
                    sb.append(res);
                    sb.append(targetName(target));
                    sb.append("伤害");
                }

                res = sb.toString();
                break;
            }

            // An existing entry under the same key is replaced, so calling twice with one
            // skillName keeps only the last call's text.
            map.put(bracket(skillName + name), res);
        }
    }

    /**
     * Uses the same key scheme as fillEffects but describes the target area: n gets a fixed word,
     * v and av the bare areaName(area), and t the area prefixed with "目标：". Other suffixes store
     * "". An area code with no "area_" row in init shows as "#area_N#".
     */
    public static void fillTargets(Map map, String skillName, byte area) {
        for (int i = 0; i < statNames.length; ++i) {
            String name = statNames[i];
            if (name.length() == 0) {
                continue;
            }

            byte code = statIndex(name);
            String res = "";
            switch (code)
            {
            case 1:
                res = "目标";
                break;
            case 2:
            case 3:
                res = areaName(area);
                break;
            case 6:
                res = areaName(area);
                if (formatEnabled)
                {
                    res = colorize(colorCode, res);
                }
                res = "目标：" + res;
                break;
            }

            map.put(bracket(skillName + name), res);
        }
    }

    /**
     * Unlike the other fill methods, every suffix from n to st gets text here, because
     * formatEffect has a case for each code from 1 through 8.
     */
    public static void fillFormatted(Map map, String skillName, short part, int value, byte set) {
        for (int i = 0; i < statNames.length; ++i) {
            String name = statNames[i];
            if (name.length() == 0) {
                continue;
            }

            byte code = statIndex(name);
            String res = formatEffect(code, part, value, set);
            map.put(bracket(skillName + name), res);
        }
    }

    /**
     * Describes a duration in rounds. v and av store the bare count, and t wraps it: round 3 with
     * formatEnabled false gives "持续  3  回合", with double spaces coming from padWith plus the
     * literal spaces.
     */
    public static void fillDescriptions(Map map, String skillName, byte round) {
        for (int i = 0; i < statNames.length; ++i)
        {
            String name = statNames[i];
            if (name.length() == 0) {
                continue;
            }

            byte code = statIndex(name);
            String res = "";
            switch (code) {
            case 1:
                res = "回合";
                break;
            case 2:
            case 3:
                res = String.valueOf(round);
                break;
            case 6:
                res = String.valueOf(round);
                res = padWith(res, "");
                res = "持续 " + res + " 回合";
                break;
            }

            map.put(bracket(skillName + name), res);
        }
    }

    /**
     * Renders one stat code for a part/value pair; codes outside 1..8 return "". Code 8 is the
     * compact "+N name" form, also used by formatReward and formatPairs.
     */
    private static String formatEffect(byte code, short part, int value, byte set) {
        String res = "";
        switch (code) {
        case 1:
            res = partName(part);
            break;
        case 2:
            res = formatSigned(part, value, false);
            break;
        case 3:
            res = formatSigned(part, value, true);
            break;
        case 4:
            // Only the sign of value chooses between the two resource strings; its magnitude is
            // ignored.
            res = resourceString((value < 0) ? 2131099955 : 2131099954);
            break;
        case 5:
            res = (value < 0) ? "-" : "+";
            break;
        case 6:
            // Code 6 builds a sentence from a change word, an amount and a part name. For a part
            // that PacketCodes.isRequestCode does not treat as a rate, value -15 gives amountText
            // "15", padWith makes " 15 点", and the result is "减少 15 点" plus partName(part). A rate
            // amount ends with "%" and gets no unit.
            String amountText = formatSigned(part, value, true);
            amountText = padWith(amountText, amountText.endsWith("%") ? "" : "点");
            String partText = partName(part);
            String changeText = (value < 0) ? "减少" : "增加";
            res = changeText + amountText + partText;
            break;
        case 7:
            // Part 107 treats value as a bit set and lists every named flag; any other part shows
            // the single name for set, and set 0 gives "".
            res = (107 == part) ? describeFlags(value) : snName(set);
            break;
        case 8:
            // Keeps the sign: for a non-rate part, value 30 renders "+30 " plus the part name, and
            // -30 renders "-30 " plus the name.
            String valueText = formatSigned(part, value, false);
            String nameText = partName(part);
            res = valueText + " " + nameText;
            break;
        }

        return res;
    }

    // joins the sn_ names of every bit 1..16 set in flags
    private static String describeFlags(int flags) {
        StringBuffer sb = new StringBuffer();
        for (short i = 1; i <= 16; ++i) {
            byte skillId = (byte)i;
            snName(skillId);

            // Bit i is tested with 1 << i, so bit 0 is never read; flags 6 (bits 1 and 2) yields
            // the sn_1 and sn_2 names joined by "，". The shift stays within int because i never
            // exceeds 16.
            int mask = 1 << skillId;
            if ((mask & flags) == 0) {
                continue;
            }

            // The separator goes only between names, so flags with none of bits 1 to 16 set yield
            // an empty string.
            if (sb.length() > 0) {
                sb.append("，");
            }

            sb.append(snName((byte)i));
        }

        return sb.toString();
    }

    /**
     * modVal is divided by 10000 and printed with two decimals after a "+": oldValue -50 and
     * modVal 2500 give "50(+0.25)", while 0 and 0 give "".
     */
    private static String formatChange(int oldValue, int modVal) {
        StringBuffer sb = new StringBuffer();

        oldValue = Math.abs(oldValue);
        // A zero base is left out so that only the modifier appears, for example "(+0.25)".
        if (oldValue != 0) {
            sb.append(oldValue);
        }

        if (modVal != 0) {
            sb.append("(");
            sb.append(String.format("+%.2f", (float)modVal/10000));
            sb.append(")");
        }

        return sb.toString();
    }

    /**
     * The linear search starts at 1, so the empty entry at index 0 can never match; an unknown
     * name falls back to 1, the same code as "n".
     */
    private static byte statIndex(String name) {
        for (byte i = 1; i < statNames.length; ++i) {
            if (statNames[i].equals(name)) {
                return i;
            }
        }

        return 1;
    }

    /**
     * Keys are built from the decimal code, so a negative byte gives "area_-1", which init never
     * registers and which lookupName turns into "#area_-1#".
     */
    public static String areaName(byte type) {
        return lookupName("area_" + type);
    }

    /**
     * init registers "pn_" codes 0 to 6, 9 to 40, 43 to 57, 100 to 145 and 200 to 214; any other
     * part code comes back as a "#pn_N#" marker.
     */
    public static String partName(short code) {
        return lookupName("pn_" + code);
    }

    /**
     * For codes that init registers twice under "model_", the value from its later putTable call
     * is the one returned.
     */
    public static String modelName(int code) {
        return lookupName("model_" + code);
    }

    /**
     * Types 7, 8 and 9 read the same resource ids that init's putTable registers for model_7,
     * model_8 and model_9; every other type gets the fixed word "货币".
     */
    public static String currencyName(short type) {
        switch (type) {
        case 7:
            return resourceString(2131100314);
        case 8:
            return resourceString(2131100315);
        case 9:
            return resourceString(2131100316);
        default:
            return "货币";
        }
    }

    /**
     * Code 0 short-circuits to "" even though init registers sn_0, so that entry is never read
     * through this method.
     */
    private static String snName(byte code) {
        return code == 0 ? "" : lookupName("sn_" + code);
    }

    /**
     * Any nonzero type, negative values included, renders as "(R" + type + ")", so 2 gives "(R2)";
     * only 0 gives "".
     */
    public static String roundSuffix(byte type) {
        String res = "";
        switch (type)
        {
        case 0:
            res = "";
            break;
        default:
            res = "(R" + type + ")";
            break;
        }

        return res;
    }

    /**
     * Types 1 to 3 each have their own string; every other value, including 0, uses one shared
     * fallback string.
     */
    public static String targetName(byte type) {
        switch (type) {
        case 1:
            return resourceString(2131100013);
        case 2:
            return resourceString(2131100014);
        case 3:
            return resourceString(2131100012);
        default:
            return resourceString(2131099865);
        }
    }

    /**
     * Types 1 to 4 map to consecutive resource ids; anything else returns "" rather than a marker.
     */
    public static String ratingName(byte type) {
        switch (type) {
        case 1:
            return resourceString(2131099781);
        case 2:
            return resourceString(2131099782);
        case 3:
            return resourceString(2131099783);
        case 4:
            return resourceString(2131099784);
        default:
            return "";
        }
    }

    /**
     * There are three outcomes: a null code gives "", a key absent from nameToResId gives "#code#"
     * (for example "#pn_7#"), and a registered key gives the resource text. resourceString turns
     * its failures into "text-" plus the id, so a registered key whose resource cannot be read
     * yields that text rather than the "#" marker.
     */
    public static String lookupName(String code) {
        if (code == null) {
            return "";
        }

        Integer value = (Integer)nameToResId.get(code);
        if (value == null)
            return "#" + code + "#";

        // The boxed id unboxes to int for resourceString.
        String res = resourceString(value);
        if (res == null) {
            res = "#" + code + "#";
        }

        return res;
    }

    public static String messageText(int code) {
        // Codes with no "msn_" row in init, such as 31, come back from lookupName as "#msn_31#"
        // and are returned as they are.
        String res = lookupName("msn_" + code);
        if (res.startsWith("#")) {
        }

        return res;
    }

    public static String itemName(int id) {
        Item item = GameDataCache.getInstance().getItem(id);
        // An unknown id yields a readable diagnostic string containing the id, so this method
        // never returns null for a missing item.
        return item == null ? "null item id = " + id : item.name;
    }

    public static String missionName(int id) {
        MissionInfo mission = MissionManager.getMission(id);
        // As in itemName, an unknown mission id yields a diagnostic string with the id instead of
        // null.
        return mission == null ? "null mission id = " + id : mission.getName();
    }

    /**
     * There are two fallbacks: no current player gives "myPlayer is null", and no pet with the id
     * gives "null pet id = " plus the id.
     */
    public static String petName(int id) {
        PlayerView player = WorldManager.getInstance().player;
        if (player == null) {
            return "myPlayer is null";
        }

        PetData pet = player.getPetById(id);
        return pet == null ? "null pet id = " + id : pet.name;
    }

    /**
     * Only codes -22 and -21 produce a prompt; every other code gives "", so callers can test for
     * the empty string.
     */
    public static String confirmPrompt(int code) {
        switch (code) {
        case -22:
            return "你已拥有更好的增益效果，是否继续使用？";
        case -21:
            return "你已拥有其他有增益效果，是否继续使用？";
        default:
            return "";
        }
    }

    // utilities
    public static String translate(String text) {
        // Null text returns "" without touching MacroText at all.
        if (text == null) {
            return "";
        }

        // The resolver is set on each call, immediately before expansion, rather than once during
        // init.
        MacroText.setResolver(DataNameResolver.getInstance());
        return MacroText.expandMacros(text);
    }

    /**
     * Produces the placeholder form that replacePlaceholders finds with tagPattern, so "fire.v"
     * becomes "[fire.v]"; a key that itself contains "]" would not be matched as a whole.
     */
    private static String bracket(String key) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(key).append("]");
        return sb.toString();
    }

    /**
     * Returns " " + text + " " + ext, coloring only the text part when formatEnabled is true;
     * padWith("15", "点") with formatEnabled false is " 15 点".
     */
    private static String padWith(String org, String ext) {
        return " " + (formatEnabled ? colorize(colorCode, org) : org) + " " + ext;
    }

    public static String colorize(int color, String content) {
        // Color 0 means no color and returns content unchanged; any other value, negative
        // included, goes through Colors.toHexString and wraps the content in a font tag.
        if (color != 0)
        {
            String s = Colors.toHexString(color);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=").append(s).append(">");
            sb.append(content).append("</font>");
            content = sb.toString();
        }

        return content;
    }

    public static String formatValue(int color, int value) {
        // Both branches give the same result as calling colorize directly, since colorize already
        // returns plain text for color 0.
        return color == 0 ? String.valueOf(value) : colorize(color, String.valueOf(value));
    }

    public static String abbreviate(int num) {
        String res = "" + num;
        // Only values strictly above one million are shortened, using integer division: 2500000
        // gives "2500k", 1000000 stays "1000000", and negative values are never shortened.
        if (num > 1000000) {
            res = (num / 1000) + "k";
        }
        return res;
    }

    public static String formatSigned(short code, int value, boolean omitSign) {
        // The sign is read before Math.abs, so omitSign drops it entirely. Codes for which
        // PacketCodes.isRequestCode is true print as hundredths with a percent sign: -1250 with
        // omitSign false gives "-12.50%", and 1500 gives "+15%". Other codes print the integer,
        // such as "+30".
        String str = omitSign ? "" : ((value < 0) ? "-" : "+");
        value = Math.abs(value);

        boolean isRate = PacketCodes.isRequestCode(code);
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        if (isRate) {
            sb.append(formatPercent(value));
            sb.append("%");
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    // divides by 100, dropping a trailing ".00"
    public static String formatPercent(int i) {
        // Only an exact ".00" ending is removed: 1500 gives "15", 1250 stays "12.50", and 1205
        // gives "12.05".
        return String.format("%.2f", (float)i/100).replaceAll(".00$", "");
    }

    public static String resourceString(int id) {
        // Any exception from the lookup, including a NullPointerException while
        // GameThread.resources is null, is caught and turned into "text-" plus the id, so callers
        // always get a string.
        try
        {
            return GameThread.resources.getString(id);
        }
        catch (Exception e)
        {
            return "text-" + id;
        }
    }

    public static ArrayList resolveNames(int[] ids) {
        ArrayList list = null;
        // Null or empty input gives null rather than an empty list; otherwise the list holds one
        // string per id, in input order.
        if (ids != null && ids.length > 0) {
            list = new ArrayList();
            for (int i = 0; i < ids.length; ++i) {
                list.add(resourceString(ids[i]));
            }
        }
        return list;
    }

    public static int[] splitDuration(long ms) {
        // The sub-second remainder is dropped; 90061000 ms is 90061 s, which splits into {1, 1, 1,
        // 1}.
        long sec = ms / 1000;
        int day1 = (int)(sec / 86400);
        // The subtraction uses long arithmetic (86400L), so day1 * 86400 cannot overflow int for
        // long spans.
        sec -= day1 * 86400L;
        int hour1 = (int)(sec / 3600);
        sec -= hour1 * 3600L;
        int min1 = (int)(sec / 60);
        sec -= min1 * 60L;
        int sec1 = (int)sec;

        return new int[] {day1, hour1, min1, sec1};
    }

    public static String formatRemaining(long ms) {
        // Lists every nonzero unit rather than only the largest one.
        return formatRemainingParts(ms, false);
    }

    public static String formatRemainingParts(long ms, boolean firstOnly) {
        String res = "";
        // Units that are zero are left out, so 86700000 ms, one day and five minutes, reads
        // "1天5分钟". firstOnly keeps only the largest nonzero unit: 3660000 ms gives "1小时1分钟", or
        // "1小时" with firstOnly.
        if (ms <= 0) {
            res = "已过期";
        } else {
            int[] values = splitDuration(ms);
            int day1 = values[0];
            int hour1 = values[1];
            int min1 = values[2];
            int sec1 = values[3];

            List parts = new ArrayList();
            if (day1 > 0) {
                parts.add(day1 + "天");
            }
            if (hour1 > 0) {
                parts.add(hour1 + "小时");
            }
            if (min1 > 0) {
                parts.add(min1 + "分钟");
            }
            if (sec1 > 0) {
                parts.add(sec1 + "秒");
            }

            // Under one second, such as 500 ms, every unit is zero, so a positive duration also
            // reads as expired.
            if (parts.size() == 0) {
                res = "已过期";
            } else {
                if (firstOnly) {
                    res = (String)parts.get(0);
                } else {
                    res = StringUtil.join(parts, "");
                }
            }
        }

        return res;
    }

    /* Date utilities */
    public static String formatDate(long ms) {
        // ms is taken as milliseconds since the epoch by java.util.Date.
        return DateUtil.formatDate(new Date(ms), "y年M月d日H时m分");
    }

    public static String formatFullDay() {
        // colorizeFor with outer false picks Colors.indigo for the fixed text "24".
        return colorizeFor(String.valueOf(24), false);
    }

    public static String formatReward(short kind, int num) {
        // The set argument 0 plays no part in code 8, so only kind and num matter; for a non-rate
        // kind, num 30 gives "+30 " plus partName(kind).
        return formatEffect((byte)8, kind, num, (byte)0);
    }

    public static String formatPairs(int[][] effects) {
        // Each row must hold at least two ints, a part and then a value; parts are cut to short,
        // and rows whose part is 0 are skipped, so {{5, 30}, {0, 9}} renders only the first pair.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < effects.length; ++i) {
            short part = (short)effects[i][0];
            int value = effects[i][1];
            if (part == 0) {
                continue;
            }

            String text = formatEffect((byte)8, part, value, (byte)0);
            // The "，" separator goes only between rendered pairs, so skipped rows leave no stray
            // separators.
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(text);
        }
        return sb.toString();
    }

    public static String formatExpiry(long ms) {
        // Zero or negative means no expiry and renders "永久"; otherwise the formatted date is
        // shown. Both pass through StringUtil.colorize, which takes text first and color second,
        // the reverse of colorize here.
        if (ms <= 0) {
            return StringUtil.colorize("永久", Colors.gold);
        }
        return StringUtil.colorize(formatDate(ms), Colors.gold);
    }

    public static String formatMinutes(int min) {
        // 125 gives "2小时5分钟", 60 gives "1小时", and 0 or any negative input gives "" because neither
        // part is positive.
        int hours = min / 60;
        int mins = min % 60;

        String res = "";
        if (hours > 0)
            res += hours + "小时";
        if (mins > 0)
            res += mins + "分钟";

        return res;
    }

    /* templated string */
    public static String parenthesize(String body) {
        return new StringBuffer().append("(").append(body).append(")").toString();
    }

    public static String colorizeFor(String body, boolean outer) {
        // outer true picks Colors.gold and false picks Colors.indigo, and the text is then wrapped
        // by colorize.
        int color = outer ? Colors.gold : Colors.indigo;
        return colorize(color, body);
    }

    public static String iconTag(int iconId) {
        // The image is a fixed one, the same as formatIconValue's default, and iconId is appended
        // after it as plain text rather than used as the image source.
        String text = String.valueOf(iconId);
        return new StringBuffer().append(imgTag(2130838112)).append(text).toString();
    }

    public static String imgTag(int iconId) {
        // The id is written as the src attribute, inside double quotes.
        return new StringBuffer().append("<img src=\"").append(iconId).append("\">").toString();
    }

    public static String link(String url, String text) {
        // The url goes inside single quotes and the text between the tags, both exactly as given.
        return new StringBuffer().append("<a href='" + url + "'>").append(text).append("</a>").toString();
    }

    public static String replacePlaceholders(String origin, Map target) {
        // Looks up each distinct bracketed token in origin within target; a token with no entry
        // becomes "". String.replace swaps every occurrence, so a placeholder repeated in origin
        // is filled everywhere. Values must be Strings, and target must be non-null whenever
        // origin contains a token. Example with formatEnabled true: "[fire.v] dmg" with "[fire.v]"
        // mapped to "50" becomes colorize(colorCode, "50") + " dmg".
        Set matched = StringUtil.findAll(tagPattern, origin);
        if (matched != null) {
            Iterator point = matched.iterator();
            while (point.hasNext()) {
                String key = (String)point.next();
                if (key != null && key.length() != 0) {
                    String value = "";
                    Object actual = target.get(key);
                    if (actual == null) {
                        value = "";
                    } else {
                        value = (String)actual;
                    }

                    boolean isValue = false;
                    // Suffix coloring applies only while formatEnabled is true; otherwise values
                    // are inserted unchanged.
                    if (key != null && formatEnabled) {
                        String[] types = valueSuffixes;
                        int i = 0;
                        while (i < types.length) {
                            String suffix = types[i];
                            if (key.endsWith(suffix)) {
                                isValue = true;
                                break;
                            }

                            ++i;
                        }
                    }

                    if (isValue) {
                        value = colorize(colorCode, value);
                    }

                    // The replacement is literal, so brackets and dots in the key need no regex
                    // escaping.
                    origin = origin.replace(key, value);
                }
            }
        }

        return origin;
    }

    public static int[] iconsFor(FilterType[] filters) {
        // Null input gives null; otherwise the result has one entry per filter, at the same index.
        // Filters are compared by identity, so null entries and filters not listed fall through to
        // the last id.
        if (filters == null) {
            return null;
        }

        int[] icons = new int[filters.length];
        int i = 0;
        while (i < filters.length) {
            FilterType filter = filters[i];
            int tag;
            if (filter == FilterType.ALL)
                tag = 2131099770;
            else if (filter == FilterType.WEAPON)
                tag = 2131100076;
            else if (filter == FilterType.ARMOR)
                tag = 2131100077;
            else if (filter == FilterType.CONSUME)
                tag = 2131100586;
            else if (filter == FilterType.MISSION)
                tag = 2131099932;
            else if (filter == FilterType.CHEST)
                tag = 2131100307;
            else if (filter == FilterType.FORMULA_BOOK)
                tag = 2131099933;
            else if (filter == FilterType.PET_ITEM)
                tag = 2131099931;
            else
                tag = 2131100595;

            icons[i] = tag;
            ++i;
        }

        return icons;
    }

    public static String formatIconValue(short kind, int color, int value) {
        // Kinds 7 and 8 each pick their own image, and every other kind uses the default image.
        // The value goes through colorize, so color 0 leaves it plain: kind 7, color 0 and value
        // 120 give the kind-7 img tag, a space, then "120".
        int iconId = 0;
        switch (kind)
        {
        case 7:
            iconId = 2130838110;
            break;
        case 8:
            iconId = 2130838111;
            break;
        default:
            iconId = 2130838112;
            break;
        }
        return imgTag(iconId) + " " + colorize(color, String.valueOf(value));
    }

    /**
     * Only positive amounts appear, always in gold, silver, bronze order, joined by "&nbsp; ".
     * Kind 9 has no case of its own in formatIconValue and gets its default image.
     */
    public static String joinStats(int gold, int silver, int bronze, int color) {
        // Color is passed straight to formatIconValue, so color 0 leaves every amount uncolored.
        List parts = new ArrayList();
        if (gold > 0) {
            parts.add(formatIconValue((short)7, color, gold));
        }
        if (silver > 0) {
            parts.add(formatIconValue((short)8, color, silver));
        }
        if (bronze > 0) {
            parts.add(formatIconValue((short)9, color, bronze));
        }
        return StringUtil.join(parts, "&nbsp; ");
    }

    public static String formatSkillBonus(short kind, int value) {
        // Passes a fixed nonzero color, so the number is always wrapped in a font tag, unlike
        // formatIconValue called with color 0.
        return formatIconValue(kind, -16777216, value);
    }

    public static String formatIconCount(int count, int color) {
        // A fixed image is followed by the count, which is colored unless color is 0.
        return imgTag(2130837981) + " " + colorize(color, String.valueOf(count));
    }

    public static String wrapPlain(String body) {
        // The body gets one space on each side and nothing after it, and is colored with colorCode
        // only while formatEnabled is true.
        return padWith(body, "");
    }

    // the names the callers use for the helpers above
    public static String getString(int id) { return resourceString(id); }
    /**
     * Overload trap: a call with two int arguments, such as formatValue(7, 30), resolves to
     * formatValue(int color, int value) and colors 30 with color 7; the first argument must be a
     * short to reach the reward form.
     */
    public static String formatValue(short kind, int num) { return formatReward(kind, num); }
    /**
     * Forwards to formatSkillBonus, so the result is an icon plus a fixed-color number, not the
     * "+N name" text.
     */
    public static String formatCost(short kind, int value) { return formatSkillBonus(kind, value); }
    public static String parseText(String text) { return translate(text); }
    /**
     * statName and attributeName both read "model_" keys, with the short widened to int.
     */
    public static String statName(short code) { return modelName(code); }
    public static String attributeName(short code) { return modelName(code); }

    /**
     * Each bag adds 24 slots (ItemBag.lastSlot).
     */
    public static int getExpandSlotCount() { return 24; }

    // fills the name-to-resource table
    public static void init() {
        // Must run before any lookup; until then every lookupName call returns a "#key#" marker.
        // Calling it again only re-puts the same pairs, because Hashtable.put replaces the value
        // stored under an existing key.
        nameToResId.put("model_1", Integer.valueOf(2131099869));
        nameToResId.put("model_2", Integer.valueOf(2131099870));
        nameToResId.put("model_3", Integer.valueOf(2131099871));
        nameToResId.put("model_4", Integer.valueOf(2131099872));
        nameToResId.put("model_5", Integer.valueOf(2131099873));
        nameToResId.put("model_6", Integer.valueOf(2131099874));
        nameToResId.put("model_7", Integer.valueOf(2131099875));
        nameToResId.put("model_8", Integer.valueOf(2131099876));
        nameToResId.put("model_9", Integer.valueOf(2131099877));
        nameToResId.put("model_10", Integer.valueOf(2131099878));
        nameToResId.put("model_11", Integer.valueOf(2131099879));
        nameToResId.put("model_12", Integer.valueOf(2131099880));
        nameToResId.put("model_13", Integer.valueOf(2131099881));
        nameToResId.put("model_14", Integer.valueOf(2131099882));
        nameToResId.put("model_15", Integer.valueOf(2131099883));
        nameToResId.put("model_16", Integer.valueOf(2131099884));
        nameToResId.put("model_17", Integer.valueOf(2131099885));
        nameToResId.put("model_18", Integer.valueOf(2131099827));
        nameToResId.put("model_19", Integer.valueOf(2131099828));
        nameToResId.put("model_20", Integer.valueOf(2131099886));
        nameToResId.put("model_21", Integer.valueOf(2131099887));
        nameToResId.put("model_22", Integer.valueOf(2131099888));
        nameToResId.put("model_23", Integer.valueOf(2131099889));
        nameToResId.put("model_24", Integer.valueOf(2131099890));
        // Codes 25, 31, 45 and 54 have no row here or in the later model_ table, so modelName
        // returns markers such as "#model_25#" for them.
        nameToResId.put("model_26", Integer.valueOf(2131099830));
        nameToResId.put("model_27", Integer.valueOf(2131099831));
        nameToResId.put("model_28", Integer.valueOf(2131099833));
        nameToResId.put("model_29", Integer.valueOf(2131099834));
        nameToResId.put("model_30", Integer.valueOf(2131099832));
        nameToResId.put("model_32", Integer.valueOf(2131099793));
        nameToResId.put("model_33", Integer.valueOf(2131100359));
        nameToResId.put("model_34", Integer.valueOf(2131100360));
        nameToResId.put("model_35", Integer.valueOf(2131100351));
        nameToResId.put("model_36", Integer.valueOf(2131100340));
        nameToResId.put("model_37", Integer.valueOf(2131100354));
        nameToResId.put("model_38", Integer.valueOf(2131100363));
        nameToResId.put("model_39", Integer.valueOf(2131100353));
        nameToResId.put("model_40", Integer.valueOf(2131100344));
        nameToResId.put("model_41", Integer.valueOf(2131100336));
        nameToResId.put("model_42", Integer.valueOf(2131100337));
        nameToResId.put("model_43", Integer.valueOf(2131100338));
        nameToResId.put("model_44", Integer.valueOf(2131100342));
        nameToResId.put("model_46", Integer.valueOf(2131100343));
        nameToResId.put("model_47", Integer.valueOf(2131100355));
        nameToResId.put("model_48", Integer.valueOf(2131100356));
        nameToResId.put("model_49", Integer.valueOf(2131100348));
        nameToResId.put("model_50", Integer.valueOf(2131100349));
        nameToResId.put("model_51", Integer.valueOf(2131100350));
        nameToResId.put("model_52", Integer.valueOf(2131100352));
        nameToResId.put("model_53", Integer.valueOf(2131100361));
        nameToResId.put("model_55", Integer.valueOf(2131100362));

        // items
        nameToResId.put("item_1", Integer.valueOf(2131099892));
        nameToResId.put("item_2", Integer.valueOf(2131099893));
        nameToResId.put("item_3", Integer.valueOf(2131099894));
        nameToResId.put("item_4", Integer.valueOf(2131099895));
        nameToResId.put("item_5", Integer.valueOf(2131099896));
        nameToResId.put("item_6", Integer.valueOf(2131099897));
        nameToResId.put("item_7", Integer.valueOf(2131099898));
        nameToResId.put("item_8", Integer.valueOf(2131099899));
        nameToResId.put("item_9", Integer.valueOf(2131099900));
        nameToResId.put("item_10", Integer.valueOf(2131099901));
        nameToResId.put("item_11", Integer.valueOf(2131099902));
        nameToResId.put("item_12", Integer.valueOf(2131099903));
        nameToResId.put("item_13", Integer.valueOf(2131099904));
        nameToResId.put("item_14", Integer.valueOf(2131099905));
        nameToResId.put("item_15", Integer.valueOf(2131099906));
        nameToResId.put("item_16", Integer.valueOf(2131099907));
        nameToResId.put("item_17", Integer.valueOf(2131099908));
        nameToResId.put("item_18", Integer.valueOf(2131099909));
        nameToResId.put("item_19", Integer.valueOf(2131099910));
        nameToResId.put("item_20", Integer.valueOf(2131099911));
        nameToResId.put("item_21", Integer.valueOf(2131099912));
        nameToResId.put("item_22", Integer.valueOf(2131099913));
        nameToResId.put("item_23", Integer.valueOf(2131099914));
        nameToResId.put("item_24", Integer.valueOf(2131099915));
        nameToResId.put("item_25", Integer.valueOf(2131099916));
        nameToResId.put("item_26", Integer.valueOf(2131099917));
        nameToResId.put("item_27", Integer.valueOf(2131099918));
        nameToResId.put("item_28", Integer.valueOf(2131099919));
        nameToResId.put("item_29", Integer.valueOf(2131099920));
        nameToResId.put("item_30", Integer.valueOf(2131099922));
        nameToResId.put("item_31", Integer.valueOf(2131099923));
        nameToResId.put("item_32", Integer.valueOf(2131099924));
        nameToResId.put("item_33", Integer.valueOf(2131099925));
        nameToResId.put("item_34", Integer.valueOf(2131099926));
        nameToResId.put("item_35", Integer.valueOf(2131099927));
        nameToResId.put("item_36", Integer.valueOf(2131099928));
        nameToResId.put("item_37", Integer.valueOf(2131099929));
        nameToResId.put("item_38", Integer.valueOf(2131099930));
        nameToResId.put("item_39", Integer.valueOf(2131099932));
        nameToResId.put("item_40", Integer.valueOf(2131099931));
        nameToResId.put("item_41", Integer.valueOf(2131099933));
        nameToResId.put("item_42", Integer.valueOf(2131099934));

        // powers
        nameToResId.put("power_1", Integer.valueOf(2131099830));
        // Most codes come in pairs that share one resource id, such as power_1 and power_2, so
        // both codes display the same text; several of these ids also appear among the model_
        // entries.
        nameToResId.put("power_2", Integer.valueOf(2131099830));
        nameToResId.put("power_3", Integer.valueOf(2131099831));
        nameToResId.put("power_4", Integer.valueOf(2131099831));
        nameToResId.put("power_5", Integer.valueOf(2131099832));
        nameToResId.put("power_6", Integer.valueOf(2131099832));
        nameToResId.put("power_9", Integer.valueOf(2131099833));
        nameToResId.put("power_10", Integer.valueOf(2131099833));
        nameToResId.put("power_11", Integer.valueOf(2131099834));
        nameToResId.put("power_12", Integer.valueOf(2131099834));
        nameToResId.put("power_13", Integer.valueOf(2131099827));
        nameToResId.put("power_14", Integer.valueOf(2131099827));
        nameToResId.put("power_15", Integer.valueOf(2131099828));
        nameToResId.put("power_16", Integer.valueOf(2131099828));
        nameToResId.put("power_17", Integer.valueOf(2131100353));
        nameToResId.put("power_18", Integer.valueOf(2131100353));
        nameToResId.put("power_19", Integer.valueOf(2131100363));
        nameToResId.put("power_20", Integer.valueOf(2131100363));
        nameToResId.put("power_21", Integer.valueOf(2131100364));
        nameToResId.put("power_22", Integer.valueOf(2131100364));
        nameToResId.put("power_23", Integer.valueOf(2131100340));
        nameToResId.put("power_24", Integer.valueOf(2131100340));
        nameToResId.put("power_25", Integer.valueOf(2131100354));
        nameToResId.put("power_26", Integer.valueOf(2131100354));
        nameToResId.put("power_27", Integer.valueOf(2131100336));
        nameToResId.put("power_28", Integer.valueOf(2131100336));
        nameToResId.put("power_29", Integer.valueOf(2131100337));
        nameToResId.put("power_30", Integer.valueOf(2131100337));
        nameToResId.put("power_31", Integer.valueOf(2131100338));
        nameToResId.put("power_32", Integer.valueOf(2131100338));
        nameToResId.put("power_33", Integer.valueOf(2131100348));
        nameToResId.put("power_34", Integer.valueOf(2131100348));
        nameToResId.put("power_35", Integer.valueOf(2131100349));
        nameToResId.put("power_36", Integer.valueOf(2131100349));
        nameToResId.put("power_37", Integer.valueOf(2131100350));
        nameToResId.put("power_38", Integer.valueOf(2131100350));
        nameToResId.put("power_39", Integer.valueOf(2131100342));
        nameToResId.put("power_40", Integer.valueOf(2131100342));
        nameToResId.put("power_43", Integer.valueOf(2131100343));
        nameToResId.put("power_44", Integer.valueOf(2131100343));
        nameToResId.put("power_45", Integer.valueOf(2131100355));
        nameToResId.put("power_46", Integer.valueOf(2131100355));
        nameToResId.put("power_47", Integer.valueOf(2131100356));
        nameToResId.put("power_48", Integer.valueOf(2131100356));
        nameToResId.put("power_49", Integer.valueOf(2131100352));
        nameToResId.put("power_50", Integer.valueOf(2131100352));
        nameToResId.put("power_51", Integer.valueOf(2131099884));
        nameToResId.put("power_52", Integer.valueOf(2131099884));
        nameToResId.put("power_53", Integer.valueOf(2131099885));
        nameToResId.put("power_54", Integer.valueOf(2131099885));
        nameToResId.put("power_55", Integer.valueOf(2131100019));
        nameToResId.put("power_56", Integer.valueOf(2131100019));
        nameToResId.put("power_57", Integer.valueOf(2131100020));
        nameToResId.put("power_100", Integer.valueOf(2131099948));
        nameToResId.put("power_101", Integer.valueOf(2131100021));
        nameToResId.put("power_102", Integer.valueOf(2131099949));
        nameToResId.put("power_103", Integer.valueOf(2131100018));
        nameToResId.put("power_104", Integer.valueOf(2131100022));
        nameToResId.put("power_105", Integer.valueOf(2131100023));
        nameToResId.put("power_106", Integer.valueOf(2131100024));
        nameToResId.put("power_107", Integer.valueOf(2131100025));
        nameToResId.put("power_108", Integer.valueOf(2131100026));
        nameToResId.put("power_109", Integer.valueOf(2131100027));
        nameToResId.put("power_110", Integer.valueOf(2131100027));
        nameToResId.put("power_111", Integer.valueOf(2131100028));
        nameToResId.put("power_112", Integer.valueOf(2131100028));
        nameToResId.put("power_113", Integer.valueOf(2131100029));
        nameToResId.put("power_114", Integer.valueOf(2131100029));
        nameToResId.put("power_115", Integer.valueOf(2131100030));
        nameToResId.put("power_116", Integer.valueOf(2131100030));
        nameToResId.put("power_117", Integer.valueOf(2131100031));
        nameToResId.put("power_118", Integer.valueOf(2131100031));
        nameToResId.put("power_119", Integer.valueOf(2131100032));
        nameToResId.put("power_120", Integer.valueOf(2131100032));
        nameToResId.put("power_121", Integer.valueOf(2131100033));
        nameToResId.put("power_122", Integer.valueOf(2131100034));
        nameToResId.put("power_123", Integer.valueOf(2131100034));
        nameToResId.put("power_124", Integer.valueOf(2131100035));
        nameToResId.put("power_125", Integer.valueOf(2131100035));
        nameToResId.put("power_126", Integer.valueOf(2131100036));
        nameToResId.put("power_127", Integer.valueOf(2131100036));
        nameToResId.put("power_128", Integer.valueOf(2131100037));
        nameToResId.put("power_129", Integer.valueOf(2131100037));
        nameToResId.put("power_130", Integer.valueOf(2131100038));
        nameToResId.put("power_131", Integer.valueOf(2131100039));
        nameToResId.put("power_132", Integer.valueOf(2131100040));
        nameToResId.put("power_133", Integer.valueOf(2131100041));
        nameToResId.put("power_134", Integer.valueOf(2131100042));
        nameToResId.put("power_135", Integer.valueOf(2131100043));
        nameToResId.put("power_136", Integer.valueOf(2131100044));
        nameToResId.put("power_137", Integer.valueOf(2131100045));
        nameToResId.put("power_138", Integer.valueOf(2131100046));
        nameToResId.put("power_139", Integer.valueOf(2131100047));
        nameToResId.put("power_140", Integer.valueOf(2131100047));
        nameToResId.put("power_141", Integer.valueOf(2131100048));
        nameToResId.put("power_142", Integer.valueOf(2131100048));
        nameToResId.put("power_143", Integer.valueOf(2131100049));
        nameToResId.put("power_144", Integer.valueOf(2131100049));
        nameToResId.put("power_145", Integer.valueOf(2131100351));
        // Insertion order has no effect on lookups, so these out-of-order rows behave as if
        // sorted; 212, which has no row, gives "#power_212#".
        nameToResId.put("power_210", Integer.valueOf(2131100050));
        nameToResId.put("power_205", Integer.valueOf(2131100052));
        nameToResId.put("power_206", Integer.valueOf(2131100053));
        nameToResId.put("power_207", Integer.valueOf(2131100054));
        nameToResId.put("power_208", Integer.valueOf(2131100055));
        nameToResId.put("power_209", Integer.valueOf(2131100056));
        nameToResId.put("power_211", Integer.valueOf(2131100051));
        nameToResId.put("power_204", Integer.valueOf(2131100057));
        nameToResId.put("power_213", Integer.valueOf(2131100058));

        // areas
        nameToResId.put("area_1", Integer.valueOf(2131100001));
        // areaName builds exactly these keys; area codes 1 to 25 are registered, and any other
        // code resolves to a marker.
        nameToResId.put("area_2", Integer.valueOf(2131099985));
        nameToResId.put("area_3", Integer.valueOf(2131099986));
        nameToResId.put("area_4", Integer.valueOf(2131100002));
        nameToResId.put("area_5", Integer.valueOf(2131099987));
        nameToResId.put("area_6", Integer.valueOf(2131099988));
        nameToResId.put("area_7", Integer.valueOf(2131099999));
        nameToResId.put("area_8", Integer.valueOf(2131099996));
        nameToResId.put("area_9", Integer.valueOf(2131099997));
        nameToResId.put("area_10", Integer.valueOf(2131100000));
        nameToResId.put("area_11", Integer.valueOf(2131099998));
        nameToResId.put("area_12", Integer.valueOf(2131099995));
        nameToResId.put("area_13", Integer.valueOf(2131100003));
        nameToResId.put("area_14", Integer.valueOf(2131100005));
        nameToResId.put("area_15", Integer.valueOf(2131100006));
        nameToResId.put("area_16", Integer.valueOf(2131100008));
        nameToResId.put("area_17", Integer.valueOf(2131100007));
        nameToResId.put("area_18", Integer.valueOf(2131100004));
        nameToResId.put("area_19", Integer.valueOf(2131099993));
        nameToResId.put("area_20", Integer.valueOf(2131099990));
        nameToResId.put("area_21", Integer.valueOf(2131099991));
        nameToResId.put("area_22", Integer.valueOf(2131099994));
        nameToResId.put("area_23", Integer.valueOf(2131099992));
        nameToResId.put("area_24", Integer.valueOf(2131099989));
        nameToResId.put("area_25", Integer.valueOf(2131099984));

        // buffs
        nameToResId.put("buff_1", Integer.valueOf(2131100059));
        nameToResId.put("buff_2", Integer.valueOf(2131100060));
        nameToResId.put("buff_3", Integer.valueOf(2131100061));
        nameToResId.put("buff_4", Integer.valueOf(2131100062));
        nameToResId.put("buff_5", Integer.valueOf(2131100063));
        nameToResId.put("buff_6", Integer.valueOf(2131100064));
        nameToResId.put("buff_7", Integer.valueOf(2131100065));
        nameToResId.put("buff_8", Integer.valueOf(2131100066));
        nameToResId.put("buff_9", Integer.valueOf(2131100067));
        nameToResId.put("buff_10", Integer.valueOf(2131100068));
        nameToResId.put("buff_11", Integer.valueOf(2131100069));
        nameToResId.put("buff_12", Integer.valueOf(2131100070));
        nameToResId.put("buff_13", Integer.valueOf(2131100071));
        nameToResId.put("buff_14", Integer.valueOf(2131100072));
        nameToResId.put("buff_15", Integer.valueOf(2131100073));
        nameToResId.put("buff_16", Integer.valueOf(2131100074));


        // Runs after the direct model_ puts, so every code listed here ends with this table's id;
        // model_10 has no row here and keeps its direct value, and modelName(16), used by
        // fillEffects, resolves through this table's row for 16.
        putTable("model_", new int[][] {
            { 1, 2131100308 },                { 2, 2131100309 },
            { 3, 2131100310 },                { 4, 2131100311 },
            { 5, 2131100312 },                { 6, 2131100313 },
            { 7, 2131100314 },                { 8, 2131100315 },
            { 9, 2131100316 },                { 11, 2131100317 },
            { 12, 2131100318 },               { 13, 2131100319 },
            { 14, 2131100320 },               { 15, 2131100321 },
            { 16, 2131100322 },               { 17, 2131100323 },
            { 18, 2131100324 },               { 19, 2131100325 },
            { 20, 2131100326 },               { 21, 2131100327 },
            { 22, 2131100328 },               { 23, 2131100329 },
            { 24, 2131100330 },               { 26, 2131100331 },
            { 27, 2131100332 },               { 28, 2131100333 },
            { 29, 2131100334 },               { 30, 2131100335 },
            { 32, 2131100357 },               { 33, 2131100359 },
            { 34, 2131100360 },               { 35, 2131100351 },
            { 36, 2131100340 },               { 37, 2131100354 },
            { 38, 2131100341 },               { 39, 2131100353 },
            { 40, 2131100344 },               { 41, 2131100336 },
            { 42, 2131100337 },               { 43, 2131100338 },
            { 44, 2131100342 },               { 46, 2131100343 },
            { 47, 2131100355 },               { 48, 2131100356 },
            { 49, 2131100348 },               { 50, 2131100349 },
            { 51, 2131100350 },               { 52, 2131100352 },
            { 53, 2131100361 },               { 55, 2131100362 },
            { 56, 2131100365 },               { 57, 2131100358 },
            { 58, 2131100346 },               { 59, 2131100366 },
            { 60, 2131100367 },               { 63, 2131100368 },
            { 64, 2131100369 },               { 66, 2131100370 },
            { 67, 2131100371 },               { 68, 2131100372 },
            { 69, 2131100373 },               { 70, 2131100374 },
            { 71, 2131100375 },               { 72, 2131100376 },
            { 73, 2131100377 },               { 80, 2131100378 },
            { 81, 2131100379 },
        });

        // part names
        putTable("pn_", new int[][] {
            { 0, 2131100380 },                { 1, 2131100381 },
            { 2, 2131100382 },                { 3, 2131100383 },
            { 4, 2131100384 },                { 5, 2131100385 },
            { 6, 2131100386 },                { 9, 2131100387 },
            { 10, 2131100388 },               { 11, 2131100389 },
            { 12, 2131100390 },               { 13, 2131100391 },
            { 14, 2131100392 },               { 15, 2131100393 },
            { 16, 2131100394 },               { 17, 2131100395 },
            { 18, 2131100396 },               { 19, 2131100397 },
            { 20, 2131100398 },               { 21, 2131100399 },
            { 22, 2131100400 },               { 23, 2131100401 },
            { 24, 2131100402 },               { 25, 2131100403 },
            { 26, 2131100404 },               { 27, 2131100405 },
            { 28, 2131100406 },               { 29, 2131100407 },
            { 30, 2131100408 },               { 31, 2131100409 },
            { 32, 2131100410 },               { 33, 2131100411 },
            { 34, 2131100412 },               { 35, 2131100413 },
            { 36, 2131100414 },               { 37, 2131100415 },
            { 38, 2131100416 },               { 39, 2131100417 },
            { 40, 2131100418 },               { 43, 2131100419 },
            { 44, 2131100420 },               { 45, 2131100421 },
            { 46, 2131100422 },               { 47, 2131100423 },
            { 48, 2131100424 },               { 49, 2131100425 },
            { 50, 2131100426 },               { 51, 2131100427 },
            { 52, 2131100428 },               { 53, 2131100429 },
            { 54, 2131100430 },               { 55, 2131100431 },
            { 56, 2131100432 },               { 57, 2131100433 },
            { 100, 2131100434 },              { 101, 2131100435 },
            { 102, 2131100436 },              { 103, 2131100437 },
            { 104, 2131100438 },              { 105, 2131100439 },
            { 106, 2131100440 },              { 107, 2131100441 },
            { 108, 2131100442 },              { 109, 2131100443 },
            { 110, 2131100444 },              { 111, 2131100445 },
            { 112, 2131100446 },              { 113, 2131100447 },
            { 114, 2131100448 },              { 115, 2131100449 },
            { 116, 2131100450 },              { 117, 2131100451 },
            { 118, 2131100452 },              { 119, 2131100453 },
            { 120, 2131100454 },              { 121, 2131100455 },
            { 122, 2131100456 },              { 123, 2131100457 },
            { 124, 2131100458 },              { 125, 2131100459 },
            { 126, 2131100460 },              { 127, 2131100461 },
            { 128, 2131100462 },              { 129, 2131100463 },
            { 130, 2131100464 },              { 131, 2131100465 },
            { 132, 2131100466 },              { 133, 2131100467 },
            { 134, 2131100468 },              { 135, 2131100469 },
            { 136, 2131100470 },              { 137, 2131100471 },
            { 138, 2131100472 },              { 139, 2131100473 },
            { 140, 2131100474 },              { 141, 2131100475 },
            { 142, 2131100476 },              { 143, 2131100477 },
            { 144, 2131100478 },              { 145, 2131100479 },
            { 200, 2131100480 },              { 201, 2131100481 },
            { 202, 2131100482 },              { 203, 2131100483 },
            { 204, 2131100484 },              { 205, 2131100485 },
            { 206, 2131100486 },              { 207, 2131100487 },
            { 208, 2131100488 },              { 209, 2131100489 },
            { 210, 2131100490 },              { 211, 2131100491 },
            { 212, 2131100492 },              { 213, 2131100493 },
            { 214, 2131100494 },
        });

        // The skill and message tables use their own prefixes, so running them last does not
        // change any key set above.
        initSkillTable();
        initMessageTable();
    }

    /**
     * Each row is {code, resource id} and needs at least two elements; the key is section plus the
     * decimal code, so "sn_" with a row of 3 registers "sn_3". A repeated key keeps the id from
     * the last row.
     */
    private static void putTable(String section, int[][] table) {
        for (int i = 0; i < table.length; ++i) {
            int[] rec = table[i];
            int code = rec[0];
            int stringId = rec[1];

            String key = section + code;
            nameToResId.put(key, Integer.valueOf(stringId));
        }
    }

    private static void initSkillTable() {
        // Rows 1 to 16 cover each bit that describeFlags tests and each set value from 1 to 16
        // that formatEffect code 7 passes to snName.
        putTable("sn_", new int[][] {
            { 0, 2131100495 },                { 1, 2131100496 },
            { 2, 2131100497 },                { 3, 2131100498 },
            { 4, 2131100499 },                { 5, 2131100500 },
            { 6, 2131100501 },                { 7, 2131100502 },
            { 8, 2131100503 },                { 9, 2131100504 },
            { 10, 2131100505 },               { 11, 2131100506 },
            { 12, 2131100507 },               { 13, 2131100508 },
            { 14, 2131100509 },               { 15, 2131100510 },
            { 16, 2131100511 },
        });
    }

    private static void initMessageTable() {
        // Registers codes 26 to 58 except 31, 45 and 54; messageText returns a "#msn_N#" marker
        // for any other code.
        putTable("msn_", new int[][] {
            { 26, 2131100644 },               { 27, 2131100645 },
            { 28, 2131100646 },               { 29, 2131100647 },
            { 30, 2131100648 },               { 32, 2131100649 },
            { 33, 2131100650 },               { 34, 2131100651 },
            { 35, 2131100652 },               { 36, 2131100653 },
            { 37, 2131100654 },               { 38, 2131100655 },
            { 39, 2131100656 },               { 40, 2131100657 },
            { 41, 2131100658 },               { 42, 2131100659 },
            { 43, 2131100660 },               { 44, 2131100661 },
            { 46, 2131100662 },               { 47, 2131100663 },
            { 48, 2131100664 },               { 49, 2131100665 },
            { 50, 2131100666 },               { 51, 2131100667 },
            { 52, 2131100668 },               { 53, 2131100669 },
            { 55, 2131100670 },               { 56, 2131100671 },
            { 57, 2131100672 },               { 58, 2131100673 },
        });
    }
}
