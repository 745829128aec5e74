/*
 * The two ExpandablePanel states that ToggleClickListener flips between.
 */
package com.garladex.r.ad.hud;

public enum ExpandState {
	EXPAND,
	COLLAPSE,
}
