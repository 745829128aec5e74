/*
 * Keeps one shared list of reward animations and fills it from mission or battle rewards.
 * addFromData and addFromReward queue one RewardAnimation per positive reward, with start delays
 * 0.3 s apart. startAll starts them with stacked offsets. Each frame, removeFinished advances them
 * by the game thread's delta time and drops those that report done, while draw paints the rest.
 */
package com.garladex.gesture;

import app.config.Canvas2;
import app.core.GameThread;
import app.util.Logger;
import empire.common.GameData;
import empire.common.data.BattleReward;
import empire.common.data.Item;
import empire.common.data.MissionReward;

import java.util.ArrayList;
import java.util.List;

/**
 * 经验、金币、道具奖励飞行动画
 */
public final class RewardManager {

    /**
     * 单例实例
     */
    private static RewardManager instance = null;

    /**
     * 动画集合
     */
    public ArrayList animations = new ArrayList();

    private RewardManager() {
    }

    /**
     * Creates the single instance on first call, without locking.
     */
    public static RewardManager getInstance() {
        if(instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    /**
     * 添加各个奖励动画
     * @param expPlayer 人物经验
     * @param expPets 宠物经验
     * @param money2 MONEY2数额
     * @param money3 MONEY3数额
     * @param itemlist 道具
     */
    private void addAnimations(int expPlayer, int[] expPets, int money2, int money3, List itemlist) {
        // Delays grow by 0.3 s for each added animation, in a fixed order: player exp, each pet
        // exp, MONEY2, MONEY3, then items. With player exp, one pet exp and one item, the delays
        // are 0, 0.3 and 0.6 s. Zero or negative amounts add nothing.
        float startTime = 0;
        RewardAnimation rewardAni = null;
        if(expPlayer > 0) {
            rewardAni = new RewardAnimation(RewardType.PLAYEREXP, expPlayer, null, startTime);
            animations.add(rewardAni);
            startTime += 0.3f;
        }
        // expPets must not be null; mission rewards pass an empty array.
        for(int i = 0; i < expPets.length; i++) {
            int expPet = expPets[i];
            if(expPet > 0) {
                rewardAni = new RewardAnimation(RewardType.PETEXP, expPet, null, startTime);
                animations.add(rewardAni);
                startTime += 0.3f;
            }
        }
        if(money2 > 0) {
            rewardAni = new RewardAnimation(RewardType.MONEY2, money2, null, startTime);
            animations.add(rewardAni);
            startTime += 0.3f;
        }
        if(money3 > 0) {
            rewardAni = new RewardAnimation(RewardType.MONEY3, money3, null, startTime);
            animations.add(rewardAni);
            startTime += 0.3f;
        }
        if(itemlist != null) {
            for(int i = 0; i < itemlist.size(); i++) {
                // Each item entry is an int array with the item id at index 0 and the amount at
                // index 1.
                int itemId = ((int[]) itemlist.get(i))[0];
                // Ids of zero or below are logged and skipped, and ids without item data are
                // skipped silently. Neither uses up a delay slot.
                if(itemId <= 0) {
                    String msg = "addItemAni, wrong itemID=" + itemId;
                    Logger.logError();
                    continue;
                }
                Item itemInfo = GameData.getInstance().getItem(itemId);
                if(itemInfo == null) {
                    continue;
                }
                int amount = ((int[]) itemlist.get(i))[1];
                rewardAni = new RewardAnimation(RewardType.ITEM, amount, itemInfo.name, startTime);
                animations.add(rewardAni);
                startTime += 0.3f;
            }
        }
    }

    /**
     * 绘制
     */
    public final void draw(Canvas2 g) {
        int len = animations.size();
        if(len == 0) {
            return;
        }
        // Draws from last to first, so earlier-added animations are painted on top.
        for(int i = len - 1; i >= 0; i--) {
            RewardAnimation ani = (RewardAnimation) animations.get(i);
            if(ani == null) {
                continue;
            }
            ani.draw(g);
        }
    }

    /**
     * 将任务获得的奖励处理成动画
     */
    public final void addFromData(MissionReward reward) {
        // Mission rewards carry no pet experience, so an empty array is passed.
        addAnimations(reward.playerExp, new int[0], reward.money2,
            reward.money3, reward.itemList);
    }

    /**
     * 将战斗获得的奖励处理成动画
     */
    public final void addFromReward(BattleReward rewardInBattle) {
        // Battle rewards pass 0 for MONEY2, so that animation is never created here.
        addAnimations(rewardInBattle.playerExp, rewardInBattle.petExp, 0,
            rewardInBattle.money3, rewardInBattle.itemList);
    }

    /**
     * 开始播放全部动画
     */
    public final void startAll() {
        if(animations == null) {
            return;
        }
        int len = animations.size();
        if(len == 0) {
            return;
        }
        for(int i = len - 1; i >= 0; i--) {
            RewardAnimation ani = (RewardAnimation) animations.get(i);
            if(ani == null) {
                continue;
            }
            // Offsets grow by 10 per index, so the animation at index 2 starts with offsetY 20.
            // start then puts each one in its delay state.
            ani.setOffsetY(10 * i);
            ani.start();
        }
    }

    /**
     * 推进动画，播放完毕后移除掉动画
     */
    public final void removeFinished() {
        if(animations == null) {
            return;
        }
        int len = animations.size();
        if(len == 0) {
            return;
        }
        float dt = GameThread.getInstance().getDeltaTime();
        // Iterates backwards so that removing a finished entry does not shift the entries still to
        // be visited.
        for(int i = len - 1; i >= 0; i--) {
            RewardAnimation ani = (RewardAnimation) animations.get(i);
            if(ani == null) {
                continue;
            }
            if(ani.advance(dt) == 1) {
                animations.remove(ani);
            }
        }
    }

    public final boolean hasAnimations() {
        return animations.size() != 0;
    }
}
