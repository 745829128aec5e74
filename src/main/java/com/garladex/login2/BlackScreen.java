/*
 * A screen panel that only paints its background black; it ignores unhandled messages, draws
 * nothing and has nothing to release.
 */
package com.garladex.login2;

import android.content.Context;
import android.graphics.Color;

import app.config.Canvas2;

import com.garladex.base.PanelContainer;

public final class BlackScreen extends PanelContainer {
	public BlackScreen( Context c ) {
		super( c );
		this.setBackgroundColor( Color.BLACK );
	}
	@Override
	public final void onUnhandledMessage( int msgCode, Object data ) {}
	@Override
	public final void render( Canvas2 canvas ) {}
	@Override
	public final void release() {}
}
