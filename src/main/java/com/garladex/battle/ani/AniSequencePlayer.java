/*
 * Steps battle animations in stages. seqList holds queued stages, each a list of AnimBase plans
 * handed to AnimPlanner, and running controls sit in planList or affectList according to their
 * critical flag. playNextSeq is polled: it advances controls, waits until both lists are empty,
 * then starts the next stage or asks the battle for its next group. playAll skips through all
 * stages at once, and refreshSprites puts every unit back in its standing pose.
 */
package com.garladex.battle.ani;

import app.core.GameThread;
import app.sprite.Sprite;
import app.util.Logger;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ai.AniControl;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;
import empire.common.battle.anim.AnimBase;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 * 行动序列播放器
 */
public final class AniSequencePlayer
{
	public ArrayList planList = new ArrayList();

	public ArrayList affectList = new ArrayList();

	public ArrayList seqList = new ArrayList();

	private BattleInfo battle;

	private boolean paused = false;

	private static AniSequencePlayer instance = null;

	/** 
	 * 清除Finish
	 */
	private static void removeFinishedPlans(ArrayList plans)
	{
		if (plans == null || plans.size() == 0)
			return;
		ArrayList removeList = null;
		// All controls share one frame delta. A control updates only once advanceDelay reports
		// that its delay has elapsed, and update returning 1 marks it done.
		float delta = GameThread.getInstance().getDeltaTime();
		for (int i = 0; i < plans.size(); i++)
		{
			AniControl control = (AniControl) plans.get(i);
			if (control == null)
			{
				continue;
			}
			if (control.advanceDelay(delta))
			{
				int status = control.update(delta);
				if (status == 1)
				{
					if (removeList == null)
						removeList = new ArrayList();
					removeList.add(control);
				}
			}
		}
		// Removal happens after the loop so that indices stay valid while iterating.
		if (removeList != null)
		{
			for (int i = 0; i < removeList.size(); i++)
			{
				Object e = removeList.get(i);
				if (e != null)
				{
					plans.remove(e);
				}
			}
		}
	}

	private static String describeAffectList(ArrayList affectList)
	{
		StringBuffer buf = new StringBuffer();
		if (affectList == null)
		{
			buf.append("null");
			return buf.toString();
		}
		buf.append("size=");
		buf.append(affectList.size());
		buf.append("\n");
		Iterator itor = affectList.iterator();
		while (itor.hasNext())
		{
			AniControl ani = (AniControl) itor.next();
			buf.append(ani.toString());
		}
		return buf.toString();
	}

	private static String describeEmpireList(ArrayList empirelist)
	{
		StringBuffer buf = new StringBuffer();
		if (empirelist == null)
		{
			buf.append("null");
			return buf.toString();
		}
		buf.append("  size=");
		buf.append(empirelist.size());
		buf.append("\n");
		Iterator itor = empirelist.iterator();
		while (itor.hasNext())
		{
			AnimBase anim = (AnimBase) itor.next();
			buf.append("  ");
			buf.append(anim.toString());
			buf.append("\n");
		}
		return buf.toString();
	}

	public static AniSequencePlayer getInstance()
	{
		if(instance == null)
		{
			instance = new AniSequencePlayer();
		}
		return instance;
	}

	private void clearLists()
	{
		if (planList != null)
		{
			planList.clear();
		}
		if (affectList != null)
		{
			affectList.clear();
		}
	}

	private String describeSeq()
	{
		StringBuffer buf = new StringBuffer();
		if (seqList == null)
		{
			buf.append("seqList is null");
			return buf.toString();
		}
		buf.append("[seqList]\n");
		buf.append("size=" + seqList.size());
		Iterator itor = seqList.iterator();
		while (itor.hasNext())
		{
			ArrayList seq = (ArrayList) itor.next();
			buf.append("---------------------\n");
			buf.append(describeEmpireList(seq));
		}
		return buf.toString();
	}

	public final void addAni(AniControl control)
	{
		if (control != null)
		{
			if (control.critical)
			{
				planList.add(control);
			}
			else
			{
				affectList.add(control);
			}
		}
	}

	/**
	 * Clears all queued and running work and binds the player to a new battle; until this runs,
	 * playNextSeq does nothing.
	 */
	public final void init(BattleInfo battle)
	{
		this.planList.clear();
		this.affectList.clear();
		this.seqList.clear();
		this.battle = null;
		this.battle = battle;
	}

	/** 
	 * 播放下一阶段动画序列
	 */
	public final boolean playNextSeq()
	{
		// With no battle, or while paused, this reports true without touching any list.
		if (this.battle == null || this.paused)
		{
			return true;
		}
		removeFinishedPlans(this.planList);
		removeFinishedPlans(this.affectList);
		// Any control still running means the stage is not over, so the caller gets false.
		if (this.planList.size() != 0 || this.affectList.size() != 0)
		{
			return false;
		}
		// When no stage is queued, the result comes from the battle's advanceNextGroup. When one
		// is queued, the first stage is removed and started, and the result stays false.
		boolean result = this.seqList == null || this.seqList.size() <= 0;
		if (result)
		{
			result = this.battle.advanceNextGroup();
		}
		else
		{
			ArrayList seq = null;
			if (this.seqList == null)
			{
				seq = null;
			}
			else if (this.seqList.size() == 0)
			{
				seq = null;
			}
			else
			{
				seq = (ArrayList) seqList.get(0);
				this.seqList.remove(0);
			}
			if (seq == null)
			{
				Logger.logError();
			}
			else
			{
				AnimPlanner.getInstance().playAnimPlans(seq);
			}
		}
		return result;
	}

	/** 
	 * 播放动画序列
	 */
	public final void playAll()
	{
		// Each stage's plans are created and then the lists are cleared at once, so no control
		// from them is ever stepped; the queue ends empty.
		this.clearLists();
		if (seqList == null)
		{
			return;
		}
		for (int i = 0; i < seqList.size(); i++)
		{
			ArrayList seq = (ArrayList) seqList.get(i);
			if (seq == null)
			{
				Logger.logError();
				continue;
			}
			AnimPlanner.getInstance().playAnimPlans(seq);
			this.clearLists();
		}
		seqList.clear();
	}

	/**
	 * 更新所有单位图状
	 *
	 */
	public final void refreshSprites()
	{
		if (this.battle == null)
		{
			return;
		}
		// Every unit is set to its home position and standing animation, so basePosition must be
		// set for any unit that has a main sprite.
		for (BattleUnit unit : battle.models)
		{
			if (unit == null)
			{
				continue;
			}
			unit.setHidden(false);
			getInstance();
			boolean visible = true;
			if (unit == null)
			{
				visible = false;
			}
			else
			{
				// A unit is shown only when it is not locked, escaped or dead.
				visible = !unit.isLocked() && !unit.isEscaped() && !unit.isDead();
			}

			if (unit == null)
			{
				continue;
			}
			Sprite sprite = unit.mainSprite;
			if (sprite == null)
			{
				continue;
			}

			sprite.setPosition(unit.basePosition.x, unit.basePosition.y);
			sprite.setCurrentAnimationID(BattleSpriteManager.getModelBattleAniID(ModelAniType.STAND, unit));
			Sprite auxSprite = unit.auxSprite;
			if(visible)
			{
				if(auxSprite != null && auxSprite.isFinish())
				{
					auxSprite.stop();
				}
				sprite.setVisible(true);
				sprite.play();
			}
			else
			{
				// Hidden units stop and vanish; a dead one plays its auxiliary sprite once unless
				// that sprite already shows its last frame.
				sprite.stop();
				sprite.setVisible(false);
				if(unit.isDead() && auxSprite != null && !auxSprite.isEndFrameInCurrentAnimation())
				{
					auxSprite.loopCount = 1;
					auxSprite.play();
				}
			}
			// Pending effects are dropped.
			unit.clearEffects();
		}
	}

	public final ArrayList getSeqList()
	{
		return this.seqList;
	}

	/**
	 * 停止播放动画
	 *
	 */
	public final void pause()
	{
		this.paused = true;
	}

	public final void resume()
	{
		this.paused = false;
	}

	public final boolean isPaused()
	{
		return this.paused;
	}

	/**
	 * Debug dump of both control lists and every queued stage.
	 */
	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("=========Begin============\n");
		buf.append("planList:").append(describeAffectList(planList)).append("=====================\n");
		buf.append("[affectList]:").append(describeAffectList(affectList)).append("=====================\n");
		buf.append(describeSeq()).append("===========End==========\n");
		return buf.toString();
	}
}
