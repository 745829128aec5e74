/*
 * Maps a tapped tab button back to its position by matching its view id against TabBar's tabIds
 * and selects that position. It then forwards the raw view id, not the position, to the registered
 * OnTabSelectedListener.
 */
package com.garladex.r.popup;

import android.view.View;

import app.ui.text.StateImageButton;

final class TabClickListener implements View.OnClickListener {
	final TabBar owner;

	TabClickListener(TabBar tabBar) {
		owner = tabBar;
	}

	@Override
	public final void onClick(View v) {
		StateImageButton btn = (StateImageButton) v;
		int index = -1;
		if (null != btn) {
			// an id matching no tab falls back to the first tab
			index = 0;
			final int targetId = btn.getId();
			for (int i = 0; i < owner.tabIds.length; ++i) {
				if (owner.tabIds[i] == targetId) {
					index = i;
					break;
				}
			}
		}
		owner.setSelectedIndex(index);
		
		if (null != owner.listener) {
			owner.listener.onTabSelected(v.getId());
		}
	}
}
