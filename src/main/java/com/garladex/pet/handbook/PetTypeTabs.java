/*
 * Tab bar for the handbook filter, built either for pet types (type 1) or for races (any other
 * byte) from the matching name, icon and value tables.
 */
package com.garladex.pet.handbook;

import android.content.Context;

import com.garladex.r.popup.TabBar;

public final class PetTypeTabs extends TabBar {

	public static final String[] typeNames = { "全部", "无机", "植物", "野兽", "史莱姆", };

	/**
	 * Two resource ids per tab, in the same order as typeNames.
	 */
	public static final int[][] typeIcons = { { 2130838181, 2130838182 }, { 2130838163, 2130838164 },
			{ 2130838165, 2130838166 }, { 2130838167, 2130838168 },
			{ 2130838169, 2130838170 }, };

	public static final int[] typeValues = { 0, 1, 2, 3, 4 };

	public static final String[] raceNames = { "龙族", "亡灵", "昆虫", "恶魔", "海洋", };

	public static final int[][] raceIcons = { { 2130838171, 2130838172 }, { 2130838173,
			2130838174 }, { 2130838175, 2130838176 },
			{ 2130838177, 2130838178 }, { 2130838179, 2130838180 }, };

	/**
	 * Kept apart from typeValues so that a selected value tells which bar it came from.
	 */
	public static final int[] raceValues = { 5, 6, 7, 8, 9 };

	public PetTypeTabs(Context context, byte type) {
		super(context, type == 1 ? typeIcons : raceIcons, type == 1 ? typeNames : raceNames, type == 1 ? typeValues
				: raceValues);
	}
}
