/*
 * Grid-selection listener for a TabPanel: it hides the soft keyboard, records the chosen grid as
 * owner.selected (which getSelected reads), then notifies the change listener if one is set; a
 * null grid is only logged.
 */
package com.garladex.dialog;

import app.core.GameThread;
import app.engine.util.InputHelper;
import app.util.Logger;

final class TabSelectHandler implements MenuGridViewListener {
	final TabPanel owner;
	TabSelectHandler(TabPanel owner) { this.owner = owner; }
	
	@Override
	public final void onSelected(MenuGridView tab) {
		InputHelper.hideKeyboard(GameThread.activity);
		
        if (tab == null) {
        		Logger.logDebug();
        		return;
        }
        
        owner.selected	= tab;
        if (owner.listener != null)
            owner.listener.onChanged(owner);
    }
}
