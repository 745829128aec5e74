/*
 * Click handler that hides the soft keyboard, then, for a non-null view, dispatches event 1 and
 * tells its TabbedGameView to reload its content.
 */
package com.garladex.dialog;

import android.view.View;

import app.core.GameThread;
import app.util.Logger;
import app.engine.util.InputHelper;
import com.garladex.bgm.EventDispatcher;

final class DismissClickListener implements View.OnClickListener {
	final TabbedGameView tabbedGameView;

	DismissClickListener(TabbedGameView tabbedGameView) {
		this.tabbedGameView = tabbedGameView;
	}

	@Override
	public final void onClick(final View view)
	{
		// The keyboard is hidden before the null check, so it closes even when the click is
		// ignored.
		InputHelper.hideKeyboard(GameThread.activity);
		if ( view == null )
		{
			Logger.logDebug();
			return;
		}

		EventDispatcher.getInstance().dispatch(1);
		this.tabbedGameView.reloadContent();
	}
}
