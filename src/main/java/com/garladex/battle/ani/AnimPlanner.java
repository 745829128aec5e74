/*
 * Splits incoming battle animation lists into playback groups, then turns each group into queued
 * AniControl animations while applying value changes to the battle model. The static
 * groupAnimPlans appends groups to the AniSequencePlayer sequence list and resumes it. The
 * singleton's playAnimPlans needs setBattleModel first; it walks one group, sending each AnimPlan
 * through handleAnimPlan and each AnimAffect to updateModelValue and BattleEffectDispatcher. The
 * offset and lastPos fields are shared with handleAnimPlan and reset at the start of every
 * playAnimPlans call.
 */
package com.garladex.battle.ani;

import app.util.Logger;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ai.AniControl;

import empire.common.battle.anim.AnimAffect;
import empire.common.battle.anim.AnimBase;
import empire.common.battle.anim.AnimPlan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 该类的作用是将戦斗Anim加入到整个戦斗的Anim播放序列中。
 */
public final class AnimPlanner {
	/** 戦斗model **/
	private BattleInfo model = null;

	/**
	 * Start delay for the next animation or effect in the group being played; type 0 and 1 plans
	 * advance it by 0.75, and repeated hits on one target advance it by 0.5.
	 */
	private float offset = 0.0f;

	/**
	 * Target slot of the previous AnimAffect, or -1 after a reset; each AnimPlan clears it, so
	 * only back-to-back affects on the same target add delay.
	 */
	private byte lastPos = -1;

	private List plans = new ArrayList();


	private static AnimPlanner instance = null;

	public static AnimPlanner getInstance() {
		if (instance == null)
			instance = new AnimPlanner();
		return instance;
	}

	/**
	 * 数值发生变化的戦斗单位更新到model中去。
	 */
	private static void updateModelValue(BattleInfo battle, byte pos, int attr,
			int value) {
		// Returns silently when the battle is null, and logs and returns when no unit sits at pos;
		// otherwise the change reaches the unit's data only if it has any.
		BattleUnit model = null;
		if (battle != null) {
			model = battle.getModel(pos);
			if (model == null) {
				String msg = (new StringBuilder())
						.append("update battleModel value, model is null, pos =")
						.append(pos).toString();
				Logger.logError();
				return;
			}
		} else {
			return;
		}
		// The attribute id is narrowed to short, so ids outside the short range wrap.
		short sAttr = (short) attr;
		if (model.unitData != null)
			model.unitData.applyAttr(sAttr, value);
	}

	/**
	 * 这里将收到的戦斗动画进行分组，并加入到当前播放序列中。
	 * <p/>
	 * 连续的同一侧的AnimPlan放在一组，同一行动者不会在同一组中出现两次；
	 * AnimAffect加入到当前组中，如果当前组中已含有AnimPlan，则新建一组。
	 */
	public static void groupAnimPlans(List animPlanList) {
		AniSequencePlayer player = null;
		if (animPlanList != null) {
			player = AniSequencePlayer.getInstance();
		} else {
			return;
		}
		// get planList in current sequence
		ArrayList aniPlanList = player.getSeqList();
		if (aniPlanList == null) {
			Logger.logError();
		} else if (animPlanList == null) {
			Logger.logError();
		} else {
			// 扫描每个动画，按照单位所在的一侧分组。
			ArrayList anims = null;
			byte lastSide = -1;

			// Trace with P(actor 0, side A), P(actor 1, side A), P(actor 0, side A), an affect,
			// then P(actor 10, side B). The first two share a group, the repeated actor 0 opens a
			// second group, the affect opens a third because the second holds a plan, and the side
			// change opens a fourth. A later side-A plan could still join a group holding only
			// affects.
			for (Iterator iter = animPlanList.iterator(); iter.hasNext();) {
				AnimBase next = null;
				next = (AnimBase) iter.next();
				if (next == null) {
					continue;
				}

				if (next instanceof AnimAffect) {

					// 如果当前组中已含有AnimPlan，则新建一组
					boolean containPlanAnim = false;
					if (anims != null) {
						for (Iterator iterator = anims.iterator(); iterator
								.hasNext();) {
							AnimBase anim = (AnimBase) iterator.next();
							if (anim != null && (anim instanceof AnimPlan)) {
								containPlanAnim = true;
								break;
							}
						}

						if (containPlanAnim) {
							anims = new ArrayList();
							aniPlanList.add(anims);
						}
					} // END if anims != null

					if (anims == null) {
						anims = new ArrayList();
						aniPlanList.add(anims);
					}

					anims.add(next);
					continue;
				}

				if (next instanceof AnimPlan) {
					AnimPlan anim = (AnimPlan) next;
					byte curSide = BattleInfo.getSide(anim.actor);
					if (lastSide == -1) {
						anims = new ArrayList();
						aniPlanList.add(anims);
						lastSide = curSide;
					}
					if (lastSide == curSide
							&& !containsSameTarget((AnimPlan) next, anims)) {
						anims.add(next);
						lastSide = curSide;
					} else {
						anims = new ArrayList();
						aniPlanList.add(anims);
						anims.add(next);
						lastSide = curSide;
					}

					continue;
				} else {
					Logger.logError();
				}

			}
		}

		// Playback resumes whenever the list is non-null, even after a logged error.
		player.resume();
	}


	/**
	 * 防止把同一个单位的动作放到同一个动画组里面
	 */
	private static boolean containsSameTarget(AnimPlan planTarget,
			ArrayList list) {
		boolean same = false;

		if (planTarget == null)
			return false;

		if (list != null) {

			// Compares actors, not targets: returns true as soon as any AnimPlan in the list has
			// the same actor slot; a null plan or a null list gives false.
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				AnimBase next = (AnimBase) iter.next();
				if (next instanceof AnimPlan
						&& planTarget.actor == ((AnimPlan) next).actor)
					return true;
			}

			return same;
		}

		return same;
	}

	public final void setBattleModel(BattleInfo battleInfo) {
		model = battleInfo;
	}	

	/**
	 * 执行数据，播放每个单位的动画，然后对受击单位的数值进行更新。
	 * 
	 * @param planList
	 *            动画计划列表
	 */
	public final void playAnimPlans(ArrayList planList) {

		offset = 0.0f;
		lastPos = -1;
		if (planList == null) {
			return;
		}
		for (Iterator iter = planList.iterator(); iter.hasNext();) {

			AnimBase next = (AnimBase) iter.next();
			if (next instanceof AnimPlan) {
				lastPos = -1;	
				handleAnimPlan((AnimPlan) next);
			}

			// 更新数值
			if (next instanceof AnimAffect) {
				AnimAffect animAffect = (AnimAffect) next;
				if (animAffect == null)
					continue;

				// 更新model 数值
				updateModelValue(model, animAffect.target, animAffect.attrId,
						animAffect.changeValue);

				// Example after a type 0 plan left offset at 0.75: three affects on target 12 get
				// offsets 0.75, 1.25 and 1.75, while alternating targets 12 and 13 would all stay
				// at 0.75.
				if (animAffect.target != lastPos) {
					lastPos = animAffect.target;
				} else
					offset += 0.5;

				BattleEffectDispatcher.getInstance().applyResult(null,
						animAffect, offset); 
			}
			
			 
			// 如果此AnimPlan自带提示信息且行动者是玩家，则播放台词。
			if(next != null && (next instanceof AnimPlan)) {
				if(next.msg != null && !"".equals(next.msg)) {
					if(model!=null) {
						BattleUnit pm = model.playerModel;
						if(pm != null) {
							// Speech is queued right after the plan's own animation, and only when
							// the message is non-empty and the actor is the player's slot.
							if (((AnimPlan)next).actor == pm.getSlot()) {							
								AniControl speechAni = AniControlFactory.getInstance().createSpeechAni(model, next.msg);
								AniSequencePlayer.getInstance().addAni(speechAni);	
							 }
						}
					}
				}
			}
		}
	}


	private void handleAnimPlan(AnimPlan animPlan) {
		if (animPlan == null || model == null)
			return;

		// 根据计划状态预处理单位
		if (model != null && animPlan != null) {

			// For types 4 and 5 with status 1, units are prepared before the animation: type 4
			// starts the actor and type 5 resets the unit at the target slot. Neither runs when
			// the actor slot is empty.
			BattleUnit actor = model.getModel(animPlan.actor);
			if (actor != null)
				switch (animPlan.planType) {
				case 4: {
					if (animPlan.status == 1) {
						actor.start();
					}
					break;
				}
				case 5: {
					if (animPlan.status == 1) {
						BattleUnit issuer = model.getModel(animPlan.target);
						if (issuer != null) {
							issuer.reset();
						}
					}
					break;
				}
					default:
					break;
				}
		}// end do unit prepare

		// calculate changes
		BattleInfo battle = model;
		// Nested affects are written to the model before the animation is created and queued.
		List affectList = animPlan.animAffectList;
		if (affectList != null) {
			for (Iterator iter = affectList.iterator(); iter.hasNext();) {
				AnimAffect affect = (AnimAffect) iter.next();
				updateModelValue(battle, affect.target, affect.attrId,
						affect.changeValue);
			}
		}

		AniControl ani = null;
		AniControlFactory af = AniControlFactory.getInstance();
		AniSequencePlayer player = AniSequencePlayer.getInstance();

		// switch by plan action type
		switch (animPlan.planType) {
		// Types 0 and 1 take the running offset as delay and push it 0.75 further; types 2 to 5
		// get no delay set, and any other type leaves ani null, which is logged below and queues
		// nothing.
		case 0: {

			ani = af.createPlanAni(model, animPlan);
			ani.setDelayTime(offset);
			offset += 0.75F;
		
			break;
		}
		case 1: {
			ani = af.createPlanAni(model, animPlan);
			ani.setDelayTime(offset);
			offset += 0.75F;
		
			break;
		}
		case 2:
			ani = af.createPlanAni(model, animPlan);			
			break;
		case 3:
		case 4:
		case 5:
			ani = af.createPlanAni(model, animPlan);			
			break;
		default:
			break;
		}

		if (ani == null) {
			String msg = (new StringBuilder()).append(
					"handleAnimPlan, addControl, aniControl is null, ")
					.append("plan.planType=").append((int)animPlan.planType).toString();
			Logger.logError();
			return;
		}
		player.addAni(ani);
	}
}
