/*
 * Replays a battle from a list of control messages, taking at most one message from the head of
 * the list per update call. start stores the list, switches the shared BattleManager to auto
 * battle and hides the battle text. update still does nothing while phase is 3, its initial value,
 * so pause (state 2, phase 1) is what lets processing begin. Message 108 builds the BattleInfo and
 * publishes it to WorldManager, 109 groups animation plans, and 110 sets state 3 and plays the win
 * or lose text. In state 3 update waits for the view and the text, then calls onBattleEnd and
 * returns phase to 3; stop reverses what start set.
 */
package com.garladex.battle2;

import app.config.Canvas2;
import app.util.Logger;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleState;
import com.garladex.battle.ani.AnimPlanner;
import com.garladex.battle.ani.BattleHintManager;
import com.garladex.battle.ani.BattleTextView;
import com.garladex.gesture.WorldManager;
import com.garladex.handler.ControlHandlerFactory;
import com.garladex.battle3.BattleManager;

import empire.common.battle.BattleData;
import empire.common.control.ControlMessage;
import empire.common.control2.BattleAnim;
import empire.common.control2.ControlBattleStart;
import empire.common.control3.PacketHolder;

import java.util.List;

public final class BattleController {
    private BattleManager battleView;
    private BattleListener listener;
    /**
     * At 3, both update and dispatchEvent do nothing; at 2, only update does nothing; pause sets
     * it to 1.
     */
    private int phase;
    /**
     * 0 before start, 1 after start (only message 108 accepted), 2 after pause (messages wait for
     * the view to be ready), 3 after message 110.
     */
    private int state;
    /**
     * Set by a start that was given a list and cleared by pause, so pause takes effect once per
     * such start.
     */
    private boolean started;
    /**
     * The caller's list itself: update removes each handled message from it.
     */
    private List pendingCommands;
    private BattleInfo currentBattle;
    /**
     * Never cleared here, so every later update flushes the view's pending events.
     */
    private boolean exitRequested;
    /**
     * Last value of getProgress reported to the listener; -1 before any message is handled.
     */
    private int lastProgress;

    public BattleController() {
        this.phase = 3;
        this.currentBattle = null;
        this.lastProgress = -1;
        this.started = false;
        this.state = 0;
        this.exitRequested = false;
    }

    /**
     * Round of the current battle cast to int, or 0 until a 108 message has created the battle.
     */
    public final int getProgress() {
        return (this.currentBattle == null) ? 0 : (int) this.currentBattle.round;
    }

    /**
     * Phase 2 still forwards input; only phase 3 blocks it.
     */
    public final void dispatchEvent(final Canvas2 canvas) {
        if (this.phase != 3) {
            if (this.battleView != null) {
                this.battleView.dispatchEvent(canvas);
            }
        }
    }

    public final void setListener(final BattleListener listener) {
        this.listener = listener;
    }

    /**
     * With a null list this returns false and leaves the view untouched, but state is still set to
     * 1.
     */
    public final boolean start(final List pendingCommands) {
        this.state = 1;
        this.pendingCommands = pendingCommands;
        int n = 0;
        if (this.pendingCommands != null) {
            this.started = true;
            n = 1;
            this.battleView = BattleManager.getInstance();
            this.battleView.autoBattle = true;
            this.battleView.getEventDispatcher().flush();
            BattleTextView.getInstance().setVisible(false);
        }
        return n != 0;
    }

    public final void pause() {
        if (this.started) {
            this.state = 2;
            this.started = false;
            this.phase = 1;
        }
    }

    /**
     * Leaves phase and state as they are; it undoes start's auto battle flag and hidden text,
     * pauses the view and clears WorldManager's battle info.
     */
    public final void stop() {
        WorldManager.getInstance().battleInfo = null;
        if (this.battleView != null) {
            this.battleView.autoBattle = false;
            this.battleView.pause();
        }
        BattleTextView.getInstance().setVisible(true);
    }

    public final void requestExit() {
        this.exitRequested = true;
    }

    public final void update() {
        if (this.phase != 2) {
            if (this.phase != 3) {
                if (this.state != 0) {
                    if (this.exitRequested) {
                        this.battleView.flushPendingEvents();
                    }
                    // State 1 ignores this flag, so messages are handled then even while the view
                    // is busy.
                    final boolean ready = this.battleView.isReady();
                    if (this.state == 2) {
                        if (!ready) {
                            return;
                        }
                    }
                    else if (this.state == 3) {
                        // State 3 takes no more messages from the list; it only waits for the view
                        // and the text before ending.
                        if (ready) {
                            BattleTextView.getInstance();
                            if (BattleTextView.isFinished()) {
                                if (this.listener != null) {
                                    this.listener.onBattleEnd();
                                }
                                // Phase 3 stops updates and event dispatch until start and pause
                                // run again.
                                this.phase = 3;
                                return;
                            }
                        }
                        return;
                    }
                    if (this.pendingCommands.size() > 0) {
                        // The head is only read here, so a message the check below rejects (null,
                        // or not 108 in state 1) stays at the head and blocks the queue.
                        final ControlMessage controlMessage = (ControlMessage) this.pendingCommands.get(0);
                        // Before the battle has started only the start command (108) is accepted
                        if (controlMessage != null && (this.state != 1 || controlMessage.getMsgType() == 108)) {
                            final String executeText = "BattleLocalAniPlayer execute: c=" + controlMessage;
                            Logger.logDebug();
                            // On 109 and 110 the handler's getType is called for its effect and
                            // its result dropped; a null handler skips the switch, but the message
                            // is still removed.
                            final PacketHolder create = ControlHandlerFactory.create(controlMessage);
                            if (create == null) {
                                final String errorText = "executeControl, chandler is null, c=" + controlMessage.toString();
                                Logger.logError();
                            }
                            else {
                                switch (controlMessage.getMsgType()) {
                                    case 108: {
                                        // A type-108 message that is not a ControlBattleStart
                                        // throws ClassCastException here.
                                        final BattleData battleData = ((ControlBattleStart)controlMessage).battle;
                                        this.currentBattle = new BattleInfo(battleData);
                                        WorldManager.getInstance().battleInfo = this.currentBattle;
                                        this.battleView.setBattle(this.currentBattle);
                                        BattleTextView.getInstance().playState(BattleState.START);
                                        break;
                                    }
                                    case 109: {
                                        create.getType();
                                        AnimPlanner.getInstance();
                                        // Needs a battle from an earlier 108; without one,
                                        // setState throws NullPointerException.
                                        AnimPlanner.groupAnimPlans(((BattleAnim)controlMessage).animList);
                                        this.currentBattle.setState(BattleState.ANIM);
                                        break;
                                    }
                                    case 110: {
                                        this.state = 3;
                                        create.getType();
                                        BattleState battleState;
                                        // Only result 2 plays WIN; any other value, 0 included,
                                        // plays LOSE.
                                        if (this.currentBattle.result == 2) {
                                            battleState = BattleState.WIN;
                                        }
                                        else {
                                            battleState = BattleState.LOSE;
                                        }
                                        BattleTextView.getInstance().playState(battleState);
                                        BattleHintManager.getInstance().showAllUnitTexts();
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                            this.pendingCommands.remove(controlMessage);
                            final int progress = this.getProgress();
                            // Fires on every change of round, not just once: from -1, the first
                            // handled message fires it (round 0 after 108), and it fires again
                            // whenever a later message leaves a new round.
                            if (this.lastProgress != progress) {
                                this.lastProgress = progress;
                                if (this.listener != null) {
                                    this.listener.onBattleStart();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
