package com.garladex.util;

/**
 * Possible check results
 */
public enum CheckResult {
	/**
	 * Reordering these constants changes ordinal() and the order of values().
	 */
	OK,
	/** Not enough HP */
	NOT_ENOUGH_HP,
	/** Not enough MP */
	NOT_ENOUGH_MP,
	WRONG_WEAPON,
	/** There is an error */
	ERROR,
	SELECT
}
