/*
 * Runs a battle: onEnter takes the battle session held by WorldManager, onResume binds it to a new
 * BattleView, and nextStage polls that view each frame until the battle is finished, then adds
 * rewards and returns 2. Turn actions reach the server through sendComposeRequest, either from a
 * UI packet with action 16 or from submitTurn, which first fills in any action left unchosen.
 * onExit reads the outcome, stores it in WorldManager.battleResult as 1 for a win or 2 otherwise,
 * and clears the session and the animation cache. onResume must run before nextStage, because
 * nextStage dereferences battleView whenever a session exists.
 */
package com.garladex.stage;

import android.view.View;

import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;
import com.garladex.actor.ChatManager;
import com.garladex.base.BaseScene;
import com.garladex.base.ItemListMessage;
import com.garladex.battle.BattleAnimManager;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleState;
import com.garladex.battle.BattleTurn;
import com.garladex.battle.BattleUtil;
import com.garladex.bgm.BgmManager;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.RewardManager;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.login.NetworkConnection;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.ServerMessageHandler;
import com.garladex.ui.UiHelper;
import com.garladex.battle3.BattleView;

import empire.common.battle.command.BattleCommand;
import empire.common.battle.command.DefendCommand;
import empire.common.message.MsgBattlePlan;
import empire.common.message.MsgGoodValue;

public final class ComposeState extends BaseScene {

	/**
	 * The same object that onResume assigns to view, held with its concrete type; it is null until
	 * onResume runs.
	 */
	private BattleView battleView;

    /**
     * 当前会话
     */
    private BattleInfo session = null;

    private ServerMessageHandler worker;

	public ComposeState() {
		super(3);
	}
	
	/**
	 * The last plan sent, rebuilt on each call to sendComposeRequest.
	 */
	private MsgBattlePlan request = null;
	float scale = 3.0F;
	float elapsed = 0.0F;
	
	@Override
	public final void onEnter() {
        GuideManager.getInstance().dismiss();	// 隐藏智能提示
		session = WorldManager.getInstance().battleInfo;
		// Without a battle session, entering only logs an error, and nextStage then returns 0
		// every frame without updating.
		if(session == null) {
			Logger.logError();
		} else {
			// Battle speed is read once here from WorldManager and stored on the session.
			session.speed = WorldManager.getInstance().getBattleSpeed();
			BgmManager.getInstance().playBattleBgm();
			BattleInfo.prepare();
			Logger.logDebug();
			GameThread.getInstance().beginEnter();
	        worker = new ServerMessageHandler();
		}
	}

    /**
     * Does nothing until onResume has created the view.
     */
    public final void setPhase(BattleState state) {
        if(battleView != null) {
            battleView.setPhaseState(state);
        }
    }	
	
	@Override
	public final int nextStage() {
		if(session != null) {
			update(GameThread.getInstance().getDeltaTime());
            // While the view has a refresh pending, the finish check waits for a later frame.
            if(!battleView.refreshPending) {
                // 发动战斗完成
                if(battleView.isFinished()) {
                    // 战斗记录变动
                    if(session != null && session.data != null) {
                        RewardManager.getInstance().addFromReward(session.data);
                    }
                    // 显示战斗结果
                    if (WorldManager.getInstance().shouldShowResult()) {
                        // The win flag picks which resource string the toast shows, and
                        // shouldShowResult decides whether the toast appears at all.
                        Dialogs.showToast(WorldManager.getInstance().isWin()? Descriptions.resourceString(2131100121): Descriptions.resourceString(2131100122));
                    }
                    // Sets the world's finished flag, then returns 2 to leave; every other frame
                    // returns 0.
                    WorldManager.getInstance().finished = true;
                    return 2;
                } else {
					// Guide 19 is retried on every frame while the battle is still running.
					GuideManager.getInstance().tryStart(19);	// 引导19
				}
            }
		}
		return 0;
	}
	
	@Override
	public final void onExit() {
		// win stays false when there is no session, so a result of 2 is recorded.
		boolean win = false;
		if(session != null) {
			if(session.autoPlay)	// 自动战斗
				NetworkConnection.send(MsgGoodValue.ofValue(session.battleId));
			// 先取得战斗输赢
			win = session.canAct(session.playerModel.getSlot());
			session.refreshAll();
			session = null;
		}
		// 释放动画资源
		BattleAnimManager.getInstance().animations.clear();
        WorldManager world_b = WorldManager.getInstance();
        if(win) {
            world_b.battleResult = 1;
        } else {
            world_b.battleResult = 2;
        }
        // a battle that an NPC's event started ends that event
        if (GameEventManager.getInstance().isEventRunning())
            WorldManager.onBattleEventEnded(win);

        // 释放Chat会话
        ChatManager.getInstance().session = null;
	}

	@Override
	public final int handleEvent(Packet msg) {
		// Actions 0 and 13 send scene message 10 or 11 depending on the view's message visibility,
		// then still fall through to ServerMessageHandler.dispatch; only action 16 returns without
		// dispatching. The cast assumes the view is a BattleView.
		switch(msg.action) {
		case 0:
			if(((BattleView)this.view).getMessageVisibility() == View.VISIBLE)
				sendMessage(10, null);
			break;
		case 13:
			if(((BattleView)this.view).getMessageVisibility() == View.GONE)
				sendMessage(11, null);
			break;
		case 16:	// 发送本回合行动
			return sendComposeRequest(msg);
        }
        return ServerMessageHandler.dispatch(msg);
	}

	/**
	 * Builds a plan for the session's current round. A missing turn or a missing player action
	 * becomes a DefendCommand, and a pet plan is set only when the session has a pet, with the
	 * same default. A failed send is reported through UiHelper.onSendFailed, but the phase still
	 * becomes WAIT. A null packet or no session sends nothing, and the method always returns 0.
	 */
	private int sendComposeRequest(Packet msg) {
        // 发送消息包
        if(msg != null && this.session != null) {
            BattleTurn item = (BattleTurn)msg.payload;
            request = new MsgBattlePlan(this.session.round);
            request.setPlayerPlan((item == null || item.playerAction == null)?
                                       new DefendCommand(): item.playerAction);
            if(this.session.hasPet())    // 宠物行动
            	request.setPetPlan((item == null || item.petAction == null)? new DefendCommand(): item.petAction);
            if(!NetworkConnection.send(request)) {
                UiHelper.onSendFailed();
            }
			this.setPhase(BattleState.WAIT);	// 等待发送结果
        }
		return 0;
	}

	@Override
	public final void onResume() {
		// A new BattleView is created on each resume and bound to the current session, which is
		// null if onEnter found none.
		battleView = new BattleView(GameThread.context);
		battleView.setBattle(this.session);
		view = battleView;
	}
	
	/**
	 * 未选择的行动自动补全后发送本回合行动
	 */
	public final void submitTurn() {
		// Only while the view is waiting does BattleUtil choose the missing actions; otherwise the
		// actions are sent as they stand.
		if(((BattleView)this.view).isWaiting()) {
            BattleCommand plan;
			this.session.getPlayerPos();
			byte petPos = this.session.getPetPos();
			if(!session.actions.hasPlayerAction()) {
				plan = BattleUtil.chooseAction(session, true);
				session.actions.playerAction = plan;
			}
			// Only a pet position of zero or more gets a chosen pet action.
			if(petPos >= 0 && !session.actions.hasPetAction()) {
				plan = BattleUtil.chooseAction(session, false);
				session.actions.petAction = plan;
			}
		}
        // Wraps the actions in a packet with action 0x10, the same code 16 that handleEvent routes
        // to sendComposeRequest, so both paths build the request the same way.
        ItemListMessage msg_b = new ItemListMessage(0x10);
        msg_b.payload = session.actions;
        this.sendComposeRequest(msg_b);
	}
	
	public final void refresh() {
		// Does nothing before onResume has created the view.
		if(battleView != null)
            battleView.advanceTurn();
	}
	
}
