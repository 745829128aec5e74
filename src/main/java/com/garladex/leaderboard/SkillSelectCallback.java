package com.garladex.leaderboard;

import empire.common.data.ModelSkill;

// callback when a skill is chosen in the picker
public interface SkillSelectCallback {

	/**
	 * type is the picker dialog's id; slot is the chosen skill.
	 */
	void onSkillSelected(int type, ModelSkill slot);

}
