package app.config;

/**
 * How the game draws: through the Android Canvas, or through OpenGL ES 1.0.
 */
public enum RenderMode {
   CANVAS,
   OPENGL10
}
