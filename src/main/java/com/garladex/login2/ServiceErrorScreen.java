/*
 * Full-screen MenuGridView with a fixed title and no data, whose createButton() returns a new
 * RegionMenuPanel each time and ignores size and tag.
 */
package com.garladex.login2;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;

public final class ServiceErrorScreen extends MenuGridView {
	public ServiceErrorScreen( Context ctx ) {
		super( ctx, null, PanelSize.FULLSCREEN_FULL, null, "\u6e38\u620f\u670d\u52a1\u672a\u542f\u52a8" );
	}

	@Override
	protected final InfoPanel createButton( PanelSize size, Object tag ) {
		return new RegionMenuPanel( this.getContext() );
	}
}
