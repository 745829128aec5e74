/*
 * Modes for SkillButton. Only PLAYER_LEARN, PET_BATTLE_USE and PLAYER_BATTLE_USE change how it
 * displays.
 */
package com.garladex.r.popup.button;

public enum SkillButtonMode {
	PLAYER_BATTLE_USE, PLAYER_INFO, PET_BATTLE_USE, PET_INFO, PLAYER_LEARN, SELECTED_SKILL
}
