/*
 * Plays one animation on a unit, then switches it to a follow-up animation and may change what the
 * unit's sprites show. start plays aniType for planExtra2 loops, shifted planExtra pixels right.
 * The first update moves to step 2, which waits for that animation to end and runs the
 * nextModelState action. It then calls setState(0), which restores the position and starts
 * nextAniType, and the following call returns 1. A failed setActorData leaves step at 0.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.util.Logger;

import android.graphics.Point;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ani.BattleHintManager;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;

/**
 * 功能: 玩家动画控制
 * 
 */
public final class AniControlPlayerAnimation extends AniControl {
	
	private ModelAniType aniType, nextAniType;
	
	/**
	 * 下一个动画的模型状态
	 */
	private byte nextModelState;

	public AniControlPlayerAnimation(BattleInfo battleInfo, byte pos, ModelAniType aniType) {
		// The short form follows up with the stand animation and model state 0, which adds no
		// sprite action.
		this (battleInfo, pos, aniType, ModelAniType.STAND, (byte)0);
	}

	/**
	 * 
	 * @param nextModelState 下一个动画的模型状态
	 */
	public AniControlPlayerAnimation(BattleInfo battleInfo, byte pos, ModelAniType aniType, ModelAniType nextAniType, byte nextModelState) {
		super(battleInfo, ActionType.CHANGE_ANIM);

		actorPos = pos;
		int ret = setActorData();
		if (ret < 0) {
			String error = "AniControlPlayerAnimation, setActorData err=" + ret;
			Logger.logError();
			step = 0;
			return;
		}
		
		this.aniType = aniType;
		this.nextAniType = nextAniType;
		this.nextModelState = nextModelState;
		// planExtra is the sideways offset and planExtra2 the loop count used in step 1, so an
		// actor at x 150 plays at x 160.
		planExtra = 10;
		planExtra2 = 1;
	}

	private void setState(int s) {
		step = s;
		switch (step) {
		case 1:
			// 播放动画并横向偏移位置
			int modelAniId = BattleSpriteManager.getModelBattleAniID(aniType, actor);
			actorAni.setCurrentAnimationID(modelAniId);
			actorAni.loopCount = planExtra2;

			Point pt = getActorPoint();
			int toX = pt.x + planExtra;
			int toY = pt.y;
			actorAni.setPosition(toX, toY);

			break;

		case 0:
			// 回到开始位置，切换到下一个动画
			pt = getActorPoint();
			actorAni.setPosition(pt.x, pt.y);

			modelAniId = BattleSpriteManager.getModelBattleAniID(nextAniType, actor);
			actorAni.setCurrentAnimationID(modelAniId);
			
			// Model state 1, or a unit with no HP left, stops the follow-up animation right after
			// it is set.
			if (nextModelState == 1 || actor.isHpDepleted()) {
				actorAni.stop();
			}
			break;
		}
	}

	@Override
	public int update(float frmFrc) {
		int ret = 0;
		switch (step) {
		case 1:
			setState(2);

			break;
			
		case 2:
			byte status = actorAni.getSpriteStatus();
			int modelAniId = BattleSpriteManager.getModelBattleAniID(nextAniType, actor);
			int currentAniId = actorAni.getCurrentAnimationID();
			
			// Any of these counts as done: status 4 or 3, status 1 with the follow-up animation
			// already set, or the end frame reached.
			if ((status == 4)
				|| (status == 3)
				|| (status == 1 && currentAniId == modelAniId)
				|| (actorAni.isEndFrameInCurrentAnimation())) {
				
				if (nextModelState == 2) {
					// 动画播放完成后，设置模型状态
					BattleUnit unit = actor;
					if (unit.mainSprite != null) {
						unit.mainSprite.play();
					}
					if (unit.auxSprite != null) {
						unit.auxSprite.stop();
					}
				} else if (nextModelState == 1) {
					BattleUnit unit = actor;
					unit.playActionSprite();
					
					BattleHintManager.getInstance().showUnitText(unit);
				}
				
				setState(0);
			}
			break;
		
		case 0:
			ret = 1;
			break;
		}
		return ret;
	}

	@Override
	public void start() {
		// Step 0 here means the constructor failed and the control has already ended.
		if (step == 0) {
			return;
		}
		setState(1);
	}

	@Override
	public void draw(Canvas2 g) {
	}
	
	@Override
	public String toString() {
		StringBuffer info = new StringBuffer();
		info.append(super.toString());
		
		info.append(" aniType=").append(aniType);
		info.append(" nextAniType=").append(nextAniType);
		info.append(" nextModelState=").append(nextModelState);
		
		return info.toString();
	}
}
