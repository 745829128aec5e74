/*
 * One row of a VIP tier table, keyed by level and holding the recharge amount and the perks that
 * tier grants. Code outside this class fills the fields, and toString prints each of them.
 */
package empire.common.data;

/**
 * VIP条目
 */
public class Vip implements Keyed {

    /**
     * Since this is a byte, the key is a boxed Byte.
     */
    public byte level;
    // 充值金额
    public int rmb;
    public boolean recoverHPMP;
    public int skipAnimCount;
    public int addEnergy;
    public int addDungeonChallengeCount;
    public int addDungeonRewardCount;
    public int addDungeonRewardExp;
    // 传送到玩家
    public boolean jumpToPlayer;
    // 强化成功率的增幅
    public int addImproveItemRate;
    public int addLadderChallengeCount;
    // 传送到地图
    public boolean jumpMap;
    public boolean lockAutoBattle;

    public int addMountSlotCount;

    @Override
    public Object getKey() {
        return level;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" Vip:");
        sb.append(" level=").append(level);
        sb.append(" rmb=").append(rmb);
        sb.append(" recoverHPMP=").append(recoverHPMP);
        sb.append(" skipAnimCount=").append(skipAnimCount);
        sb.append(" addEnergy=").append(addEnergy);
        sb.append(" addDungeonChallengeCount=").append(addDungeonChallengeCount);
        sb.append(" addDungeonRewardCount=").append(addDungeonRewardCount);
        sb.append(" addDungeonRewardExp=").append(addDungeonRewardExp);
        sb.append(" jumpToPlayer=").append(jumpToPlayer);
        sb.append(" addImproveItemRate=").append(addImproveItemRate);
        sb.append(" addLadderChallengeCount=").append(addLadderChallengeCount);
        sb.append(" jumpMap=").append(jumpMap);
        sb.append(" lockAutoBattle=").append(lockAutoBattle);
        sb.append(" addMountSlotCount=").append(addMountSlotCount);
        return sb.toString();
    }

}
