package com.garladex.r.ad.hud;

/**
 * Bar type enumeration class
 */
public enum BarType {
	/**
	 * Selects the resources and layouts set in BaseStatusBar's constructor.
	 */
	PLAYER, // player bar
	PET,    // pet bar
}
