package app.config;

import app.core.GameThread;
import app.render.Texture;

/**
 * Rendered text label.
 * In OpenGL mode the text is rendered into a texture; in Canvas mode it is drawn directly.
 */
public final class Label {
   // CONSTRUCTION
   /**
    * Construct a label.
    * @param text The text content
    * @param scale The text scale
    * @param width The width of the text box
    * @param height The height of the text box
    * @param padding Padding value passed to the renderer
    * @return The constructed Label, or null if text is null
    */
   public static Label create(String text, float scale, int width, int height, int padding) {
	  // A null text gives no Label at all, rather than an empty one.
	  if (text == null) {
		 return null;
	  }

	  return new Label(text, scale, width, height, padding);
   }

   /**
    * CTOR. Constructs the Label using the current render mode.
    * @param text The text content
    * @param scale The text scale
    * @param width The width of the text box
    * @param height The height of the text box
    * @param padding Padding value passed to the renderer
    */
   private Label(String text, float scale, int width, int height, int padding) {
	  // The render mode is read once here, so a later mode change does not affect an existing
	  // label.
	  this(text, scale, width, height, padding, GameThread.getRenderMode());
	  return;
   }

   // DATA
   /** renderer to use */
   RenderMode renderMode;
   /** text to render */
   public String text;
   /** tag string passed to the texture */
   public String tag;
   /** The text scale */
   public float scale;
   /** The width of the text box */
   public int textureWidth;
   /** The height of the text box */
   public int textureHeight;
   /** Padding value passed to the renderer */
   public int padding;

   /** The OpenGL texture, or null for Canvas mode */
   Texture texture;

   /**
    * CTOR.
    * @param text The text content
    * @param scale The text scale
    * @param width The width of the text box
    * @param height The height of the text box
    * @param padding Padding value passed to the renderer
    * @param mode The render mode to use
    */
   private Label(String text, float scale, int width, int height, int padding, RenderMode mode) {
	  texture = null;

	  // store graphics properties
	  this.renderMode = mode;
	  this.text = text;
	  // The tag is always null at this point, so the texture below is always built with a null
	  // tag.
	  this.tag = null;
	  this.scale = scale;
	  this.textureWidth = width;
	  this.textureHeight = height;
	  this.padding = padding;

	  // create the texture
	  if (renderMode == RenderMode.OPENGL10) {
		 this.texture = Texture.fromStyledText(this.text,
			 this.textureWidth, this.textureHeight, this.padding, this.scale, tag);
	  }

	  return;
   }

   /**
    * Release resources held by the texture
    */
   public final void release() {
	  // In Canvas mode this does nothing. The texture reference is kept after release.
	  if (texture != null) {
		 texture.release();
	  }
   }

   // GETTERS
   /**
    * Get the texture height.
    * @return The texture height, or 0 if the texture is null (in Canvas mode)
    */
   public final int getTextureHeight() {
	  // This reports the texture's own height, which can differ from the requested textureHeight
	  // field.
	  return texture == null ? 0 : texture.height;
   }
}
