/*
 * Callbacks TeamPopup raises for its two buttons and member taps.
 */
package com.garladex.team;

import empire.common.data.Member;

public interface TeamActionListener
{
	/** 离开队伍 */
	void onPrimaryAction();

	void onMemberSelected(Member member);

	void onSecondaryAction();
}
