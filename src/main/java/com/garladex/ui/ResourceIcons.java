/*
 * Turns game ids into integer resource ids for icons, either through the shared string-keyed table
 * resIdMap or through fixed switch tables that never touch it. registerAllIcons fills resIdMap
 * with keys made of a prefix field plus a number or a CheckResult value, so a lookup finds an
 * entry only when the getter builds exactly the same text. registerAllIcons has to run before any
 * map-based getter; until then those getters find nothing and return 0 or their own fallback. A
 * map miss goes through lookupResId or getResIdByKey, which log and return 0, or through
 * lookupHeadIcon, which tries headDefaultKey before returning 0.
 */
package com.garladex.ui;

import app.util.Logger;
import com.garladex.util.CheckResult;
import com.garladex.r.guild.EmblemPart;

import java.util.Hashtable;

/**
 * Holds only static state and static methods, so every caller shares the one resIdMap and the same
 * prefix strings.
 */
public final class ResourceIcons {
    /**
     * The prefix fields are public and not final, and both registerAllIcons and the getters read
     * them at call time; changing one after registration makes the getters build keys that no
     * stored entry has, so those lookups fall through to 0 or a fallback.
     */
    public static String itemIconPrefix = "item_icon";
    public static String itemQualityPrefix = "item_quality";
    public static String skillIconPrefix = "skill_icon";
    public static String battleIconPrefix = "battle_icon";
    public static String useSkillPrefix = "use_skill";
    /**
     * Read only by lookupHeadIcon, as its second try; nothing in this class stores an entry under
     * this key, so unless one is put there a head lookup that misses ends at 0.
     */
    public static String headDefaultKey = "head_default";
    public static String headIconPrefix = "head_icon";
    public static String roleKey = "role";
    public static String faceKeyPrefix = "face_";
    /**
     * A raw Hashtable from String key to Integer value; the ints passed to put are autoboxed, and
     * the getters cast each result back to Integer. Hashtable throws on a null key, which is why
     * getResIdByKey checks for null first. Every public getter that reads the table sees whatever
     * registerAllIcons has put so far.
     */
    public static Hashtable resIdMap = new Hashtable();
    /**
     * attrNames, attrIconIds and attrIconAltIds are parallel arrays of length 3, so index 1 pairs
     * "MP" with the second entry of each id array; final fixes only the array references, and the
     * elements can still be reassigned.
     */
    public static final String[] attrNames = new String[]{"HP", "MP", "EXP"};
    public static final int[] attrIconIds = new int[]{2130837522, 2130837528, 2130837519};
    public static final int[] attrIconAltIds = new int[]{2130837521, 2130837527, 2130837518};

    /**
     * Builds "item_quality" followed by the rank in decimal, so rank 3 gives "item_quality3"; only
     * ranks 0 to 4 are registered, and a negative byte such as -2 gives "item_quality-2", which
     * lookupResId logs and answers with 0.
     */
    public static int getQualityIcon(byte qualityRank) {
        return lookupResId(itemQualityPrefix + (int) qualityRank);
    }

    /**
     * Combines the two bytes as genderId * 2 + raceId, computed in int, into a head_icon key; race
     * 1 with gender 1 gives 3 and "head_icon3", while race 1 with gender 0 gives 1, which is not
     * registered, so lookupHeadIcon falls back to headDefaultKey.
     */
    public static int getHeadIcon(byte raceId, byte genderId) {
        return lookupHeadIcon(genderId * 2 + raceId);
    }

    /**
     * Numbers big heads as (raceId - 1) * 2 + genderId + 1 and adds "_g" when forgotten is true;
     * race 2, gender 1, forgotten gives 2 + 1 + 1 = 4 and "bighead_4_g". Only 1 to 8 are
     * registered, so race 0 with gender 0 gives -1 and a logged miss returning 0.
     */
    public static int getBigHeadIcon(byte raceId, byte genderId, boolean forgotten) {
        return lookupResId("bighead_" + ((raceId - 1) * 2 + genderId + 1) + (forgotten ? "_g" : ""));
    }

    /**
     * Keys "icon_race1" to "icon_race9" are registered by registerRaceIcons; any other number
     * misses and returns 0.
     */
    public static int getRaceIcon(int raceId) {
        return lookupResId("icon_race" + raceId);
    }


    /**
     * OK returns 0 straight away, without a lookup or a log entry. Any other value is joined to
     * the prefix through its string form, the same way registerAllIcons built the four stored
     * keys, so only those four values find an icon and the rest log a miss and return 0.
     */
    public static int getSkillUseIcon(CheckResult skillCheckResult) {
        if (skillCheckResult == CheckResult.OK) {
            return 0;
        }
        return lookupResId(useSkillPrefix + skillCheckResult);
    }

    /**
     * A null part gives 0 before any key is built. PATTERN picks "pattern_", RIM picks "rim_", and
     * any other part keeps "shading_". A color of 0 is treated as 1, so RIM with color 0 looks up
     * "rim_1". Colors 1 to 18 are registered for each prefix, and the lookup goes through
     * getResIdByKey, so a null map also yields 0.
     */
    public static int getShadingIcon(EmblemPart emblemPart, int color) {
        if (emblemPart == null) {
            return 0;
        }
        String keyPrefix = "shading_";
        if (emblemPart == EmblemPart.PATTERN) {
            keyPrefix = "pattern_";
        } else if (emblemPart == EmblemPart.RIM) {
            keyPrefix = "rim_";
        }
        return getResIdByKey(keyPrefix + (color == 0 ? 1 : color));
    }

    /**
     * The public lookup that tolerates a null key or a null table, returning 0 for both, since
     * Hashtable.get would throw on a null key.
     */
    public static int getResIdByKey(String key) {
        if (key == null) {
            return 0;
        }
        if (resIdMap == null) {
            return 0;
        }
        Integer resID = (Integer) resIdMap.get(key);
        if (resID == null) {
            String message = "getResIDByKey, resID is null, key=" + key;
            Logger.logError();
            // A missing key is answered with 0, not an exception, so 0 is this method's not-found
            // result for callers.
            return 0;
        }
        return resID.intValue();
    }

    /**
     * A miss returns 0 from lookupResId, which the check turns into a fixed fallback id. That
     * fallback equals the value stored under "item_icon101". Item 106, for example, is not
     * registered, so it is logged and then shown with that id.
     */
    public static int getItemIcon(short itemId) {
        int resId = lookupResId(itemIconPrefix + itemId);
        if (resId <= 0) {
            resId = 2130838266;
        }
        return resId;
    }

    /**
     * Picks one of two fixed ids from the flag alone, without reading resIdMap.
     */
    public static int getFlagIcon(boolean online) {
        return online ? 2130838762 : 2130838802;
    }

    /**
     * Must run before the map-based getters. Hashtable.put replaces the value for a key that
     * already exists, so a second call leaves the same entries in place. Every key is built from
     * the current prefix fields, so those fields have to hold the same text the getters will use
     * later.
     */
    public static void registerAllIcons() {
        // Quality ranks 0 to 4, read by getQualityIcon.
        resIdMap.put(itemQualityPrefix + "0", 2130838382);
        resIdMap.put(itemQualityPrefix + "1", 2130838383);
        resIdMap.put(itemQualityPrefix + "2", 2130838384);
        resIdMap.put(itemQualityPrefix + "3", 2130838385);
        resIdMap.put(itemQualityPrefix + "4", 2130838386);
        // Item ids 1 to 105, 107 to 116 and 119 are registered; 106, 117, 118 and anything above
        // 119 fall back in getItemIcon.
        resIdMap.put(itemIconPrefix + "1", 2130838263);
        resIdMap.put(itemIconPrefix + "2", 2130838294);
        resIdMap.put(itemIconPrefix + "3", 2130838305);
        resIdMap.put(itemIconPrefix + "4", 2130838316);
        resIdMap.put(itemIconPrefix + "5", 2130838327);
        resIdMap.put(itemIconPrefix + "6", 2130838338);
        resIdMap.put(itemIconPrefix + "7", 2130838349);
        resIdMap.put(itemIconPrefix + "8", 2130838360);
        resIdMap.put(itemIconPrefix + "9", 2130838371);
        resIdMap.put(itemIconPrefix + "10", 2130838264);
        resIdMap.put(itemIconPrefix + "11", 2130838274);
        resIdMap.put(itemIconPrefix + "12", 2130838283);
        resIdMap.put(itemIconPrefix + "13", 2130838287);
        resIdMap.put(itemIconPrefix + "14", 2130838288);
        resIdMap.put(itemIconPrefix + "15", 2130838289);
        resIdMap.put(itemIconPrefix + "16", 2130838290);
        resIdMap.put(itemIconPrefix + "17", 2130838291);
        resIdMap.put(itemIconPrefix + "18", 2130838292);
        resIdMap.put(itemIconPrefix + "19", 2130838293);
        resIdMap.put(itemIconPrefix + "20", 2130838295);
        resIdMap.put(itemIconPrefix + "21", 2130838296);
        resIdMap.put(itemIconPrefix + "22", 2130838297);
        resIdMap.put(itemIconPrefix + "23", 2130838298);
        resIdMap.put(itemIconPrefix + "24", 2130838299);
        resIdMap.put(itemIconPrefix + "25", 2130838300);
        resIdMap.put(itemIconPrefix + "26", 2130838301);
        resIdMap.put(itemIconPrefix + "27", 2130838302);
        resIdMap.put(itemIconPrefix + "28", 2130838303);
        resIdMap.put(itemIconPrefix + "29", 2130838304);
        resIdMap.put(itemIconPrefix + "30", 2130838306);
        resIdMap.put(itemIconPrefix + "31", 2130838307);
        resIdMap.put(itemIconPrefix + "32", 2130838308);
        resIdMap.put(itemIconPrefix + "33", 2130838309);
        resIdMap.put(itemIconPrefix + "34", 2130838310);
        resIdMap.put(itemIconPrefix + "35", 2130838311);
        resIdMap.put(itemIconPrefix + "36", 2130838312);
        resIdMap.put(itemIconPrefix + "37", 2130838313);
        resIdMap.put(itemIconPrefix + "38", 2130838314);
        resIdMap.put(itemIconPrefix + "39", 2130838315);
        resIdMap.put(itemIconPrefix + "40", 2130838317);
        resIdMap.put(itemIconPrefix + "41", 2130838318);
        resIdMap.put(itemIconPrefix + "42", 2130838319);
        resIdMap.put(itemIconPrefix + "43", 2130838320);
        resIdMap.put(itemIconPrefix + "44", 2130838321);
        resIdMap.put(itemIconPrefix + "45", 2130838322);
        resIdMap.put(itemIconPrefix + "46", 2130838323);
        resIdMap.put(itemIconPrefix + "47", 2130838324);
        resIdMap.put(itemIconPrefix + "48", 2130838325);
        resIdMap.put(itemIconPrefix + "49", 2130838326);
        resIdMap.put(itemIconPrefix + "50", 2130838328);
        resIdMap.put(itemIconPrefix + "51", 2130838329);
        resIdMap.put(itemIconPrefix + "52", 2130838330);
        resIdMap.put(itemIconPrefix + "53", 2130838331);
        resIdMap.put(itemIconPrefix + "54", 2130838332);
        resIdMap.put(itemIconPrefix + "55", 2130838333);
        resIdMap.put(itemIconPrefix + "56", 2130838334);
        resIdMap.put(itemIconPrefix + "57", 2130838335);
        resIdMap.put(itemIconPrefix + "58", 2130838336);
        resIdMap.put(itemIconPrefix + "59", 2130838337);
        resIdMap.put(itemIconPrefix + "60", 2130838339);
        resIdMap.put(itemIconPrefix + "61", 2130838340);
        resIdMap.put(itemIconPrefix + "62", 2130838341);
        resIdMap.put(itemIconPrefix + "63", 2130838342);
        resIdMap.put(itemIconPrefix + "64", 2130838343);
        resIdMap.put(itemIconPrefix + "65", 2130838344);
        resIdMap.put(itemIconPrefix + "66", 2130838345);
        resIdMap.put(itemIconPrefix + "67", 2130838346);
        resIdMap.put(itemIconPrefix + "68", 2130838347);
        resIdMap.put(itemIconPrefix + "69", 2130838348);
        resIdMap.put(itemIconPrefix + "70", 2130838350);
        resIdMap.put(itemIconPrefix + "71", 2130838351);
        resIdMap.put(itemIconPrefix + "72", 2130838352);
        resIdMap.put(itemIconPrefix + "73", 2130838353);
        resIdMap.put(itemIconPrefix + "74", 2130838354);
        resIdMap.put(itemIconPrefix + "75", 2130838355);
        resIdMap.put(itemIconPrefix + "76", 2130838356);
        resIdMap.put(itemIconPrefix + "77", 2130838357);
        resIdMap.put(itemIconPrefix + "78", 2130838358);
        resIdMap.put(itemIconPrefix + "79", 2130838359);
        resIdMap.put(itemIconPrefix + "80", 2130838361);
        resIdMap.put(itemIconPrefix + "81", 2130838362);
        resIdMap.put(itemIconPrefix + "82", 2130838363);
        resIdMap.put(itemIconPrefix + "83", 2130838364);
        resIdMap.put(itemIconPrefix + "84", 2130838365);
        resIdMap.put(itemIconPrefix + "85", 2130838366);
        resIdMap.put(itemIconPrefix + "86", 2130838367);
        resIdMap.put(itemIconPrefix + "87", 2130838368);
        resIdMap.put(itemIconPrefix + "88", 2130838369);
        resIdMap.put(itemIconPrefix + "89", 2130838370);
        resIdMap.put(itemIconPrefix + "90", 2130838372);
        resIdMap.put(itemIconPrefix + "91", 2130838373);
        resIdMap.put(itemIconPrefix + "92", 2130838374);
        resIdMap.put(itemIconPrefix + "93", 2130838375);
        resIdMap.put(itemIconPrefix + "94", 2130838376);
        resIdMap.put(itemIconPrefix + "95", 2130838377);
        resIdMap.put(itemIconPrefix + "96", 2130838378);
        resIdMap.put(itemIconPrefix + "97", 2130838379);
        resIdMap.put(itemIconPrefix + "98", 2130838380);
        resIdMap.put(itemIconPrefix + "99", 2130838381);
        resIdMap.put(itemIconPrefix + "100", 2130838265);
        resIdMap.put(itemIconPrefix + "101", 2130838266);
        resIdMap.put(itemIconPrefix + "102", 2130838267);
        resIdMap.put(itemIconPrefix + "103", 2130838268);
        resIdMap.put(itemIconPrefix + "104", 2130838269);
        resIdMap.put(itemIconPrefix + "105", 2130838270);
        resIdMap.put(itemIconPrefix + "107", 2130838271);
        resIdMap.put(itemIconPrefix + "108", 2130838272);
        resIdMap.put(itemIconPrefix + "109", 2130838273);
        resIdMap.put(itemIconPrefix + "110", 2130838275);
        resIdMap.put(itemIconPrefix + "111", 2130838276);
        resIdMap.put(itemIconPrefix + "112", 2130838277);
        resIdMap.put(itemIconPrefix + "113", 2130838278);
        resIdMap.put(itemIconPrefix + "114", 2130838279);
        resIdMap.put(itemIconPrefix + "115", 2130838280);
        resIdMap.put(itemIconPrefix + "116", 2130838281);
        resIdMap.put(itemIconPrefix + "119", 2130838282);
        // Skill ids come in runs: 1–27, 101–127, 201–227, 301–331, 1001–1019, 1101–1117,
        // 1201–1215, 1301–1323, 1401–1418, 1501–1503, 1508–1509, 1601–1603 and 1701–1702; any
        // other skill id misses and takes the fallback in getSkillIcon.
        resIdMap.put(skillIconPrefix + "1", 2130838498);
        resIdMap.put(skillIconPrefix + "2", 2130838638);
        resIdMap.put(skillIconPrefix + "3", 2130838674);
        resIdMap.put(skillIconPrefix + "4", 2130838706);
        resIdMap.put(skillIconPrefix + "5", 2130838707);
        resIdMap.put(skillIconPrefix + "6", 2130838708);
        resIdMap.put(skillIconPrefix + "7", 2130838709);
        resIdMap.put(skillIconPrefix + "8", 2130838710);
        resIdMap.put(skillIconPrefix + "9", 2130838711);
        resIdMap.put(skillIconPrefix + "10", 2130838499);
        resIdMap.put(skillIconPrefix + "11", 2130838528);
        resIdMap.put(skillIconPrefix + "12", 2130838556);
        resIdMap.put(skillIconPrefix + "13", 2130838580);
        resIdMap.put(skillIconPrefix + "14", 2130838604);
        resIdMap.put(skillIconPrefix + "15", 2130838623);
        resIdMap.put(skillIconPrefix + "16", 2130838629);
        resIdMap.put(skillIconPrefix + "17", 2130838633);
        resIdMap.put(skillIconPrefix + "18", 2130838636);
        resIdMap.put(skillIconPrefix + "19", 2130838637);
        resIdMap.put(skillIconPrefix + "20", 2130838639);
        resIdMap.put(skillIconPrefix + "21", 2130838649);
        resIdMap.put(skillIconPrefix + "22", 2130838660);
        resIdMap.put(skillIconPrefix + "23", 2130838669);
        resIdMap.put(skillIconPrefix + "24", 2130838670);
        resIdMap.put(skillIconPrefix + "25", 2130838671);
        resIdMap.put(skillIconPrefix + "26", 2130838672);
        resIdMap.put(skillIconPrefix + "27", 2130838673);
        resIdMap.put(skillIconPrefix + "101", 2130838509);
        resIdMap.put(skillIconPrefix + "102", 2130838520);
        resIdMap.put(skillIconPrefix + "103", 2130838521);
        resIdMap.put(skillIconPrefix + "104", 2130838522);
        resIdMap.put(skillIconPrefix + "105", 2130838523);
        resIdMap.put(skillIconPrefix + "106", 2130838524);
        resIdMap.put(skillIconPrefix + "107", 2130838525);
        resIdMap.put(skillIconPrefix + "108", 2130838526);
        resIdMap.put(skillIconPrefix + "109", 2130838527);
        resIdMap.put(skillIconPrefix + "110", 2130838529);
        resIdMap.put(skillIconPrefix + "111", 2130838539);
        resIdMap.put(skillIconPrefix + "112", 2130838548);
        resIdMap.put(skillIconPrefix + "113", 2130838549);
        resIdMap.put(skillIconPrefix + "114", 2130838550);
        resIdMap.put(skillIconPrefix + "115", 2130838551);
        resIdMap.put(skillIconPrefix + "116", 2130838552);
        resIdMap.put(skillIconPrefix + "117", 2130838553);
        resIdMap.put(skillIconPrefix + "118", 2130838554);
        resIdMap.put(skillIconPrefix + "119", 2130838555);
        resIdMap.put(skillIconPrefix + "120", 2130838557);
        resIdMap.put(skillIconPrefix + "121", 2130838567);
        resIdMap.put(skillIconPrefix + "122", 2130838574);
        resIdMap.put(skillIconPrefix + "123", 2130838575);
        resIdMap.put(skillIconPrefix + "124", 2130838576);
        resIdMap.put(skillIconPrefix + "125", 2130838577);
        resIdMap.put(skillIconPrefix + "126", 2130838578);
        resIdMap.put(skillIconPrefix + "127", 2130838579);
        resIdMap.put(skillIconPrefix + "201", 2130838640);
        resIdMap.put(skillIconPrefix + "202", 2130838641);
        resIdMap.put(skillIconPrefix + "203", 2130838642);
        resIdMap.put(skillIconPrefix + "204", 2130838643);
        resIdMap.put(skillIconPrefix + "205", 2130838644);
        resIdMap.put(skillIconPrefix + "206", 2130838645);
        resIdMap.put(skillIconPrefix + "207", 2130838646);
        resIdMap.put(skillIconPrefix + "208", 2130838647);
        resIdMap.put(skillIconPrefix + "209", 2130838648);
        resIdMap.put(skillIconPrefix + "210", 2130838650);
        resIdMap.put(skillIconPrefix + "211", 2130838651);
        resIdMap.put(skillIconPrefix + "212", 2130838652);
        resIdMap.put(skillIconPrefix + "213", 2130838653);
        resIdMap.put(skillIconPrefix + "214", 2130838654);
        resIdMap.put(skillIconPrefix + "215", 2130838655);
        resIdMap.put(skillIconPrefix + "216", 2130838656);
        resIdMap.put(skillIconPrefix + "217", 2130838657);
        resIdMap.put(skillIconPrefix + "218", 2130838658);
        resIdMap.put(skillIconPrefix + "219", 2130838659);
        resIdMap.put(skillIconPrefix + "220", 2130838661);
        resIdMap.put(skillIconPrefix + "221", 2130838662);
        resIdMap.put(skillIconPrefix + "222", 2130838663);
        resIdMap.put(skillIconPrefix + "223", 2130838664);
        resIdMap.put(skillIconPrefix + "224", 2130838665);
        resIdMap.put(skillIconPrefix + "225", 2130838666);
        resIdMap.put(skillIconPrefix + "226", 2130838667);
        resIdMap.put(skillIconPrefix + "227", 2130838668);
        resIdMap.put(skillIconPrefix + "301", 2130838675);
        resIdMap.put(skillIconPrefix + "302", 2130838676);
        resIdMap.put(skillIconPrefix + "303", 2130838677);
        resIdMap.put(skillIconPrefix + "304", 2130838678);
        resIdMap.put(skillIconPrefix + "305", 2130838679);
        resIdMap.put(skillIconPrefix + "306", 2130838680);
        resIdMap.put(skillIconPrefix + "307", 2130838681);
        resIdMap.put(skillIconPrefix + "308", 2130838682);
        resIdMap.put(skillIconPrefix + "309", 2130838683);
        resIdMap.put(skillIconPrefix + "310", 2130838684);
        resIdMap.put(skillIconPrefix + "311", 2130838685);
        resIdMap.put(skillIconPrefix + "312", 2130838686);
        resIdMap.put(skillIconPrefix + "313", 2130838687);
        resIdMap.put(skillIconPrefix + "314", 2130838688);
        resIdMap.put(skillIconPrefix + "315", 2130838689);
        resIdMap.put(skillIconPrefix + "316", 2130838690);
        resIdMap.put(skillIconPrefix + "317", 2130838691);
        resIdMap.put(skillIconPrefix + "318", 2130838692);
        resIdMap.put(skillIconPrefix + "319", 2130838693);
        resIdMap.put(skillIconPrefix + "320", 2130838694);
        resIdMap.put(skillIconPrefix + "321", 2130838695);
        resIdMap.put(skillIconPrefix + "322", 2130838696);
        resIdMap.put(skillIconPrefix + "323", 2130838697);
        resIdMap.put(skillIconPrefix + "324", 2130838698);
        resIdMap.put(skillIconPrefix + "325", 2130838699);
        resIdMap.put(skillIconPrefix + "326", 2130838700);
        resIdMap.put(skillIconPrefix + "327", 2130838701);
        resIdMap.put(skillIconPrefix + "328", 2130838702);
        resIdMap.put(skillIconPrefix + "329", 2130838703);
        resIdMap.put(skillIconPrefix + "330", 2130838704);
        resIdMap.put(skillIconPrefix + "331", 2130838705);
        resIdMap.put(skillIconPrefix + "1001", 2130838500);
        resIdMap.put(skillIconPrefix + "1002", 2130838501);
        resIdMap.put(skillIconPrefix + "1003", 2130838502);
        resIdMap.put(skillIconPrefix + "1004", 2130838503);
        resIdMap.put(skillIconPrefix + "1005", 2130838504);
        resIdMap.put(skillIconPrefix + "1006", 2130838505);
        resIdMap.put(skillIconPrefix + "1007", 2130838506);
        resIdMap.put(skillIconPrefix + "1008", 2130838507);
        resIdMap.put(skillIconPrefix + "1009", 2130838508);
        resIdMap.put(skillIconPrefix + "1010", 2130838510);
        resIdMap.put(skillIconPrefix + "1011", 2130838511);
        resIdMap.put(skillIconPrefix + "1012", 2130838512);
        resIdMap.put(skillIconPrefix + "1013", 2130838513);
        resIdMap.put(skillIconPrefix + "1014", 2130838514);
        resIdMap.put(skillIconPrefix + "1015", 2130838515);
        resIdMap.put(skillIconPrefix + "1016", 2130838516);
        resIdMap.put(skillIconPrefix + "1017", 2130838517);
        resIdMap.put(skillIconPrefix + "1018", 2130838518);
        resIdMap.put(skillIconPrefix + "1019", 2130838519);
        resIdMap.put(skillIconPrefix + "1101", 2130838530);
        resIdMap.put(skillIconPrefix + "1102", 2130838531);
        resIdMap.put(skillIconPrefix + "1103", 2130838532);
        resIdMap.put(skillIconPrefix + "1104", 2130838533);
        resIdMap.put(skillIconPrefix + "1105", 2130838534);
        resIdMap.put(skillIconPrefix + "1106", 2130838535);
        resIdMap.put(skillIconPrefix + "1107", 2130838536);
        resIdMap.put(skillIconPrefix + "1108", 2130838537);
        resIdMap.put(skillIconPrefix + "1109", 2130838538);
        resIdMap.put(skillIconPrefix + "1110", 2130838540);
        resIdMap.put(skillIconPrefix + "1111", 2130838541);
        resIdMap.put(skillIconPrefix + "1112", 2130838542);
        resIdMap.put(skillIconPrefix + "1113", 2130838543);
        resIdMap.put(skillIconPrefix + "1114", 2130838544);
        resIdMap.put(skillIconPrefix + "1115", 2130838545);
        resIdMap.put(skillIconPrefix + "1116", 2130838546);
        resIdMap.put(skillIconPrefix + "1117", 2130838547);
        resIdMap.put(skillIconPrefix + "1201", 2130838558);
        resIdMap.put(skillIconPrefix + "1202", 2130838559);
        resIdMap.put(skillIconPrefix + "1203", 2130838560);
        resIdMap.put(skillIconPrefix + "1204", 2130838561);
        resIdMap.put(skillIconPrefix + "1205", 2130838562);
        resIdMap.put(skillIconPrefix + "1206", 2130838563);
        resIdMap.put(skillIconPrefix + "1207", 2130838564);
        resIdMap.put(skillIconPrefix + "1208", 2130838565);
        resIdMap.put(skillIconPrefix + "1209", 2130838566);
        resIdMap.put(skillIconPrefix + "1210", 2130838568);
        resIdMap.put(skillIconPrefix + "1211", 2130838569);
        resIdMap.put(skillIconPrefix + "1212", 2130838570);
        resIdMap.put(skillIconPrefix + "1213", 2130838571);
        resIdMap.put(skillIconPrefix + "1214", 2130838572);
        resIdMap.put(skillIconPrefix + "1215", 2130838573);
        resIdMap.put(skillIconPrefix + "1301", 2130838581);
        resIdMap.put(skillIconPrefix + "1302", 2130838582);
        resIdMap.put(skillIconPrefix + "1303", 2130838583);
        resIdMap.put(skillIconPrefix + "1304", 2130838584);
        resIdMap.put(skillIconPrefix + "1305", 2130838585);
        resIdMap.put(skillIconPrefix + "1306", 2130838586);
        resIdMap.put(skillIconPrefix + "1307", 2130838587);
        resIdMap.put(skillIconPrefix + "1308", 2130838588);
        resIdMap.put(skillIconPrefix + "1309", 2130838589);
        resIdMap.put(skillIconPrefix + "1310", 2130838590);
        resIdMap.put(skillIconPrefix + "1311", 2130838591);
        resIdMap.put(skillIconPrefix + "1312", 2130838592);
        resIdMap.put(skillIconPrefix + "1313", 2130838593);
        resIdMap.put(skillIconPrefix + "1314", 2130838594);
        resIdMap.put(skillIconPrefix + "1315", 2130838595);
        resIdMap.put(skillIconPrefix + "1316", 2130838596);
        resIdMap.put(skillIconPrefix + "1317", 2130838597);
        resIdMap.put(skillIconPrefix + "1318", 2130838598);
        resIdMap.put(skillIconPrefix + "1319", 2130838599);
        resIdMap.put(skillIconPrefix + "1320", 2130838600);
        resIdMap.put(skillIconPrefix + "1321", 2130838601);
        resIdMap.put(skillIconPrefix + "1322", 2130838602);
        resIdMap.put(skillIconPrefix + "1323", 2130838603);
        resIdMap.put(skillIconPrefix + "1401", 2130838605);
        resIdMap.put(skillIconPrefix + "1402", 2130838606);
        resIdMap.put(skillIconPrefix + "1403", 2130838607);
        resIdMap.put(skillIconPrefix + "1404", 2130838608);
        resIdMap.put(skillIconPrefix + "1405", 2130838609);
        resIdMap.put(skillIconPrefix + "1406", 2130838610);
        resIdMap.put(skillIconPrefix + "1407", 2130838611);
        resIdMap.put(skillIconPrefix + "1408", 2130838612);
        resIdMap.put(skillIconPrefix + "1409", 2130838613);
        resIdMap.put(skillIconPrefix + "1410", 2130838614);
        resIdMap.put(skillIconPrefix + "1411", 2130838615);
        resIdMap.put(skillIconPrefix + "1412", 2130838616);
        resIdMap.put(skillIconPrefix + "1413", 2130838617);
        resIdMap.put(skillIconPrefix + "1414", 2130838618);
        resIdMap.put(skillIconPrefix + "1415", 2130838619);
        resIdMap.put(skillIconPrefix + "1416", 2130838620);
        resIdMap.put(skillIconPrefix + "1417", 2130838621);
        resIdMap.put(skillIconPrefix + "1418", 2130838622);
        resIdMap.put(skillIconPrefix + "1501", 2130838624);
        resIdMap.put(skillIconPrefix + "1502", 2130838625);
        resIdMap.put(skillIconPrefix + "1503", 2130838626);
        resIdMap.put(skillIconPrefix + "1508", 2130838627);
        resIdMap.put(skillIconPrefix + "1509", 2130838628);
        resIdMap.put(skillIconPrefix + "1601", 2130838630);
        resIdMap.put(skillIconPrefix + "1602", 2130838631);
        resIdMap.put(skillIconPrefix + "1603", 2130838632);
        resIdMap.put(skillIconPrefix + "1701", 2130838634);
        resIdMap.put(skillIconPrefix + "1702", 2130838635);
        // Battle ids 1 to 13, read by getBattleIcon.
        resIdMap.put(battleIconPrefix + "1", 2130837678);
        resIdMap.put(battleIconPrefix + "2", 2130837679);
        resIdMap.put(battleIconPrefix + "3", 2130837680);
        resIdMap.put(battleIconPrefix + "4", 2130837681);
        resIdMap.put(battleIconPrefix + "5", 2130837682);
        resIdMap.put(battleIconPrefix + "6", 2130837683);
        resIdMap.put(battleIconPrefix + "7", 2130837684);
        resIdMap.put(battleIconPrefix + "8", 2130837685);
        resIdMap.put(battleIconPrefix + "9", 2130837686);
        resIdMap.put(battleIconPrefix + "10", 2130837687);
        resIdMap.put(battleIconPrefix + "11", 2130837688);
        resIdMap.put(battleIconPrefix + "12", 2130837689);
        resIdMap.put(battleIconPrefix + "13", 2130837690);
        // These keys use each CheckResult value's string form, matching how getSkillUseIcon builds
        // its key; OK is never stored because that getter returns 0 for it before any lookup.
        resIdMap.put(useSkillPrefix + CheckResult.NOT_ENOUGH_MP, 2130838785);
        resIdMap.put(useSkillPrefix + CheckResult.NOT_ENOUGH_HP, 2130838784);
        resIdMap.put(useSkillPrefix + CheckResult.WRONG_WEAPON, 2130838833);
        resIdMap.put(useSkillPrefix + CheckResult.SELECT, 2130838805);
        // Head numbers 0, 2 to 9 and 21 to 27 are stored. Head n for n from 2 to 9 has the same
        // value as "bighead_" n-1, so "head_icon3" and "bighead_2" give the same id.
        resIdMap.put(headIconPrefix + "0", 2130837867);
        resIdMap.put(headIconPrefix + "2", 2130837868);
        resIdMap.put(headIconPrefix + "3", 2130837877);
        resIdMap.put(headIconPrefix + "4", 2130837879);
        resIdMap.put(headIconPrefix + "5", 2130837881);
        resIdMap.put(headIconPrefix + "6", 2130837883);
        resIdMap.put(headIconPrefix + "7", 2130837885);
        resIdMap.put(headIconPrefix + "8", 2130837887);
        resIdMap.put(headIconPrefix + "9", 2130837889);
        resIdMap.put(headIconPrefix + "21", 2130837869);
        resIdMap.put(headIconPrefix + "22", 2130837870);
        resIdMap.put(headIconPrefix + "23", 2130837871);
        resIdMap.put(headIconPrefix + "24", 2130837872);
        resIdMap.put(headIconPrefix + "25", 2130837873);
        resIdMap.put(headIconPrefix + "26", 2130837874);
        resIdMap.put(headIconPrefix + "27", 2130837875);
        // The four helpers write keys with prefixes that differ from each other and from the
        // entries above, so changing the order of these calls does not change what ends up in the
        // table.
        registerFaceIcons();
        registerBigHeadIcons();
        registerRaceIcons();
        registerShadingIcons();
    }

    /**
     * A fixed id, independent of resIdMap and of registration.
     */
    public static int getDefaultIcon() {
        return 2130838389;
    }

    /**
     * Byte class ids 0, 1, 3, 4, 6 to 13 and 15 have their own ids, with 11 and 12 sharing one; 2,
     * 5, 14, negatives and anything above 15 keep the initial id. getLevelIcon sends its 0 to 14
     * range here, and equipSlotIcon calls it directly.
     */
    public static int getClassIcon(byte classId) {
        int classIconId = 2130838007;
        switch (classId) {
            case 0:
                classIconId = 2130838001;
                break;
            case 1:
                classIconId = 2130838002;
                break;
            case 3:
                classIconId = 2130838008;
                break;
            case 4:
                classIconId = 2130838009;
                break;
            case 6:
                classIconId = 2130838010;
                break;
            case 7:
                classIconId = 2130838011;
                break;
            case 8:
                classIconId = 2130838012;
                break;
            case 9:
                classIconId = 2130838013;
                break;
            case 10:
                classIconId = 2130838003;
                break;
            case 11:
                classIconId = 2130838004;
                break;
            case 12:
                classIconId = 2130838004;
                break;
            case 13:
                classIconId = 2130838005;
                break;
            case 15:
                classIconId = 2130838006;
                break;
        }
        return classIconId;
    }

    /**
     * Any id below 1000, negatives included, gets the first id; 1000 and above get the second.
     */
    public static int getPetIcon(int petID) {
        if (petID < 1000) {
            return 2130838076;
        }
        return 2130838075;
    }

    /**
     * Used by most map getters. It checks neither the key nor the table for null; every caller
     * builds its key by string concatenation, which never gives a null key. A miss is logged and
     * returns 0, which getItemIcon and getSkillIcon then replace with their own fallbacks.
     */
    private static int lookupResId(String key) {
        Integer resIdObj = (Integer) resIdMap.get(key);
        if (resIdObj == null) {
            String message = "resID is null str ==" + key;
            Logger.logError();
            return 0;
        } else {
            return resIdObj.intValue();
        }
    }

    /**
     * Types 1, 2, 3, 4, 6 and 7 have ids; 0, 5 and every other value keep the initial one. Type 1
     * gives the same id as getClassIcon for class 4, and type 4 the same as class 13.
     */
    public static int getEquipIcon(byte type) {
        int equipIconId = 2130838014;
        switch (type) {
            case 1:
                equipIconId = 2130838009;
                break;
            case 2:
                equipIconId = 2130838205;
                break;
            case 3:
                equipIconId = 2130838094;
                break;
            case 4:
                equipIconId = 2130838005;
                break;
            case 6:
                equipIconId = 2130838132;
                break;
            case 7:
                equipIconId = 2130838215;
                break;
        }
        return equipIconId;
    }

    /**
     * The avatar id is used directly as the head number, so 21 reads "head_icon21", and an
     * unregistered id such as 1 falls back as in lookupHeadIcon.
     */
    public static int getAvatarIcon(int avatarId) {
        return lookupHeadIcon(avatarId);
    }

    /**
     * Stores "face_1" to "face_56"; no getter in this class builds a face key, so these are read
     * through getResIdByKey with a key such as "face_12".
     */
    private static void registerFaceIcons() {
        resIdMap.put(faceKeyPrefix + "1", 2130837791);
        resIdMap.put(faceKeyPrefix + "2", 2130837802);
        resIdMap.put(faceKeyPrefix + "3", 2130837813);
        resIdMap.put(faceKeyPrefix + "4", 2130837824);
        resIdMap.put(faceKeyPrefix + "5", 2130837835);
        resIdMap.put(faceKeyPrefix + "6", 2130837843);
        resIdMap.put(faceKeyPrefix + "7", 2130837844);
        resIdMap.put(faceKeyPrefix + "8", 2130837845);
        resIdMap.put(faceKeyPrefix + "9", 2130837846);
        resIdMap.put(faceKeyPrefix + "10", 2130837792);
        resIdMap.put(faceKeyPrefix + "11", 2130837793);
        resIdMap.put(faceKeyPrefix + "12", 2130837794);
        resIdMap.put(faceKeyPrefix + "13", 2130837795);
        resIdMap.put(faceKeyPrefix + "14", 2130837796);
        resIdMap.put(faceKeyPrefix + "15", 2130837797);
        resIdMap.put(faceKeyPrefix + "16", 2130837798);
        resIdMap.put(faceKeyPrefix + "17", 2130837799);
        resIdMap.put(faceKeyPrefix + "18", 2130837800);
        resIdMap.put(faceKeyPrefix + "19", 2130837801);
        resIdMap.put(faceKeyPrefix + "20", 2130837803);
        resIdMap.put(faceKeyPrefix + "21", 2130837804);
        resIdMap.put(faceKeyPrefix + "22", 2130837805);
        resIdMap.put(faceKeyPrefix + "23", 2130837806);
        resIdMap.put(faceKeyPrefix + "24", 2130837807);
        resIdMap.put(faceKeyPrefix + "25", 2130837808);
        resIdMap.put(faceKeyPrefix + "26", 2130837809);
        resIdMap.put(faceKeyPrefix + "27", 2130837810);
        resIdMap.put(faceKeyPrefix + "28", 2130837811);
        resIdMap.put(faceKeyPrefix + "29", 2130837812);
        resIdMap.put(faceKeyPrefix + "30", 2130837814);
        resIdMap.put(faceKeyPrefix + "31", 2130837815);
        resIdMap.put(faceKeyPrefix + "32", 2130837816);
        resIdMap.put(faceKeyPrefix + "33", 2130837817);
        resIdMap.put(faceKeyPrefix + "34", 2130837818);
        resIdMap.put(faceKeyPrefix + "35", 2130837819);
        resIdMap.put(faceKeyPrefix + "36", 2130837820);
        resIdMap.put(faceKeyPrefix + "37", 2130837821);
        resIdMap.put(faceKeyPrefix + "38", 2130837822);
        resIdMap.put(faceKeyPrefix + "39", 2130837823);
        resIdMap.put(faceKeyPrefix + "40", 2130837825);
        resIdMap.put(faceKeyPrefix + "41", 2130837826);
        resIdMap.put(faceKeyPrefix + "42", 2130837827);
        resIdMap.put(faceKeyPrefix + "43", 2130837828);
        resIdMap.put(faceKeyPrefix + "44", 2130837829);
        resIdMap.put(faceKeyPrefix + "45", 2130837830);
        resIdMap.put(faceKeyPrefix + "46", 2130837831);
        resIdMap.put(faceKeyPrefix + "47", 2130837832);
        resIdMap.put(faceKeyPrefix + "48", 2130837833);
        resIdMap.put(faceKeyPrefix + "49", 2130837834);
        resIdMap.put(faceKeyPrefix + "50", 2130837836);
        resIdMap.put(faceKeyPrefix + "51", 2130837837);
        resIdMap.put(faceKeyPrefix + "52", 2130837838);
        resIdMap.put(faceKeyPrefix + "53", 2130837839);
        resIdMap.put(faceKeyPrefix + "54", 2130837840);
        resIdMap.put(faceKeyPrefix + "55", 2130837841);
        resIdMap.put(faceKeyPrefix + "56", 2130837842);
    }

    /**
     * Only proto ids 1 to 13 are registered; others log and return 0.
     */
    public static int getBattleIcon(int protoId) {
        return lookupResId(battleIconPrefix + protoId);
    }

    /**
     * The keys follow getBigHeadIcon's numbering, 1 to 8 with and without "_g".
     */
    private static void registerBigHeadIcons() {
        resIdMap.put("bighead_1", 2130837868);
        resIdMap.put("bighead_1_g", 2130837876);
        resIdMap.put("bighead_2", 2130837877);
        resIdMap.put("bighead_2_g", 2130837878);
        resIdMap.put("bighead_3", 2130837879);
        resIdMap.put("bighead_3_g", 2130837880);
        resIdMap.put("bighead_4", 2130837881);
        resIdMap.put("bighead_4_g", 2130837882);
        resIdMap.put("bighead_5", 2130837883);
        resIdMap.put("bighead_5_g", 2130837884);
        resIdMap.put("bighead_6", 2130837885);
        resIdMap.put("bighead_6_g", 2130837886);
        resIdMap.put("bighead_7", 2130837887);
        resIdMap.put("bighead_7_g", 2130837888);
        resIdMap.put("bighead_8", 2130837889);
        resIdMap.put("bighead_8_g", 2130837890);
    }

    /**
     * Returns a new two-element array, body id first and clone body id second. Gender 1 and the
     * default branch give the same pair, so genders 0, 7, 8 and negatives look like gender 1.
     * Gender 9 puts the same id in both slots, and gender 3, for example, gives two ids that
     * differ by one.
     */
    public static int[] getBodyIconIds(byte gender) {
        int bodyId = 2130837929;
        int cloneBodyId = 2130837900;
        switch (gender) {
            case 1:
                bodyId = 2130837899;
                break;
            case 2:
                bodyId = 2130837947;
                cloneBodyId = 2130837948;
                break;
            case 3:
                bodyId = 2130838230;
                cloneBodyId = 2130838231;
                break;
            case 4:
                bodyId = 2130837940;
                cloneBodyId = 2130837941;
                break;
            case 5:
                bodyId = 2130838199;
                cloneBodyId = 2130838200;
                break;
            case 6:
                bodyId = 2130837949;
                cloneBodyId = 2130837950;
                break;
            case 9:
                bodyId = 2130837929;
                cloneBodyId = 2130837929;
                break;
            default:
                bodyId = 2130837899;
                cloneBodyId = 2130837900;
                break;
        }
        return new int[]{bodyId, cloneBodyId};
    }

    /**
     * Weapons 1 to 4 have ids; every other value returns 0, unlike the default ids that most
     * switch getters in this class fall back to.
     */
    public static int getWeaponIcon(byte weaponId) {
        switch (weaponId) {
            case 1:
                return 2130838250;
            case 2:
                return 2130838066;
            case 3:
                return 2130838236;
            case 4:
                return 2130838054;
            default:
                return 0;
        }
    }

    /**
     * A miss becomes 0 in lookupResId and is then replaced by a fixed fallback id. That fallback
     * equals the value stored under "item_quality0". Skill 28, for example, is logged and then
     * shown with that id.
     */
    public static int getSkillIcon(int skillId) {
        int resId = lookupResId(skillIconPrefix + skillId);
        if (resId <= 0) {
            resId = 2130838382;
        }
        return resId;
    }

    /**
     * Race numbers 1 to 9; getRaceIcon and getTypeIcon read these keys.
     */
    private static void registerRaceIcons() {
        resIdMap.put("icon_race1", 2130838163);
        resIdMap.put("icon_race2", 2130838165);
        resIdMap.put("icon_race3", 2130838167);
        resIdMap.put("icon_race4", 2130838169);
        resIdMap.put("icon_race5", 2130838171);
        resIdMap.put("icon_race6", 2130838173);
        resIdMap.put("icon_race7", 2130838175);
        resIdMap.put("icon_race8", 2130838177);
        resIdMap.put("icon_race9", 2130838179);
    }

    /**
     * Only genders 2 and 3 get their own ids; 1, 0 and every other value keep the initial one.
     */
    public static int getGenderIcon(byte gender) {
        int genderIconId = 2130837926;
        switch (gender) {
            case 2:
                genderIconId = 2130837924;
                break;
            case 3:
                genderIconId = 2130837925;
                break;
        }
        return genderIconId;
    }

    /**
     * Ranks 1 to 4 have ids; any other rank returns -1, not the 0 that the map getters return for
     * a miss, so a caller testing for "no icon" has to check for -1 here.
     */
    public static int getRankIcon(int rankId) {
        int rankIconId = -1;
        switch (rankId) {
            case 1:
                rankIconId = 2130838451;
                break;
            case 2:
                rankIconId = 2130838453;
                break;
            case 3:
                rankIconId = 2130838455;
                break;
            case 4:
                rankIconId = 2130838457;
                break;
        }
        return rankIconId;
    }

    /**
     * Shading, rim and pattern each get colors 1 to 18, read by getShadingIcon, which maps color 0
     * to 1.
     */
    private static void registerShadingIcons() {
        resIdMap.put("shading_1", 2130837540);
        resIdMap.put("shading_2", 2130837550);
        resIdMap.put("shading_3", 2130837551);
        resIdMap.put("shading_4", 2130837552);
        resIdMap.put("shading_5", 2130837553);
        resIdMap.put("shading_6", 2130837554);
        resIdMap.put("shading_7", 2130837555);
        resIdMap.put("shading_8", 2130837556);
        resIdMap.put("shading_9", 2130837557);
        resIdMap.put("shading_10", 2130837541);
        resIdMap.put("shading_11", 2130837542);
        resIdMap.put("shading_12", 2130837543);
        resIdMap.put("shading_13", 2130837544);
        resIdMap.put("shading_14", 2130837545);
        resIdMap.put("shading_15", 2130837546);
        resIdMap.put("shading_16", 2130837547);
        resIdMap.put("shading_17", 2130837548);
        resIdMap.put("shading_18", 2130837549);
        resIdMap.put("rim_1", 2130837558);
        resIdMap.put("rim_2", 2130837568);
        resIdMap.put("rim_3", 2130837569);
        resIdMap.put("rim_4", 2130837570);
        resIdMap.put("rim_5", 2130837571);
        resIdMap.put("rim_6", 2130837572);
        resIdMap.put("rim_7", 2130837573);
        resIdMap.put("rim_8", 2130837574);
        resIdMap.put("rim_9", 2130837575);
        resIdMap.put("rim_10", 2130837559);
        resIdMap.put("rim_11", 2130837560);
        resIdMap.put("rim_12", 2130837561);
        resIdMap.put("rim_13", 2130837562);
        resIdMap.put("rim_14", 2130837563);
        resIdMap.put("rim_15", 2130837564);
        resIdMap.put("rim_16", 2130837565);
        resIdMap.put("rim_17", 2130837566);
        resIdMap.put("rim_18", 2130837567);
        resIdMap.put("pattern_1", 2130837576);
        resIdMap.put("pattern_2", 2130837586);
        resIdMap.put("pattern_3", 2130837587);
        resIdMap.put("pattern_4", 2130837588);
        resIdMap.put("pattern_5", 2130837589);
        resIdMap.put("pattern_6", 2130837590);
        resIdMap.put("pattern_7", 2130837591);
        resIdMap.put("pattern_8", 2130837592);
        resIdMap.put("pattern_9", 2130837593);
        resIdMap.put("pattern_10", 2130837577);
        resIdMap.put("pattern_11", 2130837578);
        resIdMap.put("pattern_12", 2130837579);
        resIdMap.put("pattern_13", 2130837580);
        resIdMap.put("pattern_14", 2130837581);
        resIdMap.put("pattern_15", 2130837582);
        resIdMap.put("pattern_16", 2130837583);
        resIdMap.put("pattern_17", 2130837584);
        resIdMap.put("pattern_18", 2130837585);
    }

    /**
     * Title ranks 1 to 3 have ids; every other rank gets the id that getLevelIcon also uses as its
     * default.
     */
    public static int getTitleIcon(byte titleRank) {
        int titleIconId = 2130837789;
        switch (titleRank) {
            case 1:
                titleIconId = 2130838798;
                break;
            case 2:
                titleIconId = 2130838799;
                break;
            case 3:
                titleIconId = 2130838800;
                break;
        }
        return titleIconId;
    }

    /**
     * Stars 1 to 4 have ids, and every other value returns -1, as in getRankIcon.
     */
    public static int getStarIcon(int star) {
        int starIconId = -1;
        switch (star) {
            case 1:
                starIconId = 2130838452;
                break;
            case 2:
                starIconId = 2130838454;
                break;
            case 3:
                starIconId = 2130838456;
                break;
            case 4:
                starIconId = 2130838458;
                break;
        }
        return starIconId;
    }

    /**
     * Badges 1 to 3 have ids; every other value returns 0.
     */
    public static int getBadgeIcon(byte badgeId) {
        int badgeIconId = 0;
        switch (badgeId) {
            case 1:
                badgeIconId = 2130838832;
                break;
            case 2:
                badgeIconId = 2130838767;
                break;
            case 3:
                badgeIconId = 2130838760;
                break;
        }
        return badgeIconId;
    }

    /**
     * Ids 0 to 14 are cast to byte and handed to getClassIcon, so 14 gets the class default. 101
     * and 104 have their own ids; 102 and 103 keep the initial id; negatives, 15 to 100 and
     * anything above 104 get the default that getTitleIcon also uses.
     */
    public static int getLevelIcon(int levelId) {
        int levelIconId = 2130838015;
        if (levelId >= 0 && levelId <= 14) {
            levelIconId = getClassIcon((byte) levelId);
        } else {
            switch (levelId) {
                case 101:
                    levelIconId = 2130838014;
                    break;
                case 102:
                    break;
                case 103:
                    break;
                case 104:
                    levelIconId = 2130837980;
                    break;
                default:
                    levelIconId = 2130837789;
                    break;
            }
        }
        return levelIconId;
    }

    /**
     * Element types 1 to 6 have ids, and every other value keeps the initial id, which is also
     * getEquipIcon's default. Types 1 and 2 match equip types 1 and 2, type 3 matches equip 6,
     * type 5 matches equip 4 and type 6 matches equip 7.
     */
    public static int getElementIcon(int elementType) {
        int elementIconId = 2130838014;
        switch (elementType) {
            case 1:
                elementIconId = 2130838009;
                break;
            case 2:
                elementIconId = 2130838205;
                break;
            case 3:
                elementIconId = 2130838132;
                break;
            case 4:
                elementIconId = 2130837980;
                break;
            case 5:
                elementIconId = 2130838005;
                break;
            case 6:
                elementIconId = 2130838215;
                break;
        }
        return elementIconId;
    }

    /**
     * Only a level of exactly 200 gets the first id; every other value, 199 and 201 included, gets
     * the second.
     */
    public static int getVipIcon(int vipLevel) {
        if (vipLevel == 200) {
            return 2130837966;
        }
        return 2130837965;
    }

    // the names the callers use for the lookups above
    public static int equipSlotIcon(byte slot) { return getClassIcon(slot); }
    /**
     * Routes through getLevelIcon, so 5 reaches getClassIcon and 104 gets getLevelIcon's own id.
     */
    public static int filterIcon(int id) { return getLevelIcon(id); }
    /**
     * Returns the same new two-element body array as getBodyIconIds for the given byte.
     */
    public static int[] getButtonImages(byte type) { return getBodyIconIds(type); }
    public static int getTypeIcon(int race) { return getRaceIcon(race); }
    /**
     * The int is narrowed to a byte before the switch, so 257 becomes 1 and gets weapon 1's id,
     * while 256 becomes 0 and returns 0.
     */
    public static int getIconImage(int weaponId) { return getWeaponIcon((byte) weaponId); }
    public static int getSkillIconRes(int skillId) { return getSkillIcon(skillId); }

    /**
     * Tries "head_icon" plus the number, then the entry under headDefaultKey, and returns 0 only
     * when both are absent. Unlike lookupResId it never logs, so unknown heads fail without a log
     * entry.
     */
    private static int lookupHeadIcon(int headId) {
        String key = headIconPrefix + headId;
        Integer resId = (Integer) resIdMap.get(key);
        if (resId == null) {
            resId = (Integer) resIdMap.get(headDefaultKey);
        }
        return resId != null ? resId.intValue() : 0;
    }
}
