/*
 * Base for the views a Stage shows. The game thread calls render each frame, and Stage.process
 * calls reset. MessageHandler calls release when the view is swapped out and routes posted
 * messages through dispatchMessage.
 */
package app.core;

import app.config.Canvas2;

import android.content.Context;
import android.widget.AbsoluteLayout;

public abstract class GameView extends AbsoluteLayout {

	public LayoutParams layoutParams = null;

	public GameView(Context context) {
		super(context);
	}

	public abstract void reset();

	public abstract void release();

	public abstract void render(Canvas2 renderer);

	public boolean onMessage(int message, Object arg) {
		return false;
	}

	public void onUnhandledMessage(int message, Object arg) {
	}

	// messages not consumed by onMessage fall through to onUnhandledMessage
	public final void dispatchMessage(int message, Object arg) {
		if (!this.onMessage(message, arg)) {
			this.onUnhandledMessage(message, arg);
		}
	}
}
