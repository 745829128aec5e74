/*
 * Plays one attack or skill as a step machine. The constructor loads plan type 0 for ATTACK and 1
 * for SKILL; bad data or a planId of 0 sends it straight to step 0. start() enters step 1, the
 * wind-up. It then runs to the target (step 2) or, when moveType is 0, attacks in place (step 3).
 * Step 3 counts collision frames to find the hit. At the hit it applies results at once or
 * launches projectiles (step 4), then returns home (step 5) or ends (step 0). Step 0 waits 0.3
 * before update reports 1.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.sprite.Frame;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.ScreenInfo;

import android.graphics.Point;
import android.util.FloatMath;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ani.Projectile;
import com.garladex.battle3.BattleManager;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.EffectType;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;
import empire.common.battle.anim.AnimAffect;
import empire.common.battle.anim.AnimPlan;

import java.util.ArrayList;

public final class AttackControl extends AniControl{
	private int planType;
	
	/**
	 * 移动速度
	 */
	private static final int moveDuration = (ScreenInfo.screenWidth + ScreenInfo.screenHeight) * 4 / 6;
	private byte moveType;
	
	
	private int actorSkillReadyAniId;
	private int actorSkillAttackAniId;
	private int skillReadySprId;
	
	/**
	 * 是否是暴击
	 */
	private boolean criticalHit = false;

	
	private float velX;
	private float velY;
	private float posX;
	private float posY;
	private float targetX;
	private float targetY;
	
	/**
	 * 是否已经播放打击效果
	 */
	private boolean hitDone = false;
	
	private int atkColType = 0;
	
	
	// 当前动画指针中有多少可攻击的Frame
	private int checkFrameCount;
	
	private ArrayList effects = new ArrayList();
	
	private int readyAniId = -1;
	
	private Sprite skillSprite = null;

	public AttackControl(BattleInfo battle, AnimPlan plan, ActionType type) {
		super(battle, type);
		if (type == ActionType.ATTACK){
			initPlan(plan, 0);
		}else if (type == ActionType.SKILL){
			initPlan(plan, 1);
		}
	}
	/**
	 * An axis counts as arrived once it reaches or passes the target in its direction of travel. A
	 * velocity of 0 counts as positive, so it is done whenever pos >= target.
	 */
	private static boolean reachedTarget(float velocity, float posCurr,float posTarget){
		return velocity >= 0 && posCurr >= posTarget || velocity < 0
		&& posCurr <= posTarget;
	}
	private void initPlan(AnimPlan plan, int type){
		// 设置基本数据
		int ret1 = setPlanBaseData(plan, type);
		if (ret1 < 0) {
			String logInfo = "AniControlAttack, setPlanBaseData err="
					+ ret1;
			Logger.logError();
			setStep(0);
			return;
		}
		// 设置主体
		int ret2 = setActorData();
		if (ret2 < 0) {
			String logInfo = "AniControlAttack, setActorData actorPos="
					+ actorPos + " err=" + ret2;
			Logger.logError();
			setStep(0);
			return;
		}
		setTargetData();
		this.planType = plan.planType;
		
		moveType = plan.actorMoveType;
		// 0 means attack in place, 1 means run to the target and 2 means run to the screen centre;
		// any other value falls back to 0.
		if (moveType < 0 || moveType > 2){
			moveType = 0;
		}
		actorSkillReadyAniId = plan.readyAniId;
		actorSkillAttackAniId = plan.attackAniId;
		skillReadySprId = plan.skillReadySprId;
		// An atkHitType of 2 marks a critical hit, which adds an effect in step 1 and picks the
		// critical attack animation in step 3.
		criticalHit = plan.atkHitType == 2;
		atkColType = plan.actorAtkColType;
		// planId 0 is treated as a miss, and the control ends without playing.
		if (planId == 0) {
			// 攻击没有命中
			String logInfo = "AniControlAttack, attack fail, actor="
					+ actorPos + " target=" + targetPos + " status="
					+ planId;
			Logger.logError();
			setStep(0);
			return;
		}
	}
	/**
	 * Enters step s and sets up its animation and movement. update calls this for every
	 * transition.
	 */
	private void setStep(int s) {
		step = s;
		switch (step) {
		case 0: {
			int aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.STAND, actor);
			if (actorAni == null){
				Logger.logError();
				return;
			}
			// The stand pose is set only while the actor still has HP, so a depleted unit keeps
			// its current pose.
			if (!actor.isHpDepleted()) {
				actorAni.setCurrentAnimationID(aniId);
			}
			elapsed = 0;
			
			// Un-hides the actor, which step 2 hid while moving.
			actor.setHidden(false);
			if (battle.playerModel != null){
				// BattleManager is told when the player's unit attacked or was targeted, or when
				// the actor occupies the slot battle.getNextPos() reports.
				if (battle.playerModel == actor || battle.playerModel == target){
					BattleManager.onUserModelAttackOrDead();
				}
			}
			if (battle.getNextPos() == actor.getSlot()){
				BattleManager.onUserModelAttackOrDead();
			}
			break;
		}
		case 1: {
			// 发起攻击
			int aniId = -1;
			if (planType == 0) {
				aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.START, actor);
				if (actorAni != null) {
					actorAni.setCurrentAnimationID(aniId);
					actorAni.loopCount = 1;
				}
				readyAniId = aniId;
			} else if (planType == 1){
				aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.START, actor);
				// A skill uses the plan's ready animation only if the sprite has it; otherwise it
				// uses the generic START animation.
				boolean customAni = actorAni.getAnimationByID(actorSkillReadyAniId) != null;
				if (customAni){
					aniId = actorSkillReadyAniId;
				}
				actorAni.setCurrentAnimationID(aniId);
				actorAni.loopCount = 1;
				Sprite sprite = BattleSpriteManager.createSkillSprite(skillReadySprId);
				actor.addEffectOnUnit(sprite);
				// Kept so that step 1 also waits for this effect to leave the actor.
				skillSprite = sprite;
				// Stored so update can tell when the sprite has switched away from the ready
				// animation.
				readyAniId = aniId;
			}
			if (criticalHit){
				Sprite sprite = BattleSpriteManager.createBattleEffSprite(EffectType.CRITICAL_EFF);
				actor.addEffectOnUnit(sprite);
			}
			showActorName();
			break;
		}
		case 2: {
			// 移动到目标
			int aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.MOVE, actor);
			actorAni.setCurrentAnimationID(aniId);
			Point pos = getActorPoint();
			posX = pos.x;
			posY = pos.y;
			if (moveType == 1) {
				pos = getTargetPoint();
				targetX = pos.x;
				targetY = pos.y;
				int side = BattleInfo.getSide(targetPos);
				// Stops 45 px to the side of the target, with the direction depending on the
				// target's side, instead of on top of it.
				if (side == 1){
					targetX += 45;
				}else{
					targetX -= 45;
				}
			}else if (moveType == 2){
				targetX = ScreenInfo.centerX;
				targetY = ScreenInfo.centerY;
			}
			float diffx = targetX - posX;
			float diffy = targetY - posY;
			// length is the travel time, distance / moveDuration, so velocity = diff / time.
			// Example: 426.5 px at 853 gives 0.5, and diffx 400 gives velX 800.
			float length = FloatMath.sqrt((diffx * diffx) + (diffy * diffy))
					/ moveDuration;
			velX = diffx / length;
			velY = diffy / length;
			break;
		}
		case 3: {
			// 攻击
			int aniId = -1;
			if (planType == 0){
				aniId = BattleSpriteManager.getModelBattleAniID(
						criticalHit ? ModelAniType.CRITICAL_ATTACK : ModelAniType.ATTACK, actor);
				actorAni.setCurrentAnimationID(aniId);
				actorAni.loopCount = 1;
			}else{
				if (planType == 1){
					aniId = BattleSpriteManager.getModelBattleAniID(
							ModelAniType.USE, actor);
					boolean customAni = actorAni.getAnimationByID(actorSkillAttackAniId) != null;
					if (customAni){
						aniId = actorSkillAttackAniId;
					}
					actorAni.setCurrentAnimationID(aniId);
					actorAni.loopCount = 1;
				}
			}
			// Resets the per-attack hit counters before the attack frames are scanned.
			lastFrame = -1;
			frameHits = 0;
			// 计算动作命中时机间隔
			checkFrameCount = actorAni.getCheckFrameInCurAnimation();
			// With no collision frames, update falls back to firing the hit on the last frame.
			if (checkFrameCount <= 0) {
				String logInfo = "AniControlAttack, initStepAttack(), checkFrameCount = 0"
						+ " actorSprite="
						+ actorAni.spriteData.getSpriteId()
						+ " aniID="
						+ aniId;
				Logger.logError();
			}
			break;
		}
		case 4:{
			// 攻击效果
			buildEffects();
			break;
		}
		case 5: {
			// 移到初始位置
			int aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.BACK, actor);
			actorAni.setCurrentAnimationID(aniId);
			
			Point targetInfo = getActorPoint();
			targetX = targetInfo.x;
			targetY = targetInfo.y;
			// Returns along the same line at the same speed, toward the actor's own cell centre.
			velX = -velX;
			velY = -velY;
			break;
		}
		}
	}

	/**
	 * Each axis snaps to its target on its own once passed, and the move is done only when both
	 * have arrived. Example: posX 100, velX 200, elapsec 0.3 gives 160, which snaps to 150.
	 */
	private boolean moveTowardTarget(float elapsec){
		float newposx = posX + velX * elapsec;
		float newposy = posY + velY * elapsec;
		posX = newposx;
		posY = newposy;
		boolean xend = reachedTarget(velX, posX, targetX);
		boolean yend = reachedTarget(velY, posY, targetY);
		if (xend) {
			posX = targetX;
		}
		if (yend) {
			posY = targetY;
		}
		return xend && yend;
	}
	
	
	/**
	 * lastFrame stops a frame from being counted twice when update runs several times on the same
	 * frame index.
	 */
	private int lastFrame = -1;
	private int frameHits = 0;

	/**
	 * Builds one projectile per non-null affect, flying from the actor to that affect's target
	 * unit.
	 */
	private void buildEffects(){
		if (planList == null || battle == null){
			return;
		}
		effects.clear();
		for (Object obj : planList){
			AnimAffect affect = (AnimAffect) obj;
			if (affect == null)continue;
			BattleUnit unit = battle.getModel(affect.target);
			Projectile pro = new Projectile(affect.atkEffSprId, actor, unit);
			effects.add(pro);
		}
	}

	@Override
	public final int update(float elapsec) {
		switch (step) {
		case 0:
			// 结束点，必须加延时
			elapsed += elapsec;
			return elapsed >= 0.3f ? 1 : 0;
		case 1: {
			if (actorAni != null) {
				// The wind-up is over when the sprite status is 4, or when the status is 1 and the
				// sprite is either on its last frame or no longer showing readyAniId.
				boolean endOfFrames = actorAni.getSpriteStatus() == 1
						&& (actorAni.isEndFrameInCurrentAnimation() || actorAni.getCurrentAnimationID() != readyAniId);
				boolean end = actorAni.getSpriteStatus() == 4
						|| endOfFrames;
				if (skillSprite != null){
					end = end && !actor.containsEffect(skillSprite);
				}
				if (end) {
					skillSprite = null;
					if (moveType == 0){
						setStep(3);
					}else{
						setStep(2);
					}
					
				}
			}
			break;
		}
		case 2: {
			actor.setHidden(true);
			if (target != null){
				target.setHidden(false);
			}
			boolean ret = moveTowardTarget(elapsec);
			actorAni.setPosition((int) posX, (int) posY);
			if (ret) {
				setStep(3);
			}
			break;
		}
		case 3: {
			// 攻击
			byte actorStatus = actorAni.getSpriteStatus();
			// Leaves step 3 only after the hit has fired and the attack animation has finished
			// (status 4 or 3, or its last frame).
			boolean getDamageStatus = hitDone && (actorStatus == 4 
													|| actorStatus == 3
													|| actorAni.isEndFrameInCurrentAnimation());
			if (getDamageStatus) {
				if (moveType == 0){
					setStep(0);
				}else{
					setStep(5);
				}
				return 0;
			}
			
			Frame currentFrame = actorAni.getCurrentFrame();
			
			boolean checkedHit = false;
				
				if (currentFrame != null) {
					int curFrameIndex = actorAni.getCurrentFrameIndex();
					if (checkFrameCount <= 0) {
						// 最后一帧通知
						boolean endOfFrames = actorAni.isEndFrameInCurrentAnimation();
						if (endOfFrames && lastFrame != curFrameIndex) {
							checkedHit = true;
							hitDone = true;
							lastFrame = curFrameIndex;
						}
					} else {
						// 指定命中帧
						boolean hasCollision = currentFrame.hasCollisions;
						// Counts distinct collision frames, and the hit fires on the
						// checkFrameCount-th one. Example: with 3 collision frames it fires on the
						// third.
						if (hasCollision && lastFrame != curFrameIndex) {
							lastFrame = curFrameIndex;
							frameHits++;
							if (frameHits == checkFrameCount) {
								hitDone = true;
								checkedHit = true;
							}
						}
					}
				}
			if (checkedHit) {
				// Type 0 applies results at the hit frame and stays in step 3 until the animation
				// ends. Type 1 hands off to projectiles in step 4.
				if (atkColType == 0){
					dispatchPlan();
				}else if (atkColType == 1){
					setStep(4);
				}
			}
			break;
		}
		case 4:{
			
			// finishedEffects is cleared before and after use, so it only holds this tick's
			// arrivals. Removal happens after the loop so effects is not changed while it is being
			// iterated.
			finishedEffects.clear();
			for (Object obj : effects){
				Projectile pro = (Projectile) obj;
				if (pro == null)continue;
				if (pro.moveToTarget()){
					finishedEffects.add(pro);
				}
			}
			for (Object obj : finishedEffects){
				effects.remove(obj);
			}
			finishedEffects.clear();
			// Results are applied only after every projectile has arrived; with no affects, this
			// happens on the first step-4 tick.
			if (effects.size() <= 0){
				dispatchPlan();
				if (moveType == 0){
					setStep(0);
				}else{
					setStep(5);
				}
			}
		}
			break;
		case 5: {
			// 回到原来位置
			boolean ret = moveTowardTarget(elapsec);
			actorAni.setPosition((int) posX, (int) posY);
			if (ret) {
				setStep(0);
			}
			break;
		}
		}
		return 0;
	}

	/**
	 * Static scratch list shared by every AttackControl instance.
	 */
	private static ArrayList finishedEffects = new ArrayList();
	/**
	 * 开始
	 */
	@Override
	public final void start() {
		setStep(1);
	}

	@Override
	public final void draw(Canvas2 g2d) {
		// Draws only the projectiles; the list is filled only in step 4 and is empty at other
		// times.
		for (Object obj : effects){
			Projectile pro = (Projectile) obj;
			if (pro == null)continue;
			pro.draw(g2d);
		}
	}
	/**
	 * True when the hit is delivered by projectiles instead of directly at the hit frame.
	 */
	public final boolean isSkillHit(){
		return atkColType == 1;
	}
	@Override
	public final String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(super.toString());
		stringBuffer.append(" planType=" + planType);
		stringBuffer.append(" moveType=" + moveType);
		stringBuffer.append(" actorSkillReadyAniID=" + actorSkillReadyAniId);
		stringBuffer.append(" actorSkillAttackAniID=" + actorSkillAttackAniId);
		stringBuffer.append(" skillReadySprID=" + skillReadySprId);
		stringBuffer.append(" actorAtkColType=" + atkColType);
		return stringBuffer.toString();
	}
}
