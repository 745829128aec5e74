/*
 * Lazily created singleton that binds one BattleInfo to the battle scene, the shared animation
 * sequence player and the hint, effect and planner singletons. setBattle must run before
 * dispatchEvent, isReady or flushPendingEvents do any work, since each checks for a battle first.
 * Per frame, setTime and dispatchEvent drive drawing, while isReady advances text and animation.
 */
package com.garladex.battle3;

import app.config.Canvas2;
import app.core.Stage;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.ani.AnimPlanner;
import com.garladex.battle.ani.BattleBase;
import com.garladex.battle.ani.AniSequencePlayer;
import com.garladex.battle.ani.BattleEffectDispatcher;
import com.garladex.battle.ani.BattleHintManager;
import com.garladex.battle.ani.BattleLayout;
import com.garladex.battle.ani.BattleScene;
import com.garladex.battle.ani.BattleTextView;

import empire.common.data.BattleUnit;

import java.util.Iterator;
import java.util.List;

/**
 * 战斗管理器
 * 
 */
public final class BattleManager {
    /**
     * Created on the first getInstance call; getInstance has no synchronization.
     */
    private static BattleManager instance;
    /**
     * Battle数据
     */
    private BattleInfo battle;
    /**
     * 布局
     */
    private BattleLayout jobManager;
    private BattleScene eventDispatcher;
    /**
     * 动画执行器
     */
    private AniSequencePlayer actionQueue;
    public boolean autoBattle = false;
    /**
     * 构建对象
     */
    private BattleManager() {
        this.jobManager = BattleLayout.getInstance();
        this.eventDispatcher = new BattleScene();
        this.actionQueue = AniSequencePlayer.getInstance();
        // The scene plays its animations through the same shared player that setBattle initializes
        // and flushPendingEvents drains.
        this.eventDispatcher.setPlayer(actionQueue);
        BattleTextView.getInstance().setVisible(false);
    }

    /**
     * The player's or the pet's unit attacked or was hit: the view shows their new values.
     */
    public static void onUserModelAttackOrDead() {
        Stage.sendMessage(12, null);
    }

    public static BattleManager getInstance() {
        if (instance == null) {
            instance = new BattleManager();
        }
        return instance;
    }
    /**
     * 设置时间
     */
    public final void setTime(long time) {
        eventDispatcher.setTime(time);
    }
    /**
     * 触发事件
     */
    public final void dispatchEvent(Canvas2 g) {
        if (battle != null) {
            eventDispatcher.draw(g);
            BattleTextView.getInstance().draw(g);
        }
    }
    /**
     * 设置战斗模型
     */
    public final void setBattle(BattleInfo battle) {
        if (eventDispatcher != null) {
            // Reset runs before the new battle is attached, so scene state from a previous battle
            // does not carry over; start comes last, after every collaborator has the battle.
            eventDispatcher.reset();
        }
        this.battle = battle;
        eventDispatcher.setBattle(battle);
        AnimPlanner.getInstance().setBattleModel(battle);
        BattleHintManager.getInstance().setBattleModel(battle);
        BattleEffectDispatcher.getInstance().setBattle(battle);
        actionQueue.init(battle);
        eventDispatcher.setBattle(battle);
        eventDispatcher.start();
    }
    /**
     * 设置自动战斗
     * @param autoBattle 自动战斗
     */
    public final void setAutoBattle(boolean autoBattle) {
        // Writes the scene's autoMode; the public autoBattle field of this class is not changed
        // here.
        eventDispatcher.autoMode = autoBattle;
    }
    /**
     * 停止战斗事件
     */
    public final void pause() {
        if (eventDispatcher != null) {
            eventDispatcher.pause();
        }
    }
    /**
     * 获取当前战斗信息
     */
    public final BattleInfo getBattle() {
        return battle;
    }
    /**
     *  更新战斗文本信息
     */
    public final boolean isReady() {
        // With no battle this returns true. Otherwise it returns false when either the text view
        // update or playNextSeq returns false; for example, text still updating but no next
        // sequence gives false.
        if (battle != null) {
            // 首先更新显示
            eventDispatcher.refresh();
            // 再更新战斗事件
            boolean animated = BattleTextView.getInstance().update();
            boolean hasNext = actionQueue.playNextSeq();
            if (!hasNext || !animated) {
                return false;
            }
        }
        return true;
    }
    public final BattleBase getEventDispatcher() {
        return eventDispatcher;
    }

    public final void flushPendingEvents() {
        if (battle != null) {
        	// Marks the battle as auto-playing, plays every queued sequence at once, then builds
        	// models for the next group.
        	battle.autoPlay = true;
            actionQueue.playAll();
            List nextGroup = battle.nextGroup;
            // Each unit in the next group gets a model and, when one is created, its stats loaded;
            // clearing hasNextGroup afterwards keeps the same group from being built twice.
            if (nextGroup != null && battle.hasNextGroup) {
                Iterator iterator = nextGroup.iterator();
                while (iterator.hasNext()) {
                	BattleUnit data = (BattleUnit)iterator.next();
                    BattleLayout jobManager = BattleLayout.getInstance();
                    com.garladex.battle.BattleUnit battleModel = battle.createModel(jobManager, data);
                    if(battleModel != null) {
                        battleModel.loadStats();
                    }
                }

                battle.hasNextGroup = false;
            }
            // 刷新精灵
            AniSequencePlayer.getInstance().refreshSprites();
        }
    }
}
