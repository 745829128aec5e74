/*
 * One instance is shared by the gold and silver price inputs of a TradeOfferDialog. After an edit
 * in either field it recolours both, comparing each entered amount with the player's stats 7 and
 * 9.
 */
package com.garladex.r.mail;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import app.util.StringUtil;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

final class PriceWatcher implements TextWatcher {
	
	final TradeOfferDialog owner;

	PriceWatcher(TradeOfferDialog dialog) {
		owner = dialog;
	}

	@Override
	public void afterTextChanged(Editable e) {
    	
    	PlayerView pv = WorldManager.getInstance().player;
    	if(pv!=null){
    		
    		int goldMax = pv.getStat(7);
    		int silverMax = pv.getStat(9);
    		
    		// Empty or non-numeric text parses as 0, so a cleared field goes back to white. A
    		// field turns opaque red only when its amount is strictly above the stat, e.g. 101
    		// against 100.
    		int goldCount = StringUtil.parseIntSafe(owner.goldInput.getText()
    				.toString(), 0);
    		int silverCount = StringUtil.parseIntSafe(owner.silverInput.getText()
    				.toString(), 0);
    		
    		if (goldCount > goldMax) {
    			owner.goldInput.setTextColor(0xFFFF0000);
    		} else {
    			owner.goldInput.setTextColor(Color.WHITE);
    		}
    		
    		
    		if (silverCount > silverMax) {
    			owner.silverInput.setTextColor(0xFFFF0000);
    		} else {
    			owner.silverInput.setTextColor(Color.WHITE);
    		}
    	}
    	
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
