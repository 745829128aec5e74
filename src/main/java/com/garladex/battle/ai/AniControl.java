/*
 * Abstract base for battle animation controllers. Subclasses fill in the plan, actor and target
 * through setPlanBaseData, setActorData and setTargetData, then advance a step machine held in the
 * shared step field. Each tick the caller drives advanceDelay; once the delay has run out it calls
 * start() a single time, and from then on update returns 1 when the animation is over. Step 0 is
 * the end state that isFinished checks. dispatchPlan passes the plan's affect list to
 * BattleEffectDispatcher so the results are applied.
 */
package com.garladex.battle.ai;

import android.graphics.Point;

import app.config.Canvas2;
import app.sprite.Sprite;
import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ani.BattleEffectDispatcher;
import com.garladex.battle.ani.BattleHintManager;
import com.garladex.battle.ani.BattleLayout;
import empire.common.battle.anim.AnimPlan;

import java.util.List;

public abstract class AniControl 
{
	public int planId;
	public BattleInfo battle;
	/**
	 * Starts at -1, so isFinished stays false until a subclass sets step 0.
	 */
	protected int step = -1;
	protected boolean started = false;
	protected float elapsed = 0;
	protected int counter = 0;
	protected BattleUnit actor;
	protected BattleUnit target;
	
	protected byte actorPos;
	protected byte targetPos;
	
	
	protected Sprite actorAni;
	protected Sprite targetAni;
	
	public boolean critical;
	
	protected List planList;
	
	protected int planExtra;
	protected int planExtra2;
	
	/**
	 * 输出如下：<br>
	 * 0：成功<br>
	 * -1：plan为null<br>
	 * -2：plan类型不正确
	 */
	protected final int setPlanBaseData(AnimPlan plan, int type){
		if (plan == null){
			return -1;
		}
		if (plan.planType != type){
			return -2;
		}
		// The plan status becomes planId, and subclasses branch on it after loading.
		planId = plan.status;
		actorPos = plan.actor;
		targetPos = plan.target;
		planList = plan.animAffectList;
		return 0;
	}
	
	/**
	 * 返回1表示动画结束
	 */
	public abstract int update(float elapsec);
	
	public abstract void start();
	
	public abstract void draw(Canvas2 g2d);
	
	public ActionType type;
	
	public AniControl(BattleInfo battle, ActionType type){
		this.battle = battle;
		this.type = type;
	}
	/**
	 * 将返回如下错误<br>
	 * 0：成功<br>
	 * -1：没有找到对应的Actor成员<br>
	 * -2：找到了对应的Actor的成员，但是Sprite是null
	 */
	protected final int setActorData(){
		// actorPos must already be set, either by setPlanBaseData or directly by a subclass
		// constructor.
		actor = battle.getModel(actorPos);
		if (actor == null){
			return -1;
		}
		actorAni = actor.mainSprite;
		if (actorAni == null){
			return -2;
		}
		return 0;
	}
	/**
	 * Same return codes as setActorData, but for targetPos.
	 */
	protected final int setTargetData(){
		target = battle.getModel(targetPos);
		if (target == null){
			return -1;
		}
		targetAni = target.mainSprite;
		if (targetAni == null){
			return -2;
		}
		return 0;
	}
	
	/**
	 * 动画开始延迟时间
	 */
	protected float delayTime = -1;
	protected int maxDelay = 10;
	public final void setDelayTime(float delay){
		this.delayTime = delay;
	}
	
	/**
	 * 等待动画延长时间，如果延长时间到时，刚start
	 */
	public final boolean advanceDelay(float elapsec){
		// Example: delay 0.5 with ticks of 0.2 leaves 0.3, 0.1 and -0.1 and returns false each
		// time; the fourth call starts the animation and returns true.
		if (delayTime > 0){
			delayTime -= elapsec;
			return false;
		}else{
			// advanceDelay keeps returning true on every later tick, so this flag makes sure
			// start() runs only once.
			if (!started){
				start();
				started = true;
			}
			return true;
		}
	}
	
	/**
	 * 是否播放完毕
	 */
	public boolean isFinished(){
		return step == 0;
	}
	
	/**
	 * 取得动作拥有者
	 */
	public final BattleUnit getActor(){
		return actor;
	}
	
	/**
	 * 设置出手者名字
	 */
	public String actorName = null;
	public final void showActorName(){
		// A null or empty name adds no hint.
		if (actorName == null || "".equals(actorName)){
			return;
		}
		BattleHintManager battleHintManager = BattleHintManager.getInstance();
		battleHintManager.addTextPlan(battle, actorPos, actorName);
	}
	
	/**
	 * 取得角色的坐标
	 */
	public final Point getActorPoint(){
		return BattleLayout.getInstance().getCellCenter(actorPos);
		
	}
	public final Point getTargetPoint(){
		return BattleLayout.getInstance().getCellCenter(targetPos);
	}
	
	protected final void dispatchPlan(){
		BattleEffectDispatcher dispatcher = BattleEffectDispatcher.getInstance();
		dispatcher.applyResults(battle, this, planList);
	}
	
	protected boolean flashing = false;
	
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("type=" + type);
		stringBuffer.append(" step=" + step);
		stringBuffer.append(" actor=" + actorPos);
		stringBuffer.append(" target=" + targetPos);
		stringBuffer.append(" delayTime=" + delayTime);
		return stringBuffer.toString();
	}
}
