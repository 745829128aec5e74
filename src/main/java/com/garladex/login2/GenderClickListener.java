/*
 * Click handler for the gender view: it dispatches event 2, flips the gender, which redraws both
 * figures, then tells the registered GenderListener the new value.
 */
package com.garladex.login2;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class GenderClickListener implements View.OnClickListener {
	final GenderSelectView view;

	GenderClickListener( GenderSelectView view ) {
		this.view = view;
	}

	@Override
	public final void onClick( View v ) {
		EventDispatcher.getInstance().dispatch( 2 );
		this.view.toggleGender();
		this.view.notifyChange();
	}
}
