package com.garladex.r.chat;

/**
 * tab页面变换的监听器.
 * 
 */
public interface TabChangeListener {
	/**
	 * 当前tab页面变换触发的回调时间.
	 * 
	 * @param tabId
	 *            被点击的tab页面的id. 0，主线；1，支线；2，日常.
	 */
	void onTabSelected(int tabId);
}
