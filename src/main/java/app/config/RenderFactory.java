package app.config;

import app.render.GlState;
import app.util.ScreenInfo;

/**
 * Makes the renderer for a render mode.
 */
public final class RenderFactory {
   /**
    * Sizes the default OpenGL viewport and clip to the screen; ScreenInfo must be set first.
    */
   public static void setup() {
	  GlState.defaultViewport.set(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
   }

   public static Canvas2 create(RenderMode mode) {
	  return mode == RenderMode.CANVAS ? new CanvasRenderer() : new GlRenderer();
   }
}
