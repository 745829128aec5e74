/*
 * Builds the HTML-style text shown for skills: attribute and type names, cost, range, weapon
 * requirement, effect descriptions and the current-versus-next-level upgrade panel. Skill rows
 * come from the GameDataCache singleton by id and level, and the player's stats and a per-skill
 * dirty flag come from the WorldManager singleton, so results depend on that shared state at call
 * time. getSkillUpgradeText and getDetailText go through getSkillDetailText, which combines the
 * cost, range and weapon lines with getEffectText, and that formats the effect fields through the
 * placeholder map from buildEffectMap. Markup is made of <BR/>, &nbsp; and the Descriptions color
 * helpers.
 */
package com.garladex.text;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.util.CheckResult;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import app.util.StringUtil;

import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SkillText {

    /**
     * Codes 1 to 15, 17 and 18 each map to their own localized string resource; 16, 0, negative
     * codes and anything above 18 fall to the attr_none text.
     */
    public static String getAttrName(byte attr) {
        switch (attr) {
            case 1: return Descriptions.resourceString(R.string.attr_sword);
            case 2: return Descriptions.resourceString(R.string.attr_glaive);
            case 3: return Descriptions.resourceString(R.string.attr_whip);
            case 4: return Descriptions.resourceString(R.string.attr_lance);
            case 5: return Descriptions.resourceString(R.string.attr_hammer);
            case 6: return Descriptions.resourceString(R.string.attr_fire);
            case 7: return Descriptions.resourceString(R.string.attr_water);
            case 8: return Descriptions.resourceString(R.string.attr_wood);
            case 9: return Descriptions.resourceString(R.string.attr_wind);
            case 10: return Descriptions.resourceString(R.string.attr_earth);
            case 11: return Descriptions.resourceString(R.string.attr_dark);
            case 12: return Descriptions.resourceString(R.string.attr_light);
            case 13: return Descriptions.resourceString(R.string.attr_heart);
            case 14: return Descriptions.resourceString(R.string.attr_thunder);
            case 15: return Descriptions.resourceString(R.string.attr_salvation);
            case 17: return Descriptions.resourceString(R.string.attr_physical);
            case 18: return Descriptions.resourceString(R.string.attr_magic);
            default: return Descriptions.resourceString(R.string.attr_none);
        }
    }

    /**
     * Chooses which levels to show from the requested level and the dirty flag. At level 0 or 1
     * with the skill not dirty, only the level-1 data is shown, with its learn and cost
     * conditions. Otherwise the current level is shown plainly. Below it comes either a "下一级："
     * header plus the next level with conditions, or, when there is no next level and the skill is
     * dirty, a red maximum-level notice.
     */
    public static String getSkillUpgradeText(final int skillID, final byte skillLevel) {
        // Levels of zero or below are read as 1, so a skill that is not yet learned previews its
        // first level.
        byte thisLevel = skillLevel > 0 ? skillLevel : (byte)1;
        Skill thisSkill = GameDataCache.getInstance2().getSkill(skillID, thisLevel);
        Skill nextSkill = GameDataCache.getInstance2().getSkill(skillID, (byte) (thisLevel + 1));

        boolean isMax = nextSkill == null;
        boolean isDirty = WorldManager.getInstance().isDirty(skillID);
        Skill skill = null;
        // Example: level 1 and not dirty goes to the else branch; level 1 and dirty, or level 3
        // either way, keeps thisSkill as the current block and uses the next level for the lower
        // block.
        if (thisLevel != 1 || isDirty) {
            skill = nextSkill;
        } else {
            skill = thisSkill;
            // Clearing thisSkill stops the level-1 data from being printed twice, once as the
            // current level and once as the block with conditions.
            thisSkill = null;
        }

        StringBuffer sb = new StringBuffer();
        if (thisSkill != null) {
            sb.append(getSkillDetailText(thisSkill, false, false));
            sb.append("<BR/>\n");
        }

        String returnStr;
        // The red notice branch is taken only when isMax and isDirty both hold.
        if (!isMax || !isDirty) {
            // The header is added only when a current-level block was written, so a first-level
            // preview starts directly with the details.
            if (sb.length() > 0) {
                sb.append("<BR/>\n");
                sb.append("下一级：");
                sb.append("<BR/>\n");
            }
            if (skill != null) {
                sb.append(getSkillDetailText(skill, true, true));
            }
            returnStr = sb.toString();
        } else {
            sb.append("<BR/>\n");
            sb.append(Descriptions.colorize(Colors.red, "(已经达最高技能等级)"));
            returnStr = sb.toString();
        }
        return returnStr;
    }

    /**
     * CheckResult values other than the three listed give an empty string; a null argument makes
     * the enum switch throw NullPointerException.
     */
    public static String getErrorText(CheckResult error) {
        String str = "";
        switch (error) {
            case NOT_ENOUGH_HP:
                str = "没有足够HP";
                break;
            case NOT_ENOUGH_MP:
                str = "没有足够MP";
                break;
            case WRONG_WEAPON:
                str = "没有技能需求的武器";
                break;
        }
        return str;
    }

    public static String getRangeText(Skill skill) {
        StringBuffer sb = new StringBuffer();
        sb.append("范围").append("：");
        // A null skill still yields the label, with a gold dash as the value.
        String rangeStr = skill == null ? "-" : Descriptions.areaName(skill.range);
        String rt = Descriptions.colorize(Colors.gold, rangeStr);
        sb.append(rt);
        return sb.toString();
    }

    /**
     * costType 0 and 2 show a flat HP or MP amount, and 1 and 3 a percentage of maximum HP or MP
     * formatted by formatPercent; any other type gives an empty gold span. Example: costType 2 and
     * costValue 30 with the label give "消耗：" followed by gold "30 MP". A null skill returns a bare
     * "-" without the label.
     */
    public static String getCostText(Skill skillData, boolean showLabel) {
        String str = "-";
        if (skillData != null) {
            byte costType = skillData.costType;
            int costValue = skillData.costValue;

            StringBuffer sb = new StringBuffer();
            if (showLabel) {
                sb.append("消耗");
                sb.append("：");
            }

            StringBuffer sb2 = new StringBuffer();
            switch (costType) {
                case 0:
                    sb2.append(costValue).append(" HP");
                    break;
                case 1:
                    sb2.append(Descriptions.formatPercent(costValue)).append("% 最大HP");
                    break;
                case 2:
                    sb2.append(costValue).append(" MP");
                    break;
                case 3:
                    sb2.append(Descriptions.formatPercent(costValue)).append("% 最大MP");
                    break;
            }
            str = Descriptions.colorize(Colors.gold, sb2.toString());
            sb.append(str);

            str = sb.toString();
        }
        return str;
    }

    /**
     * Requirements are colored gold when the current player meets them and red otherwise; with no
     * player object both show red. The money requirement is reqMoney3 and the level requirement is
     * reqLevel.
     */
    private static String getSkillDetailText(Skill skillData, boolean showLearnCondition, boolean showUpgradeCondition) {
        StringBuffer sb = new StringBuffer();
        String str = "";
        if (skillData != null) {
            int reqMoney = skillData.reqMoney3;
            boolean isReqLevelForUpgrade = false;
            boolean isReqMoneyForUpgrade = false;
            PlayerView player = WorldManager.getInstance().player;
            if (player != null) {
                // stat 1 is the level, stat 9 the gold money
                if (player.getStat(1) >= skillData.reqLevel)
                    isReqLevelForUpgrade = true;
                if (player.getStat(9) >= reqMoney)
                    isReqMoneyForUpgrade = true;
            }
            // Type 2 is the type getSkillTypeText names passive; such skills skip the cost, range
            // and weapon line and show only the effect text.
            if (skillData.type != 2) {
                sb.append(getCostText(skillData, true)).append("&nbsp; ");
                sb.append(getRangeText(skillData)).append("&nbsp; ");
                sb.append(getReqAttrText(skillData));
                sb.append("<BR/>\n");
            }
            String desc = getEffectText(skillData);
            sb.append(desc);
            // A line break separates the effect text from the condition line only when a condition
            // will follow.
            if (showLearnCondition || showUpgradeCondition) {
                sb.append("<BR/>\n");
            }
            if (showLearnCondition) {
                int reqLevel = skillData.reqLevel;
                int c = isReqLevelForUpgrade ? Colors.gold : Colors.red;
                String learnLevel = Descriptions.colorize(c, "LV" + reqLevel);
                sb.append("学习需求：").append(learnLevel).append("&nbsp; ").append("&nbsp; ");
            }
            if (showUpgradeCondition) {
                int c = isReqMoneyForUpgrade ? Colors.gold : Colors.red;
                String goldNeeded = Descriptions.formatIconValue((short) 9, c, reqMoney);
                sb.append("费用：").append(goldNeeded);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * With a blank info field, the description is assembled from the effect map entries keyed
     * "[pp1.t]", "[pp2.t]", "[dmg.t]" and so on, in the fixed order of parts, skipping missing
     * ones and joining the rest with a full-width comma, so only damage and range entries give
     * "damage text，range text". A non-blank info is a template whose placeholders are filled from
     * the same map. A null skill gives an empty string.
     */
    public static String getEffectText(Skill skillData) {
        String str = "";
        if (skillData != null) {
            String info = skillData.info;
            if (info == null) info = "";
            info = info.trim();
            if (info.length() == 0) {
                String[] parts = {"pp1.t", "pp2.t", "dmg.t", "ap1.t", "ap2.t", "rng.t", "rnd.t"};
                Map effectMap = buildEffectMap(skillData);
                List desc = new ArrayList();
                for (String part : parts) {
                    String o = (String) effectMap.get("[" + part + "]");
                    if (o != null) {
                        desc.add(o);
                    }
                }
                str = StringUtil.join(desc, "，");
            } else {
                Map fillData = buildEffectMap(skillData);
                str = Descriptions.replacePlaceholders(info, fillData);
            }
        }
        return str;
    }

    /**
     * Shows the learn-level requirement but not the money cost.
     */
    public static String getDetailText(Skill skillData) {
        return getSkillDetailText(skillData, true, false);
    }

    /**
     * Types 1, 2 and 3 name active, passive and automatic skills, and any other type an empty
     * name. Passive skills return the name alone; others add a space and the attack kind in
     * parentheses, where atkType 1 and 2 use the physical and magic attribute strings and every
     * other value uses a separate resource. A null skill gives "---".
     */
    public static String getSkillTypeText(Skill skillData) {
        String str = "---";
        if (skillData != null) {
            StringBuffer sb = new StringBuffer();
            String typeName = "";
            switch (skillData == null ? 0 : skillData.type) {
                case 1:
                    typeName = "主动"; break;
                case 2:
                    typeName = "被动"; break;
                case 3:
                    typeName = "自动"; break;
            }
            sb.append(typeName);
            if (skillData.type == 2) {
                str = sb.toString();
            } else {
                sb.append(" ");
                String atkTypeName = "";
                switch (skillData.atkType) {
                    case 1:
                        atkTypeName = Descriptions.resourceString(R.string.attr_physical); break;
                    case 2:
                        atkTypeName = Descriptions.resourceString(R.string.attr_magic); break;
                    case 3:
                        atkTypeName = Descriptions.resourceString(2131100012); break;
                    default:
                        atkTypeName = Descriptions.resourceString(2131099865); break;
                }
                sb.append(Descriptions.parenthesize(atkTypeName));
                str = sb.toString();
            }
        }
        return str;
    }

    /**
     * A reqWeapon of 0 means no requirement and gives an empty string; otherwise the value is cast
     * to byte and named by getAttrName, so codes outside its table show the attr_none text.
     */
    private static String getReqAttrText(Skill skillData) {
        String str = "";
        if (skillData != null) {
            int reqWeapon = 0;
            if (skillData.reqWeapon != 0) {
                reqWeapon = skillData.reqWeapon;
            }
            if (reqWeapon == 0) {
                str = "";
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("武器需求").append("：");
                String t = Descriptions.wrapPlain(getAttrName((byte) reqWeapon));
                sb.append(t);
                str = sb.toString();
            }
        }
        return str;
    }

    /**
     * Each group of nonzero fields adds entries under its own key prefix, and a group left out
     * adds nothing, which getEffectText relies on to skip that part. Passive powers pass status 0
     * while active powers pass their own status. The damage group is added when either damage or
     * bonus is nonzero, and the round group only for a positive round. A null skill gives an empty
     * map.
     */
    private static Map buildEffectMap(Skill data) {
        Map map = new HashMap();
        if (data != null) {
            if (data.passivePower1 != 0) {
                Descriptions.fillFormatted(map, "pp1.", data.passivePower1, data.passivePowerValue1, (byte) 0);
            }
            if (data.passivePower2 != 0) {
                Descriptions.fillFormatted(map, "pp2.", data.passivePower2, data.passivePowerValue2, (byte) 0);
            }
            if (data.activePower1 != 0) {
                Descriptions.fillFormatted(map, "ap1.", data.activePower1, data.activePowerValue1, data.activePowerStatus1);
            }
            if (data.activePower2 != 0) {
                Descriptions.fillFormatted(map, "ap2.", data.activePower2, data.activePowerValue2, data.activePowerStatus2);
            }
            if (data.damage != 0 || data.bonus != 0) {
                Descriptions.fillEffects(map, "dmg.", data.atkType, data.damage, data.bonus);
            }
            if (data.range != 0) {
                Descriptions.fillTargets(map, "rng.", data.range);
            }
            if (data.round > 0) {
                Descriptions.fillDescriptions(map, "rnd.", data.round);
            }
        }
        return map;
    }
}
