/*
 * Gathers a snapshot of device, locale, carrier and network details in the constructor and
 * serializes them to JSON with toJson. The location comes from the newest fix among those
 * DeviceInfoCollector returns. Other values come from DeviceUtil, DeviceInfoProvider,
 * NetworkUtils, DeviceInfoBuilder and Build.MANUFACTURER.
 */
package com.app.analytics;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpHost;

import com.app.analytics2.Tracker;

public final class DeviceProfile {
	private static DeviceProfile instance = null;
	public String deviceId = "";
	public String mobileModel = "";
	public int osSdkVersion;
	public String pixel = "";
	public String country = "";
	public String language = "";
	/**
	 * This is only an initial value; the constructor always replaces it with
	 * DeviceInfoProvider.getTimezone().
	 */
	public int timezone = 8;
	public String osVersion = "";
	public String networkOperator = "";
	public String simOperator = "";
	/**
	 * Latitude and longitude stay 0.0 when no location fix is found.
	 */
	public double latitude = 0.0D;
	public double longitude = 0.0D;
	public String manufacture = "";
	public String wap = "";
	public int cid = 0;
	public String carrier = "";
	public String networkType = "";
	public String apnName = "";
	public String apnOperator = "";
	public boolean apnProxy;
	public String tdudid = "";

	public DeviceProfile() {
		Context ctx = Tracker.getContext();
		Location location = null;
		// The returned list must not be null, since it is iterated directly. An empty list leaves
		// location null.
		List locations = DeviceInfoCollector.getLocations(ctx);
		Iterator it = locations.iterator();
		// 取时间最新的位置
		while (it.hasNext()) {
			Location l = (Location) it.next();
			if (location == null) {
				location = l;
			} else {
				// Only a strictly newer fix replaces the current one, so on equal times the first
				// one seen is kept. For example, times 5, 9, 9 keep the first 9.
				if (l.getTime() <= location.getTime())
					continue;
				location = l;
			}
		}
		if (location != null) {
			this.latitude = location.getLatitude();
			this.longitude = location.getLongitude();
		}
		this.deviceId = DeviceUtil.getDeviceId(ctx);
		this.mobileModel = DeviceInfoProvider.getMobileModel();
		this.osSdkVersion = DeviceInfoProvider.getOsSdkVersion();
		this.pixel = DeviceInfoProvider.getPixel(ctx);
		this.country = DeviceInfoProvider.getCountry();
		this.language = DeviceInfoProvider.getLanguage();
		this.timezone = DeviceInfoProvider.getTimezone();
		this.osVersion = DeviceInfoProvider.getOsVersion();
		this.networkOperator = DeviceInfoProvider.getNetworkOperator(ctx);
		this.simOperator = DeviceInfoProvider.getSimOperator(ctx);
		HttpHost proxy = NetworkUtils.getProxy();
		this.manufacture = Build.MANUFACTURER;
		this.wap = NetworkUtils.getWap(ctx);
		this.cid = DeviceInfoProvider.getCid(ctx);
		this.carrier = DeviceInfoProvider.getCarrier(ctx);
		this.networkType = NetworkUtils.getNetworkType(ctx);
		// With no proxy, both APN fields are empty strings. Otherwise both take the proxy's scheme
		// name.
		if (proxy == null) {
			this.apnName = "";
			this.apnOperator = "";
		} else {
			this.apnName = proxy.getSchemeName();
			this.apnOperator = proxy.getSchemeName();
		}
		this.apnProxy = NetworkUtils.isProxy();
		this.tdudid = DeviceInfoBuilder.getDeviceInfo(ctx);
	}

	public final String toJson() {
		// Latitude and longitude are emitted under the short keys lat and lng. Key order follows
		// JsonBuilder's HashMap, not this call order.
		JsonBuilder gen = new JsonBuilder()
				.put("deviceId", this.deviceId)
				.put("mobileModel", this.mobileModel)
				.put("osSdkVersion", this.osSdkVersion)
				.put("pixel", this.pixel)
				.put("country", this.country)
				.put("language", this.language)
				.put("timezone", this.timezone)
				.put("osVersion", this.osVersion)
				.put("networkOperator", this.networkOperator)
				.put("simOperator", this.simOperator)
				.put("lat", this.latitude)
				.put("lng", this.longitude)
				.put("manufacture", this.manufacture)
				.put("wap", this.wap)
				.put("cid", this.cid)
				.put("carrier", this.carrier)
				.put("networkType", this.networkType)
				.put("apnName", this.apnName)
				.put("apnOperator", this.apnOperator)
				.put("apnProxy", this.apnProxy)
				.put("tdudid", this.tdudid);

		instance = this;
		return gen.toJsonString();
	}
}
