/*
 * Builds the animation controls that the sequence player runs. Every helper sets critical to false
 * except createPlanAni, and AniSequencePlayer.addAni uses that flag to put plan controls in
 * planList and all others in affectList. The getInstance singleton holds no state; the effect
 * dispatcher calls the static helpers through it.
 */
package com.garladex.battle.ani;

import app.util.Logger;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.ai.ActionType;
import com.garladex.battle.ai.AniControl;
import com.garladex.battle.ai.AniControlDefend;
import com.garladex.battle.ai.AniControlDialog;
import com.garladex.battle.ai.AniControlEntry;
import com.garladex.battle.ai.AniControlEscape;
import com.garladex.battle.ai.AniControlNumber;
import com.garladex.battle.ai.AniControlPlayerAnimation;
import com.garladex.battle.ai.AniControlToast;
import com.garladex.battle.ai.AniControlUseItem;
import com.garladex.battle.ai.AttackControl;
import com.garladex.battle.ai.BarEffectControl;
import com.garladex.battle.ai.CatchPetControl;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;
import empire.common.battle.anim.AnimBase;
import empire.common.battle.anim.AnimPlan;

public final class AniControlFactory
{
	private static AniControlFactory instance = null;

	public static AniControl createBasicAni(BattleInfo battle, byte target)
	{
		AniControlEntry result = new AniControlEntry(battle, target);
		result.critical = false;
		return result;
	}

	public static AniControl createDamageAni(BattleInfo battle, byte target, int hp, int maxHp, int change, byte barType)
	{
		BarEffectControl result = new BarEffectControl(battle, hp, maxHp, change, target, barType);
		result.critical = false;
		return result;
	}

	public static AniControl createTextAni(BattleInfo battle, byte target, int changeValue, boolean isAttack)
	{
		return createFlaggedTextAni(battle, target, changeValue, isAttack, false);
	}

	/**
	 * The change value is shown as a number; isMp marks it as an mp number, and createTextAni
	 * always passes false.
	 */
	public static AniControl createFlaggedTextAni(BattleInfo battle, byte target, int changeValue, boolean isAttack, boolean isMp)
	{
		AniControlNumber result = new AniControlNumber(battle, target, changeValue, isAttack);
		result.critical = false;
		result.mp = isMp;
		return result;
	}

	public static AniControl createModelAni(BattleInfo battle, byte target, ModelAniType aniType)
	{
		AniControlPlayerAnimation result = new AniControlPlayerAnimation(battle, target, aniType);
		result.critical = false;
		return result;
	}

	/**
	 * Plays playOnce and then loop, passing nextStatus on; the effect dispatcher passes 0, 1 or 2
	 * for unchanged, killed or revived.
	 */
	public static AniControl createModelAniPair(BattleInfo battle, byte target, ModelAniType playOnce, ModelAniType loop, byte nextStatus)
	{
		AniControlPlayerAnimation result = new AniControlPlayerAnimation(battle, target, playOnce, loop, nextStatus);
		result.critical = false;
		return result;
	}

	public static AniControl createNamedAni(BattleInfo battle, byte target, String actorName)
	{
		AniControlDialog result = new AniControlDialog(battle, target, actorName);
		result.critical = false;
		return result;
	}

	/**
	 * Returns null for null or non-plan input. Plan types map as 0 attack, 1 skill, 2 use item, 3
	 * defend, 4 escape and 5 catch; any other value is logged and yields null.
	 */
	public static AniControl createPlanAni(BattleInfo battle, AnimBase anim)
	{
		AniControl result = null;
		if (anim == null || !(anim instanceof AnimPlan))
		{
			return result;
		}
		AnimPlan plan = (AnimPlan) anim;
		if (plan != null)
		{
			switch (plan.planType)
			{
				case 0:
					result = new AttackControl(battle, plan, ActionType.ATTACK);
					break;
				case 1:
					result = new AttackControl(battle, plan, ActionType.SKILL);
					break;
				case 3:
					result = new AniControlDefend(battle, plan);
					break;
				case 2:
					result = new AniControlUseItem(battle, plan);
					break;
				case 4:
					result = new AniControlEscape(battle, plan);
					break;
				case 5:
					result = new CatchPetControl(battle, plan);
					break;
			}
			if(result == null)
			{
				String msg = "createPlanAniControl, unknown planType=" + plan.planType;
				Logger.logError();
			}
			else
			{
				// Plan controls are critical and carry the plan's dialog as their actor name.
				result.critical = true;
				result.actorName = plan.dialog;
			}
		}
		return result;
	}

	/**
	 * A toast control for a line of speech; it is non-critical, so it goes to affectList.
	 */
	public static AniControl createSpeechAni(BattleInfo battle, String speech)
	{
		AniControl result = new AniControlToast(battle, speech);
		result.critical = false;
		return result;
	}

	public static AniControlFactory getInstance()
	{
		if(instance == null)
		{
			instance = new AniControlFactory();
		}
		return instance;
	}
}
