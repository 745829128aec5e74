/*
 * Turns a BattleModel's attribute values, a pet's quality and assorted ids into display strings,
 * mostly small HTML fragments with <br/> breaks, colour-wrapped values and img tags. Names come
 * from Descriptions, either through the static name tables filled once when the class initialises
 * or through a messageText call per attribute id. formatAttribute formats one value, and
 * formatAttributes and getAttributeTexts loop over it. formatAttributeBonuses and
 * formatAttributeSummary each walk UnitInfoPanel.VALUE_ROW_IDS on their own. All methods are
 * static and share only the tables, and getClassDescription and getLevelName return an empty
 * string for out-of-range input instead of throwing.
 */
package com.garladex.text;

import app.util.Logger;
import app.util.StringUtil;

import com.garladex.dialog.UnitInfoPanel;
import com.garladex.ui.Colors;

import empire.common.data.BattleModel;
import empire.common.data.LevelUpInfo;
import empire.common.data.PetData;

public final class AttributeText {
    /**
     * Indexed by class id minus one, so ids 1 to 4 select these entries; some embed <br/> so they
     * wrap when rendered as HTML.
     */
    public static final String[] classDescriptions = {
        "将肉体锻炼至最强，<br/>近身攻击和防御无人可比。",
        "将东方哲学思想融入技能之中，<br/>速度奇快，技能多变。",
        "操控魔法的能手，太注重精神的锻炼，因此体质非常弱小。",
        "在与野兽的搏斗中成长，<br/>远程攻击无人能出其右。"
    };

    /**
     * Shifts to a zero-based index and bounds-checks it: classId 3 reads entry 2, while 0,
     * negatives or 5 and above give an empty string.
     */
    public static String getClassDescription(int classId) {
        int index = classId - 1;
        if (index >= 0 && index < classDescriptions.length) {
            return classDescriptions[index];
        }
        return "";
    }

    /**
     * Display order for getAttributeTexts; by the mapping in formatAttributeBonuses, 26 is str, 27
     * agi, 30 ilt, 29 wil and 28 con.
     */
    public static final int[] attributeIds = {
        26,
        27,
        30,
        29,
        28,
    };

    /**
     * Every entry here and in the tables below is resolved through Descriptions.resourceString
     * once, during class initialisation, not on each read.
     */
    public static String[] attributeNames = {
        Descriptions.resourceString(2131099827),
        Descriptions.resourceString(2131099828),
        Descriptions.resourceString(2131100340),
        Descriptions.resourceString(2131100336),
        Descriptions.resourceString(2131100337),
        Descriptions.resourceString(2131100338),
        Descriptions.resourceString(2131100348),
        Descriptions.resourceString(2131100349),
        Descriptions.resourceString(2131100350),};

    public static String[] extendedAttributeNames = {
        Descriptions.resourceString(2131100359),
        Descriptions.resourceString(2131100360),
        Descriptions.resourceString(2131100351),
        Descriptions.resourceString(2131100340),
        Descriptions.resourceString(2131100354),
        Descriptions.resourceString(2131100353),
        Descriptions.resourceString(2131100344),
        Descriptions.resourceString(2131100336),
        Descriptions.resourceString(2131100337),
        Descriptions.resourceString(2131100338),
        Descriptions.resourceString(2131100342),
        Descriptions.resourceString(2131100343),
        Descriptions.resourceString(2131100355),
        Descriptions.resourceString(2131100356),
        Descriptions.resourceString(2131100348),
        Descriptions.resourceString(2131100349),
        Descriptions.resourceString(2131100350),
        Descriptions.resourceString(2131100352),};

    public static String[] statNames = {
        Descriptions.resourceString(2131099795),
        Descriptions.resourceString(2131099796),
        Descriptions.resourceString(2131099812),
        Descriptions.resourceString(2131099797),
        Descriptions.resourceString(2131099804),
        Descriptions.resourceString(2131099813),
        Descriptions.resourceString(2131099807),
        Descriptions.resourceString(2131099798),
        Descriptions.resourceString(2131099799),
        Descriptions.resourceString(2131099800),
        Descriptions.resourceString(2131099802),
        Descriptions.resourceString(2131099803),
        Descriptions.resourceString(2131099801),
        Descriptions.resourceString(2131099805),
        Descriptions.resourceString(2131099806),
        Descriptions.resourceString(2131099808),
        Descriptions.resourceString(2131099809),
        Descriptions.resourceString(2131099810),
        Descriptions.resourceString(2131099811),};
    
    
    /**
     * Declared final, unlike the three tables above, so the array reference cannot be reassigned,
     * though its elements still can.
     */
    public static final String[] rankNames = {
        Descriptions.resourceString(2131099830),
        Descriptions.resourceString(2131099831),
        Descriptions.resourceString(2131099832),
        Descriptions.resourceString(2131099833),
        Descriptions.resourceString(2131099834),
    };

    
    public static final String[] elementNames = {
        Descriptions.resourceString(2131099835),
        Descriptions.resourceString(2131099836),
        Descriptions.resourceString(2131099838),
        Descriptions.resourceString(2131099839),
        Descriptions.resourceString(2131099840),
    };


    /**
     * Builds one row per id in VALUE_ROW_IDS as name, full-width colon and value, joined by <br/>;
     * biv, when given, marks which values rose and by how much.
     */
    public static String formatAttributeBonuses(BattleModel model, LevelUpInfo biv) {

        // Row count and order follow UnitInfoPanel's table, not attributeIds.
        int attrIds[] = UnitInfoPanel.VALUE_ROW_IDS;
        String rows[] = new String[attrIds.length];

        if (model != null) {
            for (int i = 0; i < attrIds.length; ++i) {
                int id = attrIds[i];
                StringBuilder sb = new StringBuilder();
                String attrName = Descriptions.messageText(id);
                sb.append(attrName).append("：");

                // Stays 0 when biv is null or the id is outside 26 to 30, so those rows show only
                // the current value.
                int bonus = 0;
                if (biv != null) {
                    switch (id) {
                        case 26:
                            bonus = biv.str;
                            break;
                        case 27:
                            bonus = biv.agi;
                            break;
                        case 28:
                            bonus = biv.con;
                            break;
                        case 29:
                            bonus = biv.wil;
                            break;
                        case 30:
                            bonus = biv.ilt;
                            break;
                    }
                }

                int value = model.getAttr(id);
                // With a positive bonus the old value is derived by subtraction: str 15 with
                // biv.str 3 shows 12 in gold, then " → 15" in bright green.
                if (bonus > 0) {
                    sb.append(StringUtil.colorize("" + (value - bonus), Colors.gold));
                    sb.append(StringUtil.colorize(" → " + value, Colors.brightGreenAlt));
                } else {
                    sb.append(StringUtil.colorize("" + value, Colors.gold));
                }
                rows[i] = sb.toString();
            }
        }

        StringBuilder sb = new StringBuilder();
        // With a null model the rows stay null, so len is 0 and the result is an empty string.
        int len = model != null ? rows.length : 0;
        for (int i = 0; i < len; ++i) {
            sb.append(rows[i]);
            // The separator goes between rows only, never after the last.
            if (i != len - 1) {
                sb.append("<br/>");
            }
        }

        return sb.toString();
    }

    /**
     * Emits one img tag per quality point; a null info counts as quality 0.
     */
    public static String starsHtml(PetData info) {
        int star_count;
        if (info != null) {
            star_count = info.quality;
        } else {
            star_count = 0;
        }

        String star_img_url = "2130838074";

        StringBuilder sb = new StringBuilder();

        // Zero or negative quality skips the loop and returns an empty string.
        for (int i = 0; i < star_count; ++i) {
            sb.append("<img src = \"");
            sb.append(star_img_url);
            sb.append("\">");
        }

        return sb.toString();
    }

    /**
     * Formats the five ids in attributeIds with colour on; the result array has one entry per id.
     */
    public static String[] getAttributeTexts(BattleModel attr) {
        return formatAttributes(attr, attributeIds);
    }

    // 根据一组属性id获取属性文本
    public static String[] formatAttributes(BattleModel attr, int[] attrIds) {
        // Output index matches input index, so callers can pair each string with attrIds[i].
        String[] strs = new String[attrIds.length];
        for (int i = 0; i < attrIds.length; ++i) {
            int attrId = attrIds[i];
            strs[i] = AttributeText.formatAttribute(attr, attrId, true);
        }
        return strs;
    }

    //格式化属性，返回属性名：值
    public static String formatAttribute(BattleModel attr, int attrId, boolean isColor) {
        // Id 0 yields an empty string with no label at all.
        if (attrId == 0) {
            return "";
        }
        String name = Descriptions.messageText(attrId);
        StringBuffer sb = new StringBuffer();
        sb.append(name);
        sb.append("：");

        // A null model still shows the label, followed by a question-mark placeholder instead of a
        // number.
        if (attr == null) {
            sb.append("？？？");
            return sb.toString();
        }

        int value = attr.getAttr(attrId);
        String valueText = "";
        // weapon damage is shown as a min - max range
        if (attrId == 57) {
            // The range comes from attributes 33 and 34 rather than from attribute 57 itself.
            int min = attr.getAttr(33);
            int mdmg = attr.getAttr(34);
            String msg = "getWeaponDmgText: min=" + min + " max=" + mdmg;
            Logger.logDebug();
            // Equal ends collapse to one number: 12 and 12 give "12", while 5 and 8 give "5 - 8".
            if (min == mdmg) {
                valueText = String.valueOf(min);
            } else {
                valueText = String.format("%d - %d", new Object[]{min, mdmg});
            }
        } else {
            valueText = String.valueOf(value);
        }

        // isColor picks gold; false falls back to indigo rather than leaving the value uncoloured.
        int valueColor = isColor ? Colors.gold : Colors.indigo;
        sb.append(Descriptions.colorize(valueColor, valueText));

        return sb.toString();
    }


    /**
     * Every attr other than 2 and 3 gets the default icon set on the first line.
     */
    public static int getAttributeIcon(int attr) {
        int icon = 2130837926;
        switch (attr) {
            case 2:
                icon = 2130837924;
                break;
            case 3:
                icon = 2130837925;
                break;
        }
        return icon;
    }

    // 属性名取首字，显示为一行
    public static String formatAttributeSummary(BattleModel model) {
        // A null model gives an empty string, not a row of placeholders.
        if (model == null) {
            return "";
        }
        int[] attrIds = UnitInfoPanel.VALUE_ROW_IDS;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < attrIds.length; ++i) {
            int attributeId = attrIds[i];
            String label = Descriptions.messageText(attributeId);
            if (label.length() > 0) {
                // Keeps only the first character; the length check stops substring from throwing
                // on an empty label.
                label = label.substring(0, 1);
            }
            int value = model.getAttr(attributeId);
            // The non-breaking separator goes before every entry but the first.
            if (sb.length() > 0) sb.append("&nbsp; ");
            sb.append(label).append("：").append(Descriptions.formatValue(Colors.gold, value));
        }
        return sb.toString();
    }

    /**
     * Slot 0 is an empty string, so the real names sit at indices 1 to 4.
     */
    public static final String[] gradeNames = new String[]{
        "",
        Descriptions.resourceString(2131099777),
        Descriptions.resourceString(2131099778),
        Descriptions.resourceString(2131099779),
        Descriptions.resourceString(2131099780),
    };

    /**
     * Slot 0 is an empty string, so the real names sit at indices 1 to 6.
     */
    public static final String[] levelNames = new String[]{
        "",
        Descriptions.resourceString(2131099781),
        Descriptions.resourceString(2131099782),
        Descriptions.resourceString(2131099783),
        Descriptions.resourceString(2131099784),
        Descriptions.resourceString(2131099785),
        Descriptions.resourceString(2131099786),
    };

    /**
     * Valid indices are 0 to 6; level 0 hits the empty first slot, so 0 and out-of-range levels
     * such as 7 or -1 all return an empty string.
     */
    public static String getLevelName(int level) {
        if (level < 0 || level >= levelNames.length) {
            return "";
        }

        return levelNames[level];
    }
}
