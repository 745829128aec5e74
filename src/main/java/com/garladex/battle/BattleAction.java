/*
 * Lists the kinds of battle command, from NONE through CATCH_PET.
 */
package com.garladex.battle;

public enum BattleAction {
	NONE, ATTACK, SKILL, DEFEND, ESCAPE, ITEM, CATCH_PET
}
