/*
 * Plays a pet-catch attempt. The plan must be of type 5, and the actor and target must both be
 * found, or the control ends at once. start() plays the actor's USE animation (step 1). It then
 * flies a catch sprite from actor to target as a Projectile (step 2), and plays that same sprite's
 * result animation at the landing point (step 3). On the first collision frame of a success
 * (planId 1), the target is reset and hidden. Once the sprite has stopped, a toast is shown if the
 * actor is the player's unit, and update reports the control finished on the next tick.
 */
package com.garladex.battle.ai;

import app.sprite.Frame;
import app.sprite.Sprite;
import app.util.Logger;

import android.graphics.Point;

import app.config.Canvas2;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ani.Projectile;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;
import com.garladex.ui.Dialogs;
import empire.common.battle.anim.AnimPlan;

public final class CatchPetControl extends AniControl
{
	private boolean effectTriggered = false;
	private int readyAniId = -1;
	private Projectile catchEffect = null;
	private Sprite petSprite = null;
	
	public CatchPetControl(BattleInfo battle, AnimPlan plan)
	{
		super(battle, ActionType.CATCH_PET);
		// Plan type 5 is the catch plan; any other type returns -2 and the control ends.
		int ret1 = setPlanBaseData(plan, 5);
		if (ret1 < 0)
		{
			String logInfo = "AniControlCatchPet, setPlanBaseData wrong, ret=" + ret1;
			Logger.logError();
			setStep(0);
			return;
		}
		int ret2 = setActorData();
		if (ret2 < 0)
		{
			String logInfo = "AniControlCatchPet, setActorData wrong, ret=" + ret2;
			Logger.logError();
			setStep(0);
			return;
		}
		int ret3 = setTargetData();
		if (ret3 < 0)
		{
			String logInfo = "AniControlCatchPet, setTargetData wrong, ret=" + ret3;
			Logger.logError();
			setStep(0);
			return;
		}
	}
	
	private void setStep(int s)
	{
		step = s;
		switch (s)
		{
			case 0:
			{
				int aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.STAND, actor);
				actorAni.setCurrentAnimationID(aniId);
				break;
			}
			case 1:
			{
				// 发起抓
				int aniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.USE, actor);
				actorAni.setCurrentAnimationID(aniId);
				actorAni.loopCount = 1;
				// Stored so step 1 can tell that the sprite has left the USE animation.
				readyAniId = aniId;
				break;
			}
			case 2:
			{
				// 抓的过程
				if (battle != null)
				{
					// The same sprite is the projectile image in step 2 and the result animation
					// in step 3.
					petSprite = BattleSpriteManager.createCatchPetSprite();
					if (petSprite == null)
					{
						Logger.logError();
						setStep(0);
						return;
					}
					catchEffect = new Projectile(petSprite, actor, target);
					if (catchEffect == null)
					{
						Logger.logError();
						setStep(0);
						return;
					}
				}
				break;
			}
			case 3:
			{
				// Uses the projectile's landing point if there is one, otherwise the target's cell
				// centre.
				Point pos = getTargetPoint();
				int posx = pos.x;
				int posy = pos.y;
				if (catchEffect != null)
				{
					posx = catchEffect.targetX;
					posy = catchEffect.targetY;
				}
				catchEffect = null;
				if (petSprite == null)
				{
					break;
				}
				// planId 1 plays animation index 1, the success path that also hides the target;
				// any other status plays index 2.
				int aniIndex = (planId == 1) ? 1 : 2;
				petSprite.setCurrentAnimationIndex(aniIndex);
				petSprite.setPosition(posx, posy);
				petSprite.loopCount = 1;
				// Plays once and stops, so update can wait on isStop() to end step 3.
				petSprite.stopAniWhenFinish = true;
				break;
			}
		}
	}
	
	@Override
	public final int update(float elapsec)
	{
		switch (step)
		{
			case 0:
				// Unlike AttackControl, there is no hold here: step 0 reports finished at once.
				return 1;
			case 1:
			{
				if (actorAni == null)
				{
					Logger.logError();
					break;
				}
				boolean endOfFrames = (actorAni.getSpriteStatus() == 1)
						&& (actorAni.isEndFrameInCurrentAnimation() || actorAni.getCurrentAnimationID() != readyAniId);
				// Same end test as AttackControl's wind-up: status 4, or status 1 with the last
				// frame reached or the animation switched away.
				boolean end = (actorAni.getSpriteStatus() == 4) || endOfFrames;
				if (end)
				{
					setStep(2);
				}
				break;
			}
			case 2:
			{
				boolean ret = false;
				if (catchEffect != null)
				{
					ret = catchEffect.moveToTarget();
				}
				if (ret)
				{
					setStep(3);
				}
				break;
			}
			case 3:
			{
				if (petSprite != null)
				{
					// This control advances the pet sprite itself, and draw() renders it during
					// step 3.
					petSprite.update(elapsec);
				}
				boolean checkedHit = false;
				if (petSprite != null)
				{
					Frame currentFrame = petSprite.getCurrentFrame();
					if (currentFrame != null)
					{
						if (currentFrame.hasCollisions)
						{
							checkedHit = true;
						}
					}
				}
				// effectTriggered makes sure the target is reset and hidden only once, even if
				// several frames have collisions.
				if (checkedHit && !effectTriggered)
				{
					if (planId == 1)
					{
						target.reset();
						targetAni.stop();
						targetAni.setVisible(false);
					}
					effectTriggered = true;
				}
				// Also requires effectTriggered, so the result animation needs a collision frame
				// for this step to end.
				if (petSprite.isStop() && effectTriggered)
				{
					BattleUnit actor = getActor();
					BattleUnit player = battle.playerModel;
					// Compares slots to check that the acting unit is the player's unit.
					boolean ret = (actor != null && player != null)
							&& (actor.getSlot() == player.getSlot());
					if (ret && planId == 1)
					{
						Dialogs.showToast("捕捉到" + actorName);
					}
					setStep(0);
				}
				break;
			}
		}
		return 0;
	}
	
	@Override
	public final void start()
	{
		setStep(1);
	}
	
	@Override
	public final void draw(Canvas2 g2d)
	{
		// The projectile draws only in flight, because catchEffect is cleared on entering step 3,
		// where the pet sprite takes over.
		if (catchEffect != null)
		{
			catchEffect.draw(g2d);
		}
		if (step == 3)
		{
			if (petSprite != null)
			{
				petSprite.draw(g2d);
			}
		}
	}
}
