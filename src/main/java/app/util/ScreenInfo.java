/*
 * Holds global screen size, centre and scale factors relative to a 480x800 reference layout,
 * keeping those defaults until initFromActivity reads the real display metrics. The same call
 * switches the activity to fullscreen with no title bar and pan soft-input mode. Android accepts
 * requestWindowFeature only before content is set, so the call must come before setContentView.
 */
package app.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public final class ScreenInfo {
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static int centerX = screenWidth/2;
	public static int centerY = screenHeight/2;
	public static DisplayMetrics metrics = null;
	public static float scale = 1f;
	public static float scaleX = 1f;
	public static float scaleY = 1f;
	public static void initFromActivity(Activity activity)
	{
		if (activity != null) {
			if (activity != null) {
				WindowManager wm = activity.getWindowManager();
				if (wm != null) {
					Display display = wm.getDefaultDisplay();
					if (display != null) {
						metrics = new DisplayMetrics();
						display.getMetrics(metrics);
					}
				}
			}
	        ScreenInfo.screenWidth = metrics.widthPixels;
	        ScreenInfo.screenHeight = metrics.heightPixels;
	        centerX = screenWidth/2;
	        centerY = screenHeight/2;
			//getScreenScale
			scale = ScreenInfo.screenWidth/480f;
			String scaleSt = "screenScale==="+scale;
			Logger.logDebug();
			// Example: a 720x1280 display gives scaleX 1.5 and scaleY 1.6; scale always equals
			// scaleX.
			scaleX = ScreenInfo.screenWidth/480f;
			scaleY = ScreenInfo.screenHeight/800f;
			String scaleXSt = "screen  scaleX==="+scaleX;
			Logger.logDebug();
			String scaleYSt = "screen  scaleY==="+scaleY;
			Logger.logDebug();
	        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}
}
