package com.garladex.r.popup;

/**
 * Called after the bar has already updated its selected tab.
 */
public interface OnTabSelectedListener {
	/**
	 * 
	 * @param id This id has nothing to do with visual index of the tabs.
	 */
	void onTabSelected(int id);
}
