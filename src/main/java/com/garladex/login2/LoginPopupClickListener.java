/*
 * Handles LoginPopup's button (id 0): it resets RegionManager and saves GameDataStore, then closes
 * the enclosing BaseDialog and requests action 205.
 */
package com.garladex.login2;

import android.view.View;

import app.core.ActionPool;

import com.garladex.base.PanelContainer;
import com.garladex.login.RegionManager;
import com.garladex.ui.GameDataStore;
import com.garladex.dialog.BaseDialog;

final class LoginPopupClickListener implements View.OnClickListener {
	final LoginPopup popup;

	LoginPopupClickListener( LoginPopup popup ) {
		this.popup = popup;
	}

	@Override
	public final void onClick( View view ) {
		switch ( view.getId() ) {
			case 0:
				RegionManager.getInstance().reset();
				GameDataStore.save();
				PanelContainer parentPanel = this.popup.getParentPanel();
				// Without a BaseDialog parent nothing closes and no action is requested, though
				// the reset and save have already run.
				if ( parentPanel != null && parentPanel instanceof BaseDialog ) {
					BaseDialog dialog = (BaseDialog) parentPanel;
					dialog.removeFromParent();
					ActionPool.obtain( 205 );
				}
				break;
		}
	}
}
