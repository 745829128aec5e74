/*
 * Root Android layout that holds the game's drawing surface and the stage views. The constructor
 * picks an OpenGL or a Canvas surface from GameThread.renderer, so the renderer must exist first,
 * which GameThread.initialize ensures. View changes requested from the game thread are not applied
 * directly. Each method wraps its request in a Message with a code (1 show, 2 hide, 3 deliver, 5
 * swap, 8 top) and posts it to MessageHandler, which carries it out on the thread the handler is
 * bound to.
 */
package app.core;

import app.config.Canvas2;
import app.render.DefaultGLSurfaceView;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ViewFactory;

import com.garladex.R;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

public final class GameLayout extends AbsoluteLayout {
	public static LayoutParams layoutParams = null;

	// GameSurfaceView, supports Canvas
	private GameSurfaceView surfaceView;

	// DefaultGLSurfaceView, supports OpenGL
	private DefaultGLSurfaceView glSurface;

	/**
	 * Created with no Looper argument, so the handler is bound to the thread that constructs this
	 * layout, and the view tree is changed on that thread.
	 */
	public Handler handler = new MessageHandler(this);

	GameView topView; // game view which is on top, inside this layout

	public GameLayout(Context context) {
		super(context);

		Canvas2 renderer = GameThread.renderer;
		// Without a renderer no surface is added to the layout.
		if (renderer == null) {
			Logger.logError();
			return;
		}

		layoutParams = new LayoutParams(ScreenInfo.screenWidth,
				ScreenInfo.screenHeight, 0, 0);

		if (renderer.usesOpenGL()) {
			this.glSurface = new DefaultGLSurfaceView(context);
			this.addView(this.glSurface);
		} else if (renderer.usesCanvas()) {
			this.surfaceView = new GameSurfaceView(context);
			this.addView(this.surfaceView);
		}

		ViewFactory.addImage(this, R.drawable.evo2, 480, 800, 0, 0);
	}
	
	public final SurfaceView getActiveSurface() {
		return GameThread.renderer.usesOpenGL() ? this.glSurface
				: this.surfaceView;
	}

	public final void sendToView(int id, Object o) {
		Message message = Message.obtain();
		message.what = 3; // deliver to the current view
		message.arg1 = id;
		message.obj = o;
		this.handler.sendMessage(message);
	}

	public final void showView(GameView view) {
		if (view != null) {
			Message message = Message.obtain();
			message.what = 1; // show view
			message.obj = view;
			this.handler.sendMessage(message);
		}
	}

	public final void swapViews(GameView oldView, GameView newView) {
		if (newView != null) {
			Message message = Message.obtain();
			message.what = 5; // swap views
			// oldView may be null, as for the first stage; the handler then only adds newView.
			GameView[] array = new GameView[2];
			array[0] = oldView;
			array[1] = newView;
			message.obj = array;
			this.handler.sendMessage(message);
		}
	}

	public final void hideView(GameView view) {
		if (view != null) {
			Message message = Message.obtain();
			message.what = 2; // hide view
			message.obj = view;
			this.handler.sendMessage(message);
		}
	}

	/**
	 * Set Top View
	 * @param view
	 */
	public final void setTopView(GameView view) {
		if (view != null) {
			Message message = Message.obtain();
			message.what = 8; // set top view
			message.obj = view;
			this.handler.sendMessage(message);
		}
	}
}
