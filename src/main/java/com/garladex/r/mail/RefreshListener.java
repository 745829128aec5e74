/*
 * Callback that PullDownListView invokes when its footer starts a load.
 */
package com.garladex.r.mail;

public interface RefreshListener {
	void onRefresh();
}
