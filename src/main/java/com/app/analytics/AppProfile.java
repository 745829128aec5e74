/*
 * Collects app-level metadata in the constructor and serializes it with toJson for upload
 * payloads. The metadata covers the channel id, app id, package name, version name, display label,
 * install time and an engine-specific SDK type. Values are read once from Tracker, PackageUtils
 * and PrefStore, so each new instance reflects the state at the time it is built.
 */
package com.app.analytics;

import com.app.analytics2.Tracker;

public final class AppProfile {
	private static AppProfile instance = null;
	String appPackageName = "";
	String appVersionName = "";
	String appDisplayName = "";
	boolean isCracked = false;
	long installationTime = 0;
	int purchaseTime = 0;
	String sdkVersion = "2.0.6.29";
	long initTime = 0;
	String partner = "";
	String sdkType = "Android SDK";
	String sequenceNumber = "";

	public AppProfile() {
		this.partner = Tracker.getChannelId();
		this.sequenceNumber = Tracker.getAppId();
		this.appPackageName = PackageUtils.getPackageName(Tracker.getContext());
		// Keep this call before getFirstInstallTime. getVersionName fills the PackageInfo cache
		// that the install-time read uses; without it installationTime comes back as -1.
		this.appVersionName = PackageUtils.getVersionName(Tracker.getContext());
		Tracker.getContext();
		this.initTime = PrefStore.getInitTime();
		Tracker.getContext();
		this.installationTime = PackageUtils.getFirstInstallTime();
		this.appDisplayName = PackageUtils.getAppLabel(Tracker.getContext());
		// engineType picks the reported engine type; any value other than 1, 2 or 3 reports the
		// native SDK.
		switch (Tracker.engineType) {
		case 1:
			this.sdkType = "Android_cocos2d-x_SDK";
			break;
		case 2:
			this.sdkType = "Android_Unity_SDK";
			break;
		case 3:
			this.sdkType = "Android_AIR_SDK";
			break;
		default:
			this.sdkType = "Android_Native_SDK";
		}
	}

	/**
	 * Key order in the output is not fixed, since JsonBuilder keeps values in a HashMap.
	 */
	public final String toJson() {
		JsonBuilder gen = new JsonBuilder()
				.put("sequenceNumber", this.sequenceNumber)
				.put("partner", this.partner)
				.put("appPackageName", this.appPackageName)
				.put("appVersionName", this.appVersionName)
				.put("appDisplayName", this.appDisplayName)
				.put("isCracked", this.isCracked)
				.put("installationTime", this.installationTime)
				.put("purchaseTime", this.purchaseTime)
				.put("sdkVersion", this.sdkVersion)
				.put("sdkType", this.sdkType);

		instance = this;
		return gen.toJsonString();
	}
}
