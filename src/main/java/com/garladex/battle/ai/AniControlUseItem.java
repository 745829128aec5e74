/*
 * Plays a unit's item-use animation, then dispatches the plan. The constructor loads plan, actor
 * and target data; a negative result from any of them goes straight to step 0. Step 0 dispatches
 * the plan and sets the stand animation. Otherwise start plays the use animation once and shows
 * the name, and update waits for it to end before entering step 0. The next update returns 1.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.util.Logger;

import com.garladex.battle.BattleInfo;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;

import empire.common.battle.anim.AnimPlan;

/**
 * 功能: 使用道具
 * 
 */
public final class AniControlUseItem extends AniControl {
	
	private int useAnimId = -1;
	
	public AniControlUseItem(BattleInfo battleInfo, AnimPlan plan) {
		super(battleInfo, ActionType.USE_ITEM);
		
		int ret = setPlanBaseData(plan, 2);
		if (ret < 0) {
			String error = "AniControlUseItem, setPlanBaseData wrong, ret=" + ret;
			Logger.logError();
			setState(0);
			return;
		}

		ret = setActorData();
		if (ret < 0) {
			String error = "AniControlUseItem, setActorData wrong, ret=" + ret;
			Logger.logError();
			setState(0);
			return;
		}
		
		ret = setTargetData();
		if (ret < 0) {
			String error = "AniControlUseItem, setTargetData wrong, ret=" + ret;
			Logger.logError();
			setState(0);
			return;
		}
	}
	
	private void setState(int s) {
		step = s;
		switch (step) {
		case 0:
			dispatchPlan();
			
			int modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.STAND, actor);
			if (actorAni != null) {
				actorAni.setCurrentAnimationID(modelAniId);
			} else {
			    Logger.logError();
			}
			break;
			
		case 1:
			modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.USE, actor);
			actorAni.setCurrentAnimationID(modelAniId);
			actorAni.loopCount = 1;
			// Keeping the id lets update treat a switch to any other animation as the end of the
			// use animation.
			useAnimId = modelAniId;
			
			showActorName();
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
		{
			boolean finished = false;
			if (actorAni != null) {
				// Done when status is 4, or when status is 1 and either the end frame is reached
				// or the animation is no longer the use one.
				if ((actorAni.getSpriteStatus() == 4) ||
				    (actorAni.getSpriteStatus() == 1 &&
				    (actorAni.isEndFrameInCurrentAnimation() || actorAni.getCurrentAnimationID() != useAnimId))) {
					finished = true;
				}
			} else {
			    Logger.logError();
			    break;
			}
			
			if (finished) {
				setState(0);
			}
			break;
		}
		}
		return ret;
	}
	
	@Override
	public void start() {
		// Step 0 here means the constructor failed and the plan was already dispatched.
		if (step == 0) {
			return;
		}
		setState(1);
	}
	
	@Override
	public void draw(Canvas2 g) {
	}
}
