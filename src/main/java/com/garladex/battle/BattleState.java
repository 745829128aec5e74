/*
 * Lists the battle phases; BattleInfo.state holds one, set through setState.
 */
package com.garladex.battle;

public enum BattleState {
	START,
	PLAN,
	PET_PLAN,
	WAIT,
	ANIM,
	WIN, LOSE,
	INIT, NO_CHANGE, TO_WORLD
}
