/*
 * Canvas drawing surface that registers itself as its holder's callback. It hands the
 * SurfaceHolder to GameThread when the surface is created and sets it to null when the surface is
 * destroyed, and in Canvas mode the game loop locks that holder each frame to draw.
 */
package app.core;

import app.util.Logger;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	SurfaceHolder holder;

	public GameSurfaceView(Context context) {
		super(context);
		Logger.logDebug();
		setFocusable(true);
		holder = this.getHolder();
		holder.addCallback(this);
	}

	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		Logger.logDebug();
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		Logger.logDebug();
		GameThread.getInstance().setSurfaceHolder(this.holder);
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		Logger.logDebug();
		GameThread.getInstance().setSurfaceHolder(null);
	}
}
