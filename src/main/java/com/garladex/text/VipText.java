/*
 * Produces VIP display content: an icon resource per level, a label that falls back to plain text,
 * the recharge prompt for the next level and the numbered privilege list for a level. Level data
 * comes from the VIP rows in the GameDataCache singleton.
 */
package com.garladex.text;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.ui.Colors;

import empire.common.data.Vip;

public final class VipText {

    /**
     * Only levels 1 to 10 have an icon; any other level returns 0, which getVipLabel treats as
     * having no icon.
     */
    public static int getVipIcon(int level) {
        int resID = 0;
        switch (level) {
            case 1: resID = R.drawable.vip1; break;
            case 2: resID = R.drawable.vip2; break;
            case 3: resID = R.drawable.vip3; break;
            case 4: resID = R.drawable.vip4; break;
            case 5: resID = R.drawable.vip5; break;
            case 6: resID = R.drawable.vip6; break;
            case 7: resID = R.drawable.vip7; break;
            case 8: resID = R.drawable.vip8; break;
            case 9: resID = R.drawable.vip9; break;
            case 10: resID = R.drawable.vip10; break;
        }
        return resID;
    }

    public static String getVipTitle(byte level) {
        return "VIP" + level + "特权";
    }

    /**
     * Example: vipLevel 2, a next-level rmb of 500 and currentRMB 320 give "再充值180元，您将成为尊贵的"
     * followed by the level-3 label; at vipLevel 0 the leading "再" is left out.
     */
    public static String getVipUpgradeText(final int vipLevel, int currentRMB) {
        int nextLevel = vipLevel + 1;
        GameDataCache.getInstance2().getVip((byte) vipLevel);
        Vip nextVipInfo = GameDataCache.getInstance2().getVip((byte) nextLevel);

        String text = "";
        // A missing next level, or one with an rmb threshold of 0, counts as the maximum, and the
        // text then shows the current level's label.
        if (nextVipInfo == null || (nextVipInfo != null && nextVipInfo.rmb == 0)) {
            text = "已达最大等级" + getVipLabel(vipLevel);

        } else {
            StringBuilder sb = new StringBuilder();

            int needRMB = nextVipInfo.rmb - currentRMB;
            if (vipLevel > 0) {
                sb.append("再");
            }
            sb.append("充值")
                    .append(needRMB)
                    .append("元，您将成为尊贵的")
                    .append(getVipLabel(nextLevel));
            text = sb.toString();
        }
        return text;
    }

    /**
     * Each privilege is listed, in a fixed order, only when its count or percentage is positive or
     * its flag is set, and each line ends in <BR/>. A missing VIP row returns a diagnostic string
     * instead of a list.
     */
    public static String getVipPrivilegeText(byte vipLevel) {
        StringBuilder sb = new StringBuilder();

        Vip vip = GameDataCache.getInstance2().getVip(vipLevel);
        if (vip == null) return "vip is null level =" + vipLevel;

        // The counter grows only after a line is written, so the numbers stay consecutive when
        // privileges are absent: with only extra energy 5 and map jumping, the lines are numbered
        // 1 and 2.
        int count = 1;
        // 每天跳过战斗: N
        int skipFightCount = vip.skipAnimCount;
        if (skipFightCount > 0) {
            sb.append(count + "、每天跳过战斗："
                    + Descriptions.formatValue(Colors.gold, skipFightCount));
            sb.append("<BR/>");
            count++;
        }
        // 副本活力: +N
        int dungeonEnergyCount = vip.addEnergy;
        if (dungeonEnergyCount > 0) {
            sb.append(count + "、副本活力："
                    + Descriptions.colorize(Colors.gold, "+" + dungeonEnergyCount));
            sb.append("<BR/>");
            count++;
        }
        // 副本挑战次数: +N
        int dungeonChallengeCount = vip.addDungeonChallengeCount;
        if (dungeonChallengeCount > 0) {
            sb.append(count + "、副本挑战次数："
                    + Descriptions.colorize(Colors.gold, "+" + dungeonChallengeCount));
            sb.append("<BR/>");
            count++;
        }
        // 副本翻牌机会: +N
        int dungeonReward = vip.addDungeonRewardCount;
        if (dungeonReward > 0) {
            sb.append(count + "、副本翻牌机会："
                    + Descriptions.colorize(Colors.gold, "+" + dungeonReward));
            sb.append("<BR/>");
            count++;
        }
        // 副本经验加成: +N%
        int dungeonExp = vip.addDungeonRewardExp;
        if (dungeonExp > 0) {
            String valueStr = dungeonExp + "%";
            sb.append(count + "、副本经验加成："
                    + Descriptions.colorize(Colors.gold, "+" + valueStr));
            sb.append("<BR/>");
            count++;
        }
        // 天榜挑战次数: +N
        int ladderCount = vip.addLadderChallengeCount;
        if (ladderCount > 0) {
            sb.append(count + "、天榜挑战次数："
                    + Descriptions.colorize(Colors.gold, "+" + ladderCount));
            sb.append("<BR/>");
            count++;
        }
        // 额外坐骑栏: N
        int mountCount = vip.addMountSlotCount;
        if (mountCount > 0) {
            sb.append(count + "、额外坐骑栏："
                    + Descriptions.formatValue(Colors.gold, mountCount));
            sb.append("<BR/>");
            count++;
        }
        // 强化成功率: N%
        int rateImprove = vip.addImproveItemRate;
        if (rateImprove > 0) {
            // Unlike the bonus lines above it, the success rate is shown without a leading plus
            // sign.
            String valueStr = rateImprove + "%";
            sb.append(count + "、强化成功率："
                    + Descriptions.colorize(Colors.gold, valueStr));
            sb.append("<BR/>");
            count++;
        }

        // 战斗结束自动补满体力和MP
        boolean recoverAfterBattle = vip.recoverHPMP;
        if (recoverAfterBattle) {
            sb.append(count + "、战斗结束自动补满体力和MP");
            sb.append("<BR/>");
            count++;
        }
        // 锁定自动战斗
        boolean lockAuto = vip.lockAutoBattle;
        if (lockAuto) {
            sb.append(count + "、锁定自动战斗");
            sb.append("<BR/>");
            count++;
        }
        // 寻路会自动跳转
        boolean jumpMap = vip.jumpMap;
        if (jumpMap) {
            sb.append(count + "、寻路会自动跳转");
            sb.append("<BR/>");
            count++;
        }
        // 免费传送到好友/仇人
        boolean jumpToPlayer = vip.jumpToPlayer;
        // As the last entry, it leaves the counter unchanged because no line follows.
        if (jumpToPlayer) {
            sb.append(count + "、免费传送到好友/仇人");
            sb.append("<BR/>");
        }

        return sb.toString();
    }

    /**
     * Levels 1 to 10 render as an image tag of their icon; any other level, including 0, shows as
     * plain "VIP" followed by the number.
     */
    public static String getVipLabel(int level) {
        int iconID = getVipIcon(level);
        String text = "";
        if (iconID == 0) {
            text = "VIP" + level;
        } else {
            text = Descriptions.imgTag(iconID);
        }
        return text;
    }

}
