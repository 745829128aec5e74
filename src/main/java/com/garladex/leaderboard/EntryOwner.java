/*
 * Which side a ranking entry belongs to; RankEntryView styles each side differently.
 */
package com.garladex.leaderboard;

public enum EntryOwner {
	ME,
	ENEMY;
}
