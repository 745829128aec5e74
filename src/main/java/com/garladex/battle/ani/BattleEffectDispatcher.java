/*
 * Turns each hit or heal result from the battle into on-screen effects. applyResults walks a list
 * of results and staggers repeated results on the same target. applyResult queues number, bar and
 * body animations through AniSequencePlayer, attaches effect sprites to the unit and updates the
 * unit's display hp or sp. Because hp and sp are written back at the end of each call, later
 * results for the same unit start from the updated value.
 */
package com.garladex.battle.ani;

import android.graphics.Point;

import app.sprite.Sprite;
import app.util.Logger;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ai.ActionType;
import com.garladex.battle.ai.AniControl;
import com.garladex.battle.ai.AttackControl;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.EffectType;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;
import empire.common.battle.anim.AnimAffect;

import java.util.List;

public final class BattleEffectDispatcher
{
	private static BattleEffectDispatcher instance = null;

	private BattleInfo battle;

	public static BattleEffectDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new BattleEffectDispatcher();
		}
		return instance;
	}

	private static void dispatchAni(AniControl ani)
	{
		if (ani != null)
		{
			AniSequencePlayer.getInstance().addAni(ani);
		}
	}

	private static void attachSprite(BattleUnit unit, Sprite sprite)
	{
		if (unit != null && sprite != null)
		{
			unit.addEffectOnUnit(sprite);
		}
	}

	private static void attachSpriteAboveHead(BattleUnit unit, Sprite sprite)
	{
		if (unit != null && sprite != null)
		{
			Point pos = BattleLayout.getInstance().getCellCenter(unit.unitData.pos);
			// Places the sprite 80 pixels above the unit's cell centre.
			unit.addEffect(sprite, pos.x, pos.y - 80);
		}
	}

	public final void applyResult(AniControl ani, AnimAffect affect, float seqDelay)
	{
		if (affect == null)
		{
			return;
		}
		if (this.battle == null)
		{
			Logger.logError();
			return;
		}
		BattleUnit unit = battle.getModel(affect.target);
		if (unit == null)
		{
			return;
		}
		// attrId 16 is an hp change and 17 an mp change kept in sp; other ids get only the sprite
		// steps below.
		if (affect.attrId == 16)
		{
			int changeValue = affect.changeValue;
			int targetColSprId = affect.targetColSprId;
			// 攻击的类型：
			boolean dodge = affect.atkHitType == 1;
			// atkHitType 1 is a dodge and 2 a critical; any other value is a normal hit.
			boolean isCritical = affect.atkHitType == 2;
			// 创建控制单元
			AniControlFactory factory = AniControlFactory.getInstance();
			{
				// 产生加血或掉血的数字动画和血条动画
				if (changeValue != 0)
				{
					// The critical flag is passed as the number's attack flag, and the bar
					// animates from the current display hp against maxHp.
					AniControl numAni = factory.createTextAni(this.battle, unit.getSlot(), changeValue, isCritical);
					numAni.setDelayTime(seqDelay);
					dispatchAni(numAni);

					AniControl cutAni = factory.createDamageAni(this.battle, unit.getSlot(), unit.hp, unit.unitData.maxHp, changeValue, (byte) 0);
					cutAni.setDelayTime(seqDelay);
					dispatchAni(cutAni);

				}
				int hp = unit.hp + changeValue; // 目标即将要设备的Hp
				boolean revive = false; //目标是否起死回生
				boolean killed = false; //目标被杀死
				// Only the lower bound is applied; e.g. hp 30 and change -50 give -20, which is
				// clamped to 0, so killed is true and hpStatus is 1.
				if (hp < 0)
				{
					hp = 0;
				}
				killed = unit.hp > 0 && hp <= 0;//是否会被杀死
				revive = unit.hp <= 0 && hp > 0;//是否会被救活
				// 标记目标是被杀死？还是救活了？
				byte hpStatus = 0;
				if (killed)
				{
					hpStatus = 1;
				}
				else if (revive)
				{
					hpStatus = 2;
				}

				if (changeValue > 0)
				{
					// 加血效果
					EffectType hitEffect = EffectType.RECOVER;
					if (revive) ///险死还生
					{
						hitEffect = EffectType.REVIVE; //险死还生的效果
						dispatchAni(factory.createModelAniPair(this.battle, unit.getSlot(), ModelAniType.USE, ModelAniType.STAND, (byte) 2));
					}
					attachSprite(unit, BattleSpriteManager.createBattleEffSprite(hitEffect));
				}
				else if (changeValue <= 0)
				{
					if (isCritical) // 对于暴击
					{
						if (unit != null)
						{
							attachSpriteAboveHead(unit, BattleSpriteManager.createModelTextSprite(1)); //出现Critical Hit特效
							dispatchAni(factory.createModelAniPair(this.battle, unit.getSlot(), ModelAniType.HURT, ModelAniType.STAND, hpStatus)); //播放受伤动作
							// The generic critical spark is skipped when the result brings its own
							// sprite, which is attached further down.
							if (targetColSprId <= 0)
							{
								attachSprite(unit, BattleSpriteManager.createBattleEffSprite(BattleSpriteManager.EffectType.HIT_CRITICAL));
							}
						}
					}
					else if (dodge) // 对于闪避
					{
						if (unit != null)
						{
							attachSpriteAboveHead(unit, BattleSpriteManager.createModelTextSprite(2));
							dispatchAni(factory.createModelAni(this.battle, unit.getSlot(), ModelAniType.FALLBACK)); //播放下闪一下的动作
						}
					}
					else // 普通命中
					{
						if (unit != null)
						{
							dispatchAni(factory.createModelAniPair(this.battle, unit.getSlot(), ModelAniType.HURT, ModelAniType.STAND, hpStatus)); //播放受伤动作
							if (targetColSprId <= 0)
							{
								attachSprite(unit, BattleSpriteManager.createBattleEffSprite(BattleSpriteManager.EffectType.HIT_NORMAL));
							}
						}
					}
				}
				// Written last so that the status checks above compare the old and new hp.
				unit.hp = hp;
			}
		}
		else if (affect.attrId == 17)
		{
			//////////////////////////////////// 处理蓝变化 /////////////////////////////////////
			// 变动值
			int changeValue = affect.changeValue;
			AniControlFactory factory = AniControlFactory.getInstance();
			// 最大值
			int spell = unit.unitData.maxMp;
			// Only a gain shows a number and a bar; a loss just changes the value.
			if (changeValue > 0)
			{
				int startValue = unit.sp;
				// 数字效果
				AniControl numAni = factory.createFlaggedTextAni(this.battle, unit.getSlot(), changeValue, false, true);
				numAni.setDelayTime(seqDelay);
				dispatchAni(numAni);
				AniControl cutAni = factory.createDamageAni(this.battle, unit.getSlot(), startValue, spell, changeValue, (byte) 1);
				cutAni.setDelayTime(seqDelay);
				dispatchAni(cutAni);
			}
			int sp = unit.sp + changeValue; //目标即将要设备的Sp
			// Clamped to 0..maxMp; e.g. sp 40, max 50 and change +20 give 60, stored as 50.
			if (sp < 0)
			{
				sp = 0;
			}
			else if (sp > spell)
			{
				sp = spell;
			}
			unit.sp = sp;
		}
		if (affect.targetColSprId > 0)
		{
			attachSprite(unit, BattleSpriteManager.createSkillSprite(affect.targetColSprId));
		}
		// For an attack or skill control whose isSkillHit is false, the attack's own effect sprite
		// is still shown on the target.
		boolean cond = ani != null;
		if (cond)
		{
			boolean isSkill = ani.type == ActionType.ATTACK || ani.type == ActionType.SKILL;
			cond = isSkill && !((AttackControl) ani).isSkillHit();
		}
		if (cond)
		{
			attachSprite(unit, BattleSpriteManager.createSkillSprite(affect.atkEffSprId));
		}
	}

	public final void setBattle(BattleInfo battle)
	{
		this.battle = battle;
	}

	public final void applyResults(BattleInfo battle, AniControl control, List list)
	{
		if (list != null)
		{
			this.battle = battle;
			// The delay grows by 0.2 s for each result that repeats the previous target and never
			// resets; targets A, A, B, B get 0, 0.2, 0.2 and 0.4.
			float seqDelay = 0.0F;
			byte lastTarget = -1;
			for (AnimAffect affect :(List<AnimAffect>)list)
			{
				if (affect.target != lastTarget)
				{
					lastTarget = affect.target;
				}
				else
				{
					seqDelay += 0.2F;
				}
				applyResult(control, affect, seqDelay);
			}
		}
	}
}
