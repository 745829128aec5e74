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
    * @param textSize The text size
    * @param textColor The text colour
    * @param strokeColor The outline colour
    * @param strokeWidth The outline width
    * @return The constructed Label, or null if text is null
    */
   public static Label create(String text, float textSize, int textColor, int strokeColor, int strokeWidth) {
	  // A null text gives no Label at all, rather than an empty one.
	  if (text == null) {
		 return null;
	  }

	  return new Label(text, textSize, textColor, strokeColor, strokeWidth);
   }

   /**
    * CTOR. Constructs the Label using the current render mode.
    * @param text The text content
    * @param textSize The text size
    * @param textColor The text colour
    * @param strokeColor The outline colour
    * @param strokeWidth The outline width
    */
   private Label(String text, float textSize, int textColor, int strokeColor, int strokeWidth) {
	  // The render mode is read once here, so a later mode change does not affect an existing
	  // label.
	  this(text, textSize, textColor, strokeColor, strokeWidth, GameThread.getRenderMode());
	  return;
   }

   // DATA
   /** renderer to use */
   RenderMode renderMode;
   /** text to render */
   public String text;
   /** tag string passed to the texture */
   public String tag;
   /** The text size */
   public float textSize;
   /** The text colour */
   public int textColor;
   /** The outline colour */
   public int strokeColor;
   /** The outline width */
   public int strokeWidth;

   /** The OpenGL texture, or null for Canvas mode */
   Texture texture;

   /**
    * CTOR.
    * @param text The text content
    * @param textSize The text size
    * @param textColor The text colour
    * @param strokeColor The outline colour
    * @param strokeWidth The outline width
    * @param mode The render mode to use
    */
   private Label(String text, float textSize, int textColor, int strokeColor, int strokeWidth, RenderMode mode) {
	  texture = null;

	  // store graphics properties
	  this.renderMode = mode;
	  this.text = text;
	  // The tag is always null at this point, so the texture below is always built with a null
	  // tag.
	  this.tag = null;
	  this.textSize = textSize;
	  this.textColor = textColor;
	  this.strokeColor = strokeColor;
	  this.strokeWidth = strokeWidth;

	  // create the texture
	  if (renderMode == RenderMode.OPENGL10) {
		 this.texture = Texture.fromStyledText(this.text,
			 this.textColor, this.strokeColor, this.strokeWidth, this.textSize, tag);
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
	  // This reports the texture's own height.
	  return texture == null ? 0 : texture.height;
   }
}
