/*
 * Handles the ResourceBar action button, id 1. It ignores the tap while the bar is locked;
 * otherwise it locks the bar, shows a toast when UpdateGate excludes the current map, and calls
 * the bar's listener only for an allowed map.
 */
package com.garladex.dialog;

import android.view.View;

import com.garladex.gesture.WorldManager;
import com.garladex.launch.UpdateGate;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

final class ResourceBarClickListener implements View.OnClickListener
{
	final ResourceBar owner;


	ResourceBarClickListener(ResourceBar bar)
	{
		super();
		this.owner = bar;
	}


	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		if (id == 1)
		{
			if (owner.isLocked())
			{
				return;
			}
			
			// Locking comes before the map check, so a tap that only shows the toast still starts
			// the lock.
			ResourceBar.lockClicks(owner);
			UpdateGate.getInstance();
			if(UpdateGate.isExcluded(WorldManager.currentMapId))
			{
				Dialogs.showToast(Descriptions.resourceString(2131100713));
				return;
			}
			
			if(owner.listener != null)
			{
				owner.listener.onAction();
			}
		}
	}
}
