/*
 * Reports whether Wi-Fi is connected or connecting, by asking the ConnectivityManager of
 * GameThread.activity.
 */
package com.garladex.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.GameThread;

/**
 * 网络辅助类
 */
public final class NetworkUtil 
{

	/**
	 * WiFi是否已连接或正在连接
	 * @return
	 */
	public static boolean isNetworkConnected() 
	{
		// GameThread.activity must be set before this is called.
		ConnectivityManager cm = (ConnectivityManager) GameThread.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) 
		{
			return false;
		} 
		else 
		{
			// Only the Wi-Fi network is checked, so a device on mobile data alone gives false.
			NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (ni == null) 
			{
				return false;
			} 
			else 
			{
				NetworkInfo.State state = ni.getState();
				// CONNECTING counts as connected, so this can be true before traffic can flow.
				return (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
			}
		}
	}
}
