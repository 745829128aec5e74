/*
 * Joins a constant "2", the MAC address as a decimal number and five other DeviceUtil identifiers
 * into one pipe-separated string.
 */
package com.app.analytics;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceInfoBuilder {
	public static final String getDeviceInfo(Context context) {
		String macAddress = DeviceUtil.getMacAddress(context);
		// 将 MAC 地址转换为十进制数字串
		if (!TextUtils.isEmpty(macAddress)) {
            // Strips the colons and reads the rest as hex, e.g. 00:00:00:00:01:0f gives 271;
            // twelve hex digits fit in a long.
            macAddress = String.valueOf(Long.parseLong(macAddress.replaceAll(":", ""), 16));
        }
		return new StringBuilder("").append("2").append("|").append(macAddress).append("|")
				.append(DeviceUtil.getSerialNumber()).append("|").append(DeviceUtil.getDeviceId(context)).append("|")
				.append(DeviceUtil.getSubscriberId(context)).append("|").append(DeviceUtil.getSimSerialNumber(context)).append("|")
				.append(DeviceUtil.getAndroidId(context)).toString();

	}
}
