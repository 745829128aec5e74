/*
 * Plays a unit's escape: a text sprite and the unit's name are shown, then planId decides what
 * follows. start resets the timer and distance and enters step 1. Once the summed frmFrc reaches
 * 0.2, planId 1 goes to step 2 and runs off screen with growing speed, while planId 0 goes to step
 * 3 and plays the fallback animation for 0.5. Both paths end in step 0, which sets the final
 * sprite state and unhides the actor; the next update returns 1.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.ScreenInfo;

import android.graphics.Point;

import com.garladex.battle.BattleInfo;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;

import empire.common.battle.anim.AnimPlan;

/**
 * 功能: 逃跑
 *
 */
public final class AniControlEscape extends AniControl {
	
	/**
	 * 总共已经走动的距离
	 */
	private int distanceMoved;
	
	/**
	 * 逃跑速度
	 */
	public float escapeSpeed = ScreenInfo.screenWidth / 24;
	
	/**
	 * 目标距离
	 */
	private int targetDistance;
	
	public AniControlEscape(BattleInfo battleInfo, AnimPlan plan) {
		super(battleInfo, ActionType.ESCAPE);
		
		int ret = setPlanBaseData(plan, 4);
		if (ret < 0) {
			String error = "AniControlEscape, setPlanBaseData err=" + ret;
			Logger.logError();
			setState(0);
			return;
		}
		
		ret = setActorData();
		if (ret < 0) {
			String error = "AniControlEscape, setPlanBaseData err=" + ret;
			Logger.logError();
			setState(0);
			return;
		}
		
		// 计算目标距离
		byte pos = plan.actor;
		Point pt = getActorPoint();
		byte side = BattleInfo.getSide(pos);
		// The run distance carries the actor 100 pixels past the edge it runs toward (side 1 runs
		// left). For a screen 800 wide and an actor at x 600 on the other side, that is 800 - 600
		// + 100 = 300.
		if (side == 1) {
			targetDistance = pt.x + 100;
		} else {
			targetDistance = ScreenInfo.screenWidth - pt.x + 100;
		}
	}
	
	private void setState(int s) {
		step = s;
		switch (step) {
		case 1:
			elapsed = 0.0f;
			distanceMoved = 0;
			
			Sprite textSprite = BattleSpriteManager.createModelTextSprite(4);
			Point pt = getActorPoint();
			actor.addEffect(textSprite, pt.x, pt.y - 80);
			
			showActorName();
			break;

		case 0:
			if (planId == 1) {
				actor.mainSprite.stop();
			} else {
				int modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.STAND, actor);
				actorAni.setCurrentAnimationID(modelAniId);
			}
			
			actor.setHidden(false);
			break;
			
		case 2:
			actor.reset();
			int modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.FALLBACK, actor);
			actorAni.setCurrentAnimationID(modelAniId);

			distanceMoved = 0;
			break;
			
		case 3:
			modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.FALLBACK, actor);
			actorAni.setCurrentAnimationID(modelAniId);
			elapsed = 0;
			break;
		}
	}

	@Override
	public int update(float frmFrc) {
		int ret = 0;
		switch (step) {
		case 0:
			ret = 1;
			break;

		case 1:
			elapsed += frmFrc;
			if (elapsed < 0.2f) {
				break;
			}
			
			if (planId == 1) {
				setState(2);
			} else if (planId == 0) {
				setState(3);
			}
			break;
			
		case 2:
			float moveDist = escapeSpeed * frmFrc;
			
			if (BattleInfo.getSide(actorPos) == 1) {
				actorAni.positionX = (int)(actorAni.positionX - moveDist);
			} else {
				actorAni.positionX = (int)(actorAni.positionX + moveDist);
			}
			
			// The check uses the total from before this call's move, so the sprite has already
			// taken one more step when the run stops.
			if (distanceMoved >= targetDistance) {
				// 到达最远地点
				setState(0);
				break;
			}
			
			// Adding the float move to the int total truncates the sum on each call.
			distanceMoved += moveDist;
			// 加速
			escapeSpeed += 1000.0f * frmFrc;
			break;
		
		case 3:
		{
			elapsed += frmFrc;
			if (elapsed > 0.5f) {
				setState(0);
			}
		}
		break;
		}
		return ret;
	}

	@Override
	public void start() {
		setState(1);
	}

	@Override
	public void draw(Canvas2 g) {
	}
}
