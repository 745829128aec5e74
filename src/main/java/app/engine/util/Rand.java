package app.engine.util;

import empire.common.MathUtil;

/**
 * A random whole number from min to max, both included.
 */
public final class Rand {
	public static int get(int min, int max) {
		return MathUtil.randomInRange(min, max);
	}
}
