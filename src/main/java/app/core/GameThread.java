/*
 * Runs the game loop and holds the engine's shared static state: activity, resources, renderer and
 * root layout. initialize must be called first: it sets the screen size and renderer, builds the
 * GameLayout, installs the StageProvider, enters stage 103, starts the loop and shows the layout.
 * Each frame takes at most one Packet from ActionPool, lets the current Stage process it and
 * switches stage when asked. It then draws the stage's view through the Canvas or OpenGL path and
 * sleeps to keep about 33 ms per frame.
 */
package app.core;

import app.config.Canvas2;
import app.config.RenderFactory;
import app.config.RenderMode;
import app.render.DefaultGLSurfaceView;
import app.util.CanvasBlitter;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ScreenLayout;

import com.garladex.gesture.PortalAnimation;
import com.garladex.gesture.PortalState;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.opengles.GL10;

public final class GameThread extends Thread {
	public static Context context = null;

	public static Activity activity = null;
	public static Resources resources = null;

	public final static RenderMode renderMode = RenderMode.OPENGL10;

	public static Canvas2 renderer = null;

	public static GameLayout layout = null;

	protected static GameThread instance = null;

	/**
	 * Volatile because pause and start write it from outside the loop's thread; the loop exits
	 * after the frame in which it turns false.
	 */
	volatile boolean running = true;

	long lastFrameTime = System.currentTimeMillis();

	public float timeScale = 0.0f;

	public long frameCount = 0;

	public long idleTime = 0;

	float deltaTime = 0.0f;

	public SurfaceHolder surfaceHolder = null;

	private Stage currentStage = null;

	protected String[] stageNames = new String[4];

	/**
	 * Set in the frame that changes stage, so the next frame's delta is forced to zero and the
	 * time spent switching stays out of the new stage's first delta.
	 */
	private boolean stageChanged = false;

	// transition
	private boolean transitionPending = false;

	private PortalAnimation transition = null;

	public GameThread() {
	}

	/**
	 * Order matters here. previousStageId and the old view are taken before onExit, and the new
	 * stage gets onEnter and then onResume. The view swap is posted to the layout's handler rather
	 * than done on this thread, and any pending portal transition is dropped.
	 */
	private void changeStage(int stageID) {
		String log = "";
		Stage newStage = StageManager.instance.getStage(stageID);
		if (newStage == null) {
			log = "changeStage, newStage is null, currentStageID="
					+ currentStage.id + "  newStageID=" + stageID;
			Logger.logError();
		} else {
			GameView oldView = null;
			if (currentStage != null) {
				newStage.previousStageId = currentStage.id;
				oldView = currentStage.view;
				currentStage.onExit();
				currentStage = null;
			}

			this.transitionPending = false;

			newStage.onEnter();
			currentStage = newStage;
			currentStage.onResume();

			if(currentStage.view == null){
				Logger.logError();
			}				
			else{				
				GameThread.layout.swapViews(oldView, currentStage.view);
			}			
		}
	}
	
	public static boolean isOpenGL10(){
		return GameThread.renderMode == RenderMode.OPENGL10;
	}

	public static RenderMode getRenderMode() {
		return GameThread.renderMode;
	}

	/**
	 * What the render mode allows: OpenGL draws sprites through render textures, the Canvas draws
	 * each sprite fragment from its own bitmap.
	 */
	public static final class AppConfig {
		public static RenderMode getRenderMode() {
			return GameThread.renderMode;
		}

		public static boolean isRenderTextureSupported() {
			return GameThread.isOpenGL10();
		}

		public static boolean isSplitTextures() {
			return !GameThread.isOpenGL10();
		}
	}

	public static GameThread getInstance() {
		if (instance == null)
			instance = new GameThread();
		return instance;
	}

	/**
	 * Created lazily and stopped at once, so a fresh animation stays idle until beginExit or
	 * beginEnter gives it a state.
	 */
	private PortalAnimation getTransition() {
		if (transition == null) {
			this.transition = new PortalAnimation();
			transition.stop();
		}
		return this.transition;
	}

	public final void dispatchKeyDown(int keyCode, KeyEvent event) {
		GameView currentView = this.getCurrentView();
		if (currentView != null) {
			currentView.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The renderer is created before the GameLayout because the layout's constructor reads
	 * GameThread.renderer to choose a surface.
	 */
	public final void initialize(Activity activity, StageProvider provider) {
		if (activity == null) {
			Logger.logError();

			return;
		}

		this.activity = activity;
		GameThread.context = this.activity;
		GameThread.resources = this.activity.getResources();

		ScreenInfo.initFromActivity(this.activity);

		ScreenLayout.setScreenSize(ScreenInfo.screenWidth,
				ScreenInfo.screenHeight);

		// create renderer
		RenderFactory.setup(); // IMPORTANT
		renderer = RenderFactory.create(renderMode);

		layout = new GameLayout(this.context);

		if (provider == null) {
			Logger.logError();
			return;
		} else {
			StageManager manager = StageManager.getInstance();
			if (manager == null) {
				Logger.logError();
				return;
			}

			manager.setProvider(provider);

			// enter the first stage
			this.changeStage(103);

			// The first stage is entered before start, so the first frame already has a stage to
			// process, provided the provider returned one.
			this.start();

			this.activity.setContentView(layout);
		}

		return;
	}

	public final void dispatchTouch(MotionEvent event) {
		GameView currentView = this.getCurrentView();
		if (currentView != null)
			currentView.onTouchEvent(event);
	}

	public final void setSurfaceHolder(SurfaceHolder holder) {
		this.surfaceHolder = holder;
	}

	public final void pause() {
		this.running = false;
	}

	public final float getDeltaTime() {
		return this.deltaTime;
	}

	public final Stage getCurrentStage() {
		return this.currentStage;
	}

	public final GameView getCurrentView() {
		return this.currentStage == null ? null : this.currentStage.view;
	}

	public final void beginExit() {
		// This flag alone makes the OpenGL path update and draw the transition; changeStage clears
		// it.
		this.transitionPending = true;

		PortalAnimation t = this.getTransition();
		if (t != null) {
			t.setState(PortalState.EXIT);
		}
	}

	public final void beginEnter() {
		this.transitionPending = true;

		PortalAnimation t = this.getTransition();
		if (t != null) {
			t.setState(PortalState.ENTER);
		}
	}

	public final void run() {
		Logger.logDebug();
		// Gives the loop's thread a Looper, which Android requires before a Handler can be created
		// on that thread.
		Looper.prepare();

		while (this.running) {

			try {
				// calculate frame time
				// -----------------------
				long currentFrameTime = System.currentTimeMillis();
				// Milliseconds to seconds: a 40 ms gap gives a delta of 0.04.
				this.deltaTime = (currentFrameTime - this.lastFrameTime) * 0.001f;
				if (this.stageChanged) {
					this.stageChanged = false;
					this.deltaTime = 0;
				}
				this.lastFrameTime = currentFrameTime;

				// update current game state and message queue
				// -------------------------------------------
				Packet message = null;
				if (this.currentStage == null) {
					Logger.logError();
				} else {
					// Takes at most one queued packet per frame, or null when the pool is empty; a
					// null still runs process, so the stage can move on by itself.
					message = ActionPool.acquire();

					int transfer = this.currentStage.process(message);
					if (transfer != Stage.NO_OP) {
						// A result equal to the current stage's id means stay, so the stage is not
						// re-entered.
						if (transfer != this.currentStage.id) {
							this.changeStage(transfer);
							this.stageChanged = true;
						}
					}
				}

				// rendering
				// ----------------------
				if (GameThread.renderer != null) {
					if (GameThread.renderer.usesCanvas()) {
						Canvas canvas = null;
						try {
							// surfaceHolder comes from GameSurfaceView. The canvas is unlocked and
							// posted in finally only when the lock succeeded, and errors are
							// printed so the frame still reaches the sleep.
							canvas = this.surfaceHolder.lockCanvas();
							if (canvas != null) {
								GameThread.renderer.canvas = canvas;
								CanvasBlitter.prepare(canvas);

								if (this.currentStage != null) {
									if (this.currentStage.view != null) {
										this.currentStage.view
												.render(GameThread.renderer);

									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (canvas != null)
								surfaceHolder.unlockCanvasAndPost(canvas);
						}
					} else if (GameThread.renderer.usesOpenGL()
							&& this.currentStage != null) {
						GameView view = this.currentStage.view;
						if (view != null) {
							SurfaceView surface = GameThread.layout
									.getActiveSurface();
							if (surface == null) {
								Logger.logDebug();
							} else {
								// The cast holds because getActiveSurface returns the GL surface
								// whenever the renderer uses OpenGL.
								DefaultGLSurfaceView gameView = (DefaultGLSurfaceView) surface;

								GL10 gl = gameView.getGL10();

								/*
								 * ==== Phase 1: Render current View ===
								 */
								GameThread.renderer.gl = gl;
								view.render(GameThread.renderer);
								Canvas2 canvas = GameThread.renderer;

								/*
								 * === Phase 2: Transition Stuff
								 */
								if (this.transitionPending) {
									// Drawn after the view so the portal overlay covers it, and
									// before swapBuffers so it shows in the same frame.
									PortalAnimation t = this.getTransition();
									if (t != null) {
										t.update();
										t.draw(canvas);
									}
								}

								/*
								 * === Last Phase: Swap Buffer ===
								 */
								gameView.swapBuffers();
							}
						}
					}
				}

				// put to sleep
				// -----------------------
				long sleepTime = 33 - (System.currentTimeMillis() - currentFrameTime);
				// Subtracts the frame's own work: 10 ms of work gives a 23 ms sleep, and 40 ms
				// gives the 1 ms floor, so slow frames are not delayed further.
				if (sleepTime < 1)
					sleepTime = 1;

				sleep(sleepTime); // sleep about 33 ms per frame
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Looper.myLooper().quit();
		Looper.loop();
	}

	public final void start() {
		this.running = true;
		// the first frame's delta counts from here, not from the time spent in initialize
		this.lastFrameTime = System.currentTimeMillis();
		// run executes on this new Thread, which wraps this object.
		Thread thread = new Thread(this);
		thread.start();
	}
}
