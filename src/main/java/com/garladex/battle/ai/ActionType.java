package com.garladex.battle.ai;

/**
 * Kind of animation a control plays. It is passed to the AniControl constructor and printed by
 * toString.
 */
public enum ActionType
{
	/** 攻击 */
	ATTACK, 
	/** 技能 */
	SKILL, 
	/** 逃跑 */
	ESCAPE, 
	/** 防御 */
	DEFEND, 
	/** 使用道具 */
	USE_ITEM, 
	/** 捕捉宠物 */
	CATCH_PET, 
	/** 改变动画 */
	CHANGE_ANIM, 
	/** 数字效果 */
	NUMBER_EFF, 
	/** 数值条效果 */
	BAR_EFF, 
	/** 小浮窗 */
	TOAST_MSG, 
	/** Buff */
	BUFF, 
	/** 弹出对话框 */
	DIALOG,
	/** 进入战斗*/
	ENTRY,
	/** 自定义动画效果 */
	EFFECT,
	
}
