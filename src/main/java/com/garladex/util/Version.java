package com.garladex.util;

/**
 * Defines the current game version
 */
public final class Version {
	/**
	 * Gets the current game version
	 * @return The current game version
	 */
	public static String getVersion() {
		// Builds "5.0.0" from its three parts.
		return new StringBuilder().append(5).append(".").append(0).append(".").append(0).toString();
	}
}
