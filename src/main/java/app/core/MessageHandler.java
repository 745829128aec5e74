/*
 * Carries out the view requests that GameLayout posts, keyed by message.what, on the thread the
 * handler is bound to; an unknown code is ignored and a missing view is logged.
 */
package app.core;

import app.util.Logger;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	final GameLayout layout;

	MessageHandler(GameLayout gameLayout) {
		this.layout = gameLayout;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message == null)
			return;

		switch (message.what) {
		case 1: { // show view
			GameView newView = (GameView) message.obj;
			if (newView == null) {
				Logger.logError();
				break;
			}
			this.layout.addView(newView);

			break;
		}
		case 2: { // hide view
			GameView oldView = (GameView) message.obj;
			if (oldView == null) {
				Logger.logError();
				break;
			}
			this.layout.removeView(oldView);

			break;
		}
		case 5: { // swap views
			GameView[] array = (GameView[]) message.obj;
			if (array == null) {
				Logger.logError();
				break;
			}

			int length = array.length;
			if (length != 2) {
				Logger.logError();
				break;
			}

			// The old view leaves the layout and is released before the new one is added; a null
			// old view skips straight to the add.
			GameView oldView = array[0];
			if (oldView != null) {
				this.layout.removeView(oldView);
				oldView.release();

				System.gc();
			}

			this.layout.addView(array[1]);
			// keep the top view above the new view
			if (this.layout.topView != null) {
				this.layout.topView.bringToFront();
			}

			break;
		}
		case 3: { // deliver to the current view

			// The target is the view that is current when the message is handled, which can differ
			// from the one that was current when it was posted.
			GameThread gameEngine = GameThread.getInstance();

			GameView gameView = gameEngine.getCurrentView();
			if (gameView == null) {
				Logger.logError();

				break;
			}

			gameView.dispatchMessage(message.arg1, message.obj);

			break;
		}
		case 4: { // bring to front
			GameView front = (GameView) message.obj;
			if (front == null) {
				Logger.logError();

				break;
			}

			front.bringToFront();
			break;
		}
		case 8: { // set top view
			GameView topView = (GameView) message.obj;
			// topView could be null
			this.layout.topView = topView;
			// The field is stored even when null, which clears the top view; a non-null one is
			// added and raised, and each later swap raises it again.
			if (this.layout.topView != null) {
				// add to end of list
				this.layout.addView(this.layout.topView);

				this.layout.topView.bringToFront();
			}
			break;
		}
		}
	}
}
