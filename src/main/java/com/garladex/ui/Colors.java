/*
 * Holds the app's fixed color ints, built once with Android's Color helpers, plus lookups that
 * turn a level or rarity number into a color and a formatter that turns a color into an HTML hex
 * string. Several fields are aliases that read another field, so they always equal it. Others
 * repeat the same rgb values as separate calls and would not follow a change to the field they
 * match.
 */
package com.garladex.ui;

import android.graphics.Color;

public final class Colors {

	public final static int darkBrown = Color.rgb(31, 12, 6);
	public final static int white = Color.rgb(255, 255, 255);
	public final static int gold = Color.rgb(255, 192, 0);
	public final static int red = Color.rgb(255, 0, 0);
	public final static int skyBlue = Color.rgb(0, 216, 255);
	public final static int lightGreen = Color.rgb(184, 253, 110);
	public final static int yellow = Color.rgb(255, 252, 0);
	public final static int aqua = Color.rgb(0, 255, 243);
	public final static int silver = Color.rgb(176, 176, 177);
	
	/**
	 * Pure black differing only in alpha: 100, 50 and 150 out of 255.
	 */
	public final static int shadowAlpha100 = Color.argb(100, 0, 0, 0);
	public final static int shadowAlpha50 = Color.argb(50, 0, 0, 0);
	public final static int shadowAlpha150 = Color.argb(150, 0, 0, 0);
 
	// returns the properly formatted html string of the color passed in //
	public static String toHex(int color)
	{
	  // Alpha is dropped. Only the RGB channels are formatted, as two lowercase hex digits each,
	  // so gold gives "#ffc000".
	  int r = Color.red(color);
	  int g = Color.green(color);
	  int b = Color.blue(color);

	  return String.format("%s%02x%02x%02x", "#", r, g, b);
	}
	
	public final static int amber = Color.rgb(255, 192, 0);
	
	/**
	 * Delegates to toHex, so both names give identical output.
	 */
	public static String toHexString (int color) {
		return toHex(color);
	}
	
	public final static int[] levelColors = new int[] {
		Color.rgb(171, 171, 171),
		Color.rgb(144, 255, 0),
		Color.rgb(29, 194, 255),
		Color.rgb(223, 46, 255),
		Color.rgb(255, 126, 0)
    };
	
	 /**
	  * Valid indices are 0 to 4. Anything outside, including negatives, falls back to the first
	  * (gray) entry instead of throwing.
	  */
	 public static int getLevelColor(int i) {
		 if (i < 0 || i >= Colors.levelColors.length) {
			 return Colors.levelColors[0];
		 }
	     return Colors.levelColors[i];
	 }
	 
	 public final static int accentGreen = Colors.lightGreen;
	 
	 public final static int blue  = Color.rgb(50, 50, 255);
	 public final static int orange = Color.rgb(255, 126, 0);
	 public final static int indigo = Color.rgb(57, 53, 234);
	 public final static int taupe = Color.rgb(98, 96, 89);
	 public final static int darkBrownAlt = Color.rgb(31, 12, 6); //0xff1f0c06
	 public final static int deepBrown = Color.rgb(54, 17, 7); //0xff361107;
	 public final static int brightGreen = Color.rgb(84, 255, 100);
	 public final static int violet = Color.rgb(188, 108, 255);
	 public final static int paleGreen  = Color.rgb(184, 253, 110);
	 
	 public final static int brightGreenAlt = Colors.brightGreen;
	 
	 public final static int darkGreen = 0xff006400;

	 // names the panels use for the colors above
	 public final static int TEXT = Colors.darkBrown;
	 public final static int VALUE = Colors.orange;
	 public final static int WARNING = Colors.red;
	 public final static int EMPHASIS = Colors.blue;
	 /**
	  * Lowercase green is the dark 0xff006400 value, not lightGreen or brightGreen.
	  */
	 public final static int green = Colors.darkGreen;
	 public final static int highlight = Colors.blue;
	 public final static int Gold = Colors.gold;
	 public final static int TEXT_YELLOW = Colors.yellow;
	 public final static int TEXT_LIGHTGREEN = Colors.lightGreen;
	 public final static int DUNGEON = Colors.skyBlue;
	 public final static int SPECIAL_DUNGEON = Colors.violet;
	 
	 
	 public final static int[] rarityColors = new int[] {
		 Color.rgb(184, 233, 255),
		 Color.rgb(61, 246, 74),
		 Color.rgb(255, 89, 50),
		 Color.rgb(0, 156, 255),
		 Color.rgb(255, 195, 12),
		 Color.rgb(188, 108, 255),
		 Color.rgb(187, 246, 61),
		 Color.rgb(255, 35, 107),
		 Color.rgb(0, 222, 255)
	 };
	 
	 /**
	  * Rarity is 1-based: rarity 1 maps to index 0 and rarity 9 to index 8. Zero, negatives and
	  * anything above 9 return white.
	  */
	 public static int getRarityColor(int rarity) {
		 int index = rarity - 1;
		 if (index < 0 || index >= rarityColors.length) {
			 return Colors.white;
		 }
		 return Colors.rarityColors[index];
	 }
	
}
