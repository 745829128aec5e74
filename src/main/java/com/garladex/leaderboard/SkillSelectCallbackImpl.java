/*
 * Stores a skill chosen in a picker into LadderData and then refreshes the settings page.
 */
package com.garladex.leaderboard;

import com.garladex.actor.LadderData;
import empire.common.data.ModelSkill;

final class SkillSelectCallbackImpl implements SkillSelectCallback {
	final SkillSettingView page;

	SkillSelectCallbackImpl(SkillSettingView page) {
		super();
		this.page = page;
	}

	// stores the chosen skill in the slot given by the picker id
	@Override
	public void onSkillSelected(int type, ModelSkill slot) {
		final int skillId = slot.skillId;
		LadderData ladder = LadderData.getInstance();
		// Ids 1 and 10-13 write player scores 0-4, and ids 2 and 20-23 write server scores 0-4; id
		// 12, from bar slot 2, calls setScore(3, skillId). Any other id stores nothing, but the
		// page still refreshes.
		switch (type) {
		// player slots
		case 1:
			ladder.setScore(0, skillId);
			break;
		case 10:
			ladder.setScore(1, skillId);
			break;
		case 11:
			ladder.setScore(2, skillId);
			break;
		case 12:
			ladder.setScore(3, skillId);
			break;
		case 13:
			ladder.setScore(4, skillId);
			break;
		// pet slots
		case 2:
			ladder.setServerScore(0, skillId);
			break;
		case 20:
			ladder.setServerScore(1, skillId);
			break;
		case 21:
			ladder.setServerScore(2, skillId);
			break;
		case 22:
			ladder.setServerScore(3, skillId);
			break;
		case 23:
			ladder.setServerScore(4, skillId);
			break;

		default:
			break;
		}

		page.refresh();
	}

}
