/*
 * Drives a battle through its phases: handleTransition runs per-state code for an op of enter,
 * event or exit, setState runs the old state's exit and then the new state's enter before
 * recording the change, and enterCurrentState delivers an event to the current state. The normal
 * path is INIT to START to PLAN; from ANIM an event returns to PLAN, or goes to WIN or LOSE once
 * the battle has ended. No transition here leads to WAIT or ANIM, so those are reached only
 * through a direct setState call. Status messages reach the current stage through sendEvent.
 */
package com.garladex.battle3;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleState;
import com.garladex.battle.ani.AniSequencePlayer;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.stage.ComposeState;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

/**
 * 战斗状态机
 * 
 */
public final class BattleStateMachine {
    private BattleView owner;
    /**
     * reset puts the state back to INIT without running any exit or enter code.
     */
    private BattleState state = BattleState.INIT;

    public BattleStateMachine(BattleView owner) {
        this.owner = owner;
    }

    /**
     * 发送状态消息
     * @param type 消息类型
     */
    private static void sendEvent(int type) {
        // 根据当前stage发布消息
        if (GameThread.getInstance().getCurrentStage() != null) {
            // Messages are dropped while there is no current stage.
            Stage.sendMessage(type, null);
        }
    }
    /**
     * 状态机精简操作
     * @param state 状态
     * @param op 操作：1 进入，2 事件，3 退出
     */
    private void handleTransition(BattleState state, byte op) {
        // State and op pairs without a case do nothing; WIN and LOSE, for instance, ignore events.
        switch (state) {
            case INIT:
                switch (op) {
                    case 2:
                        // Because setState runs START's enter before recording the state, the
                        // first event on INIT both moves to START and calls setPhase(START).
                        setState(BattleState.START);
                        break;
                }
                break;
            case START:
                switch (op) {
                    case 1:
                        owner.setPhase(BattleState.START);
                        break;
                    case 2:
                        setState(BattleState.PLAN);
                        break;
                }
                break;
            case PLAN:
                switch (op) {
                    case 1:
                        BattleInfo battle = owner.getBattle();
                        // The timer and ready list are set up only when the owner has a battle.
                        if (battle != null) {
                            // 开始计时
                            owner.startTimer();
                            battle.buildReadyList();
                            battle.endRound();
                        }

                        WorldManager.getInstance();
                        if (WorldManager.isPartyMode()) {
                            RideState.setAutoEnabled(true);
                        }

                        GuideManager.getInstance().tryStart(9);

                        GuideManager.getInstance().tryStart(6);

                        // This check comes after the party-mode enable, so an active guide turns
                        // auto riding off again.
                        if (GuideManager.getInstance().isActive()) {
                            RideState.setAutoEnabled(false);
                        }

                        sendEvent(6);
                        break;
                    case 2:
                        // When waiting, message 4 goes out once the wait is over, else 9;
                        // otherwise 4 goes out only after the deadline. The current stage must be
                        // the battle stage, ComposeState, for the cast.
                        if (owner.isWaiting()) {
                            if (owner.isWaitOver()) {
                                sendEvent(4);
                                ComposeState stage = (ComposeState)GameThread.getInstance().getCurrentStage();
                                stage.submitTurn();
                            } else {
                                sendEvent(9);
                            }
                        } else {
                            if (owner.isDeadlinePassed()) {
                                sendEvent(4);
                                ComposeState stage = (ComposeState)GameThread.getInstance().getCurrentStage();
                                stage.submitTurn();
                            }
                        }
                        break;
                    case 3:
                        // 清除deadline
                        BattleView.clearDeadline();
                        sendEvent(5);
                        break;
                }
                break;
            case WAIT:
                switch (op) {
                    case 1:
                        // 关闭动画
                        AniSequencePlayer.getInstance().pause();
                        break;
                    case 3:
                        BattleView.prepareBattle();
                        break;
                }
                break;
            case ANIM:
                switch (op) {
                    case 1:
                        GuideManager.getInstance().dismiss();
                        break;
                    case 2:
                        // A non-null pending list means more animation follows; with skipping
                        // enabled, every pending event is flushed at once.
                        if (owner.getPendingList() != null) {
                            // 还有后续战斗动画
                            owner.clearMonsters();
                            if(RideState.isSkipEnabled()){
                                BattleManager.getInstance().flushPendingEvents();
                            }
                        } else {
                            // Here the battle is dereferenced without a null check, so ANIM events
                            // need a battle to be present.
                            BattleInfo battle = owner.getBattle();
                            if (!battle.isEnd) {
                                // 返回计划状态
                                setState(BattleState.PLAN);
                            } else {
                                // 进入胜利或失败状态
                                setState(battle.isPlayerActing() ?
                                    BattleState.WIN : BattleState.LOSE);
                            }
                        }
                        break;
                    case 3:
                        // 关闭动画
                        AniSequencePlayer.getInstance().pause();
                        // Leaving ANIM pauses animation, resets the pending list, advances the
                        // turn, then clears the battle's next group; the battle must be non-null
                        // here too.
                        owner.resetPendingList();
                        // 前进到下一轮
                        owner.advanceTurn();
                        owner.getBattle().clearNextGroup();
                        break;
                }
                break;
            case WIN:
                switch (op) {
                    case 1:
                        owner.setPhase(BattleState.WIN);
                        // 停止战斗bgm
                        BattleView.stopMusic();
                        break;
                }
                break;
            case LOSE:
                switch (op) {
                    case 1:
                        owner.setPhase(BattleState.LOSE);
                        // 停止战斗bgm
                        BattleView.stopMusic();
                        break;
                }
                break;
        }
    }
    /**
     * 向当前状态发送事件
     */
    public final void enterCurrentState() {
        handleTransition(state, (byte) 2);
    }
    /**
     * 修改当前状态
     * @param newState 新状态
     */
    public final void setState(BattleState newState) {
        String s = "## changeState, " + "state=" + state + "  newState=" + newState;
        Logger.logDebug();
        // Setting the current state again does nothing. The state field changes only after both
        // hooks run, so getState still returns the old state during them; for example PLAN to ANIM
        // clears the deadline, sends 5, dismisses the guide, then records ANIM.
        if (newState != state) {
            handleTransition(state, (byte) 3);
            handleTransition(newState, (byte) 1);
            state = newState;
        }
    }
    /**
     * 读取当前状态
     */
    public final BattleState getState() {
        return state;
    }
    /**
     * 修改状态为初始状态
     */
    public final void reset() {
        state = BattleState.INIT;
    }
}
