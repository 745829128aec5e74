/*
 * Hosts the game's single screen. onCreate keeps the screen on, sets up UI handlers and
 * initialises the GameThread singleton with a SceneFactory, then runs shortcut and startup
 * helpers. Key and touch input is forwarded to that controller. Lifecycle callbacks stop or replay
 * music and report pause, resume, start and stop to the tracking and stats singletons. exitGame
 * tears the app down completely.
 */
package com.garladex.activity;

import app.analytics.StatsManager;
import game.audio.MusicPlayer;
import app.core.GameThread;
import app.db.GameDatabase;
import app.util.Logger;
import app.util.StartupHelper;
import com.app.analytics2.Tracker;
import com.garladex.base.SceneFactory;
import com.garladex.bgm.BgmManager;
import com.garladex.ui.ItemPanelHelper;
import com.garladex.ui.ShortcutHelper;
import com.garladex.ui.UiHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.List;

public class MainActivity extends Activity {
	
	public static final String SD_ROOT_PATH = "loeDJ";
	
	/**
	 * Assigned in onCreate. The input handlers dereference it, so they depend on onCreate having
	 * run.
	 */
	GameThread mainController;

	
	// add shortcut
	private void addShortcut(){
		ShortcutHelper.createShortcutOnFirstRun(MainActivity.this);
	}
	
	public void exitGame() {
		// The thread is paused and the database closed before the process is killed, so shutdown
		// work happens while the process still exists.
		GameThread.getInstance().pause();
		GameDatabase.getInstance().close();
		finish();
		Process.killProcess(Process.myPid());
	}
	
	private boolean isAppForeground = true;
	/**
	 * Looks for a running process named after this package that has IMPORTANCE_FOREGROUND. A null
	 * process list is treated as not foreground.
	 */
	public boolean isAppOnForeground() {  
        // Returns a list of application processes that are running on the   
        // device 
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); 
        String packageName = getApplicationContext().getPackageName(); 
        List<RunningAppProcessInfo> appProcesses = activityManager .getRunningAppProcesses();  
        if (appProcesses == null)  
        	return false;  
        for (RunningAppProcessInfo appProcess : appProcesses) {  
	        // The name of the process that this object is associated with.  
	        if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { 
	        return true;  
	        }
        }         

        return false;  
	}

	public void loadHandler() {
		UiHelper.init();
		ItemPanelHelper.initHandler();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// UI helper handlers are set up before the controller is initialised with this activity.
		loadHandler();

		mainController = GameThread.getInstance();
		SceneFactory factory = new SceneFactory();
		mainController.initialize(this, factory);
		
		Logger.logDebug();

		ShortcutHelper.createShortcutOnFirstRun(MainActivity.this);

		StartupHelper.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys return false so the system adjusts volume. Every other key goes to the
		// controller and is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// leave volume keys to the system
			return false;
		}
		mainController.dispatchKeyDown(keyCode, event);
		return true;
	}
	
	@Override
	protected void onPause() {
	    // Music stops before the superclass pause. onResume mirrors this by replaying pending
	    // background music before its superclass call.
	    MusicPlayer.getInstance().stop();
		super.onPause();
		Logger.logDebug();
		Tracker.onPause(this);
	}

	@Override
	protected void onResume() {
		 BgmManager.getInstance().replayPending();
		super.onResume();
		Logger.logDebug();
		Tracker.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		StatsManager.getInstance().init();
	}

	@Override
	protected void onStop() {
		StatsManager.getInstance().onPause();
		super.onStop();
		// isAppForeground starts true and is set false here when the process is no longer
		// foreground after the activity stops.
		if(!isAppOnForeground()) isAppForeground = false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mainController.dispatchTouch(event);
		// The controller sees every touch first. The superclass result is still what gets
		// returned.
		return super.onTouchEvent(event);
	}
	
}
