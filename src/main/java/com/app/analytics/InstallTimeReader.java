/*
 * Reads the first-install time from the PackageInfo cached in PackageUtils, and returns -1 if
 * nothing is cached yet.
 */
package com.app.analytics;

final class InstallTimeReader {
	static long getFirstInstallTime() {
		long installTime = -1;
		try {
			installTime = PackageUtils.packageInfo.firstInstallTime;
		} catch (Exception e) {
		}
		return installTime;
	}
}
