/*
 * Six access tiers that FeatureGate derives from map, guides and player level.
 */
package com.garladex.r.ad.actionmenu;

public enum FeatureLevel {
	LEVEL_1,
	LEVEL_2,
	LEVEL_3,
	LEVEL_4,
	LEVEL_5,
	LEVEL_MAX,
}
