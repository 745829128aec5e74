/*
 * Forwards the dialog's decision to the panel's static request sender, so both confirm and decline
 * produce a request with the matching flag. A null item is only logged.
 */
package com.garladex.ui.improve;

import app.util.Logger;

import empire.common.data.PlayerItem;

final class ImproveResultListener implements ImproveListener {
    
	final ItemImprovePanel panel;
	
	ImproveResultListener(ItemImprovePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onImprove(PlayerItem item, boolean doImprove) {
    	if(item == null) {
    		Logger.logDebug();
    	} else {
    		panel.sendImproveRequest(item, doImprove);
    	}
	}}
