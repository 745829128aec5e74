package app.config;

import app.util.Logger;

/**
 * Number font implementation.
 *
 * This class implements a number font using a single-row image strip with the layout:
 *
 * 0123456789
 *
 * All characters are the same size.
 * Only numeric values may be rendered.
 */
public final class NumberAtlas {
   // CONSTRUCTION

   /**
    * Construct the atlas with the specified image.
    * @param fileName The path of the strip to load through ImageCache
    * @param ncoords The number of columns
    */
   public NumberAtlas(String fileName, int ncoords) {
	  // On any early return, charWidth and charHeight stay 0.
	  if (fileName == null) {
		 Logger.logError();
		 return;
	  }

	  this.fontName = fileName;
	  ImageCache.getInstance();
	  Image img = ImageCache.loadPath(fileName);
	  if (img == null) {
		 Logger.logError();
		 return;
	  }

	  int texWidth = img.getWidth();
	  int texHeight = img.getHeight();

	  if (ncoords <= 0) {
		 Logger.logError();
		 return;
	  }
	  this.ncols = ncoords;
	  this.nrows = 1;

	  // Integer division drops leftover pixels. For example, 325 px across 10 columns gives 32 px
	  // per character.
	  this.charWidth = texWidth / ncols;
	  this.charHeight = texHeight / nrows;
   }

   // DATA

   /** number of columns in the strip */
   private int ncols;

   /** number of rows in the strip, always one in this class */
   private int nrows;

   /** The image file name */
   private String fontName;

   /** pixel size of each character on the strip */
   public int charWidth, charHeight;

   /**
    * Draw a character from the strip.
    * This routine draws only one character and handles all pixel coordinates as expected.
    */
   private void drawDigit(Canvas2 canvas, int digit, int left, int top, int align, int strlen, float scaleX, float scaleY, float alpha) {
      // retrieve image
      ImageCache.getInstance();
      Image img = ImageCache.loadPath(fontName);

      // a missing image is a no-op
      if (img == null) {
         return;
      }

      // modulate to ensure index is in range
      int ndigit = digit % ncols;
      int lx;
      int ty;

      // choose the pixel in the image based on the index
      lx = ndigit * charWidth;
      ty = (digit / ncols) * charHeight;

      // align the point
      int alignX = 0;
      int alignY = 0;
      int arraySize = strlen;

      // Any align value other than 5 or 17 anchors the top-left of each character at the draw
      // point.
      switch (align) {
         case 5:
            // anchor at the right and bottom of the whole string
            alignX = charWidth * arraySize;
            alignY = charHeight;
            break;
         case 17:
            // anchor at the centre of the whole string
            alignX = charWidth * arraySize >> 1;
            alignY = charHeight >> 1;
            break;
      }

      // blit the image
      canvas.drawImage(img, left, top, 0, scaleX, scaleY, lx, ty, charWidth, charHeight, false, false, alignX, alignY, alpha, -1, -1);
   }

   // DRAWING

   /**
    * Draw decimal numbers.
    */
   public final void drawNumber(Canvas2 canvas, int n, int left, int top, int align, float scaleX, float scaleY, float alpha) {
      // special handling for value 0
      if (n == 0) {
         // Zero is drawn with the caller's scale and alpha; the loop below
         // draws nothing for zero.
         drawDigit(canvas, n, left, top, align, 1, scaleX, scaleY, alpha);
      }
      // handle other values
      byte[] digits = new byte[10];
      // Ten slots hold every positive int, since 2147483647 has ten digits.
      int arraySize = 10;
      // make an array of digits
      int i = 0;
      int j = n;
      while (j != 0 && i < arraySize) {
         digits[i] = (byte)(j % 10);
         j /= 10;
         ++i;
      }

      // draw the digits from most significant to least significant
      if (i > 0) {
         for (int k = i - 1; k >= 0; --k) {
            // Every digit gets the full digit count, so the alignment offset is the same for all
            // of them and shifts the whole number. For example, 123 with 16 px characters and
            // align 5 gives an alignX of 48.
            this.drawDigit(canvas, (int)digits[k], left, top, align, i, scaleX, scaleY, alpha);

            // advance to next position
            left = (int)(left + charWidth * scaleX);
         }
      }
   }

   /**
    * Draw a string using the font image strip.
    * @param left, top Current drawing position
    */
   public final void drawString(Canvas2 canvas, String s, int left, int top) {
      // sanity check
      if (s == null) {
         return;
      }
      // determine string length
      int len = s.length();

      if (len <= 0) {
         return;
      }

      // read through the string and draw the number characters
      for (int j = 0; j < len; ++j) {
         // 0x30 is the character '0'. Characters outside the strip are skipped without moving the
         // position, but they still count in len.
         int ndigit = (int)s.charAt(j) - 0x30;

         if (ndigit < 0 || ndigit >= ncols * nrows) {
            continue;
         }

         // draw each character in the string as a sequence of number indexes
         drawDigit(canvas, ndigit, left, top, 17, len, 1f, 1f, 1f);

         // increment the pixel coordinate
         left += charWidth;
      }
   }
}
