/*
 * Decides which building ids and tiered features are open, based on the current map id, guide
 * progress and the player's stat 1. getLevel turns that state into a FeatureLevel. canUse first
 * applies a per-id minimum level taken from Buildings, then checks the id against the lists
 * allowed for that tier. The remaining predicates just compare the tier. Nothing is cached, so
 * every call reflects the WorldManager and GuideManager state at that moment.
 */
package com.garladex.r.ad.actionmenu;

import app.util.Logger;

import com.garladex.actor.Buildings;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.launch.UpdateGate;

public final class FeatureGate {
	/**
	 * Open at LEVEL_1 and LEVEL_2 and at every higher tier, once canUse's minimum-level check has
	 * passed.
	 */
	public static final int[] basicIds = { 1, 16, 6, 8, 18, 20, 21, 28, 24, 11, 36, 30, 31, 32, 33, 35 };
	/**
	 * Added from LEVEL_3 on; for example, id 2 is refused at LEVEL_2 and accepted at LEVEL_3.
	 */
	public static final int[] extraIds = { 2, 3, 39 };
	/**
	 * Added only at LEVEL_5; LEVEL_MAX does not consult any list and accepts every id.
	 */
	public static final int[] fullIds = { 17, 4, 26, 22, 23, 19, 
	                               101, 
	                               102, 
	                               103, 
	                               104, 
	                               105, 
	                               106, 
	                               107, 
	                               108, 
	                               109, 
	                               29, 9, 10, 11, 12, 13, 14, 15, 5 };
	private static FeatureGate instance = null;

	private FeatureGate() {
	}

	/**
	 * The instance holds no state; every check in this class is static.
	 */
	public static FeatureGate getInstance() {
		if (instance == null) {
			instance = new FeatureGate();
		}
		return instance;
	}
	
	/**
	 * Compares the player's stat 1 against minLevel. With no player loaded the result is false, so
	 * hasLevel(13) is false in that case too.
	 */
	public static boolean hasLevel(int minLevel) {
		final PlayerView player = WorldManager.getInstance().player;
		return player != null && player.getStat(1) >= minLevel;
	}
	
	/**
	 * Linear search. A null array logs an error and yields false, so the id is treated as locked
	 * instead of throwing.
	 */
	private static boolean containsId(int x, int[] xs) {
		boolean ret = false;
		if(xs != null) {
			for (int v : xs) {
				if (x == v) {
					ret = true;
					break;
				}
			}
		} else {
			ret = false;
			Logger.logError();
		}
		return ret;
	}
	
	/**
	 * Guide step 9 counts as soon as it is showing, not only once it is completed.
	 */
	public static boolean hasSpecialUnlock() {
		return GuideManager.getInstance().hasCompleted(9) || GuideManager.getInstance().isShowing(9);
	}
	
	public static boolean canUse(int buildingId) {
		boolean ok;
		WorldManager.getInstance().refresh();
		
		// The value returned by Buildings.toBuildingId serves as a minimum stat-1 level; zero or
		// less means there is no level requirement.
		int requiredLv = Buildings.toBuildingId(buildingId);
		
		if (requiredLv <= 0) {
			ok = true;
		} else {
			final PlayerView player = WorldManager.getInstance().player;
			ok = player != null && player.getStat(1) >= requiredLv;
		}
		
		if (ok) {
			ok = false;
			// Id 25 is in none of the tier lists, so below LEVEL_MAX it opens only through guide
			// step 10. The early return skips the tier switch.
			if (GuideManager.getInstance().hasCompleted(10) || GuideManager.getInstance().isShowing(10)) {
				if(buildingId == 25) {
					ok = true;
					return ok;
				}
			}
			
			final FeatureLevel level = getLevel();
			// The switch covers all six FeatureLevel constants, so ok is always reassigned here.
			switch (level) {
			case LEVEL_2:
			case LEVEL_1:
				ok = containsId(buildingId, basicIds);
				break;
			case LEVEL_3:
			case LEVEL_4:
				ok = containsId(buildingId, basicIds) || containsId(buildingId, extraIds);
				break;
			case LEVEL_5:
				ok = containsId(buildingId, basicIds) || containsId(buildingId, extraIds) || containsId(buildingId, fullIds);
				break;
			case LEVEL_MAX:
				ok = true;
				break;
			}
		}

		return ok;
	}
	
	/**
	 * True for LEVEL_2 and every tier above it.
	 */
	public static boolean isAboveLevelOne() {
		return getLevel() != FeatureLevel.LEVEL_1;
	}
	
	/**
	 * True only for LEVEL_4, LEVEL_5 and LEVEL_MAX.
	 */
	public static boolean isBeyondLevelThree() {
		boolean ret = true;
		final FeatureLevel level = getLevel();
		switch (level) {
		case LEVEL_1:
		case LEVEL_2:
		case LEVEL_3:
			ret = false;
			break;
		}
		return ret;
	}
	
	/**
	 * True only at LEVEL_5 or LEVEL_MAX.
	 */
	public static boolean canUseAdvanced() {
		return isLevelMax() || getLevel() == FeatureLevel.LEVEL_5;
	}
	
	public static boolean canUseAdvancedFull() {
		return isLevelMax() || getLevel() == FeatureLevel.LEVEL_5;
	}
	
	public static boolean canUseAdvancedExtra() {
		return isLevelMax() || getLevel() == FeatureLevel.LEVEL_5;
	}
	
	public static boolean isMaxLevel() {
		return isLevelMax();
	}

	/**
	 * True for LEVEL_3 and every tier above it.
	 */
	public static boolean isAboveLevelTwo() {
		boolean ret = true;
		final FeatureLevel level = getLevel();
		switch (level) {
		case LEVEL_1:
		case LEVEL_2:
			ret = false;
			break;
		}
		return ret;
	}
	
	public static boolean isAboveLevelThree() {
		boolean ret = true;
		final FeatureLevel level = getLevel();
		switch (level) {
		case LEVEL_1:
		case LEVEL_2:
		case LEVEL_3:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * Three fixed map ids each give two adjacent tiers, chosen by a guide step. For example, map
	 * 6000 gives LEVEL_1, or LEVEL_2 once guide step 4 is completed or showing. Any other map id
	 * falls into the last branch.
	 */
	private static FeatureLevel getLevel() {
		FeatureLevel level;
		final long mapId = WorldManager.currentMapId;
		if (mapId == 6000L) {
			level = FeatureLevel.LEVEL_1;
			if (GuideManager.getInstance().hasCompleted(4) || GuideManager.getInstance().isShowing(4)) {
				level = FeatureLevel.LEVEL_2;
			}
		} else if (mapId == 6020L) {
			level = FeatureLevel.LEVEL_2;
			if (GuideManager.getInstance().hasCompleted(6) || GuideManager.getInstance().isShowing(6)) {
				level = FeatureLevel.LEVEL_3;
			}
		} else if (mapId == 6001L) {
			level = FeatureLevel.LEVEL_3;
			if (FeatureGate.hasSpecialUnlock()) {
				level = FeatureLevel.LEVEL_4;
			}
		} else {
			// Example: with stat 1 at 10 and a map UpdateGate does not exclude, the result is
			// LEVEL_5. If the map is excluded it stays LEVEL_4. With stat 1 at 13 or more, it
			// becomes LEVEL_MAX regardless of exclusion.
			level = FeatureLevel.LEVEL_4;
			if (!FeatureGate.hasLevel(13)
					&& !UpdateGate.getInstance().isExcluded(mapId)) {
				level = FeatureLevel.LEVEL_5;
			}
			if (FeatureGate.hasLevel(13)) {
				level = FeatureLevel.LEVEL_MAX;
			}
		}
		return level;
	}
	
	private static boolean isLevelMax() {
		return getLevel() == FeatureLevel.LEVEL_MAX;
	}
}
