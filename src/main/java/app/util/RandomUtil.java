package app.util;

import empire.common.MathUtil;

/**
 * Number helpers: random values with both ends included, stepping toward a target, angles and
 * download sizes.
 */
public final class RandomUtil {
	public static int randomInRange(int min, int max) {
		return MathUtil.randomInRange(min, max);
	}

	public static int randomInt(int min, int max) {
		return MathUtil.randomInRange(min, max);
	}

	public static int nextInt(int min, int max) {
		return MathUtil.randomInRange(min, max);
	}

	public static int range(int min, int max) {
		return MathUtil.randomInRange(min, max);
	}

	/**
	 * One step from value toward target: half the distance, at least 1, so the target is reached.
	 */
	public static int approach(int value, int target) {
		int d = target - value;
		if (d >= -1 && d <= 1) {
			return target;
		}
		return value + d / 2;
	}

	public static double toRadians(float degrees) {
		return Math.toRadians(degrees);
	}

	/** A byte count in megabytes with two decimals, e.g. 1572864 gives "1.50". */
	public static String formatSize(int bytes) {
		return String.format("%.2f", bytes / 1048576.0f);
	}
}
