/*
 * Callback that receives the item to improve and whether the improvement should go ahead.
 */
package com.garladex.ui.improve;

import empire.common.data.PlayerItem;

public interface ImproveListener {
	public void onImprove(PlayerItem item, boolean doImprove);
}
