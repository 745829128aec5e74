package app.config;

import app.render.Texture;

/**
 * A line of text for Canvas2.drawText: the Canvas draws it from text, size and colour, OpenGL from
 * texture, a mask of the text tinted with color.
 */
public final class TextBlock {
   public String text;
   public int color;
   public float textSize;
   /** typeface family name, null for the default */
   public String fontFamily = null;
   public Texture texture = null;

   public static TextBlock create(String text, int textSize, int color) {
	  TextBlock tb = new TextBlock();
	  tb.text = text == null ? "" : text;
	  tb.textSize = textSize;
	  tb.color = color;
	  tb.texture = Texture.fromText(tb.text, textSize);
	  return tb;
   }

   public final void release() {
	  if (texture != null) {
		 texture.release();
		 texture = null;
	  }
   }
}
