/*
 * Holds the colour ints and label texts used when formatting chat. It also maps a numeric chat
 * kind to a bracketed, coloured label. The colours are opaque ARGB ints from Color.rgb. The label
 * arrays are resolved through Descriptions.resourceString once, when the class is first
 * initialised, so string resources must be readable by then. loadLabel chooses the text and
 * labelWithColor adds the brackets and colour.
 */
package com.garladex.display.format;

import android.graphics.Color;

import com.garladex.R;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

public final class LevelLabel {	
	public static final int WHITE = Color.rgb(255, 255, 255);
	public static final int whiteHighlight = Color.rgb(255, 255, 255);
	public static final int colorRed = Color.rgb(255, 110, 99);
	public static final int colorCyan = Color.rgb(0, 216, 255);
	public static final int colorLime = Color.rgb(184, 253, 110);
	public static final int colorPurple = Color.rgb(188, 108, 255);
	public static final int colorOrange = Color.rgb(255, 126, 0);
	public static final int colorGreen = Color.rgb(84, 255, 100);
	/**
	 * Alias, so links share the cyan value.
	 */
	public static final int linkColor = colorCyan;
	
	public static final int primaryColor = Colors.gold;
	public static final int secondaryColor = Colors.skyBlue;
	public static final int tertiaryColor = Colors.red;
	
	/**
	 * Resolved once at class initialisation; later resource changes do not reach these arrays.
	 */
	public static final String[] ITEM_LABELS = {
		Descriptions.resourceString(R.string.kindName_item),
		Descriptions.resourceString(R.string.kindName_equipment),
		Descriptions.resourceString(R.string.kindName_accessory),
		Descriptions.resourceString(R.string.kindName_handBook),
		Descriptions.resourceString(R.string.kindName_miniPet),
		Descriptions.resourceString(R.string.kindName_disPlay),
		Descriptions.resourceString(R.string.kindName_fashion)
	};
	
	public static final String[] PLAYER_LABELS = {
		Descriptions.resourceString(R.string.label_highLevelPlayer),
		Descriptions.resourceString(R.string.label_normalPlayer),
		Descriptions.resourceString(R.string.label_admin),
		Descriptions.resourceString(R.string.label_assistant),
		Descriptions.resourceString(R.string.label_player)
	};
	
	public static final String[] SHORT_LABELS = {
		Descriptions.resourceString(R.string.kindName_equipment), 
		Descriptions.resourceString(R.string.kindName_accessory), 
		Descriptions.resourceString(R.string.kindName_miniPet), 
		Descriptions.resourceString(R.string.kindName_disPlay) 
	};
	
	public static final String[] HINT_LABELS = {
		Descriptions.resourceString(R.string.badge_recommend), 
		Descriptions.resourceString(R.string.app_name), 
		Descriptions.resourceString(R.string.badge_price), 
		Descriptions.resourceString(R.string.badge_amount)
	};
	
	public static String label(final int kind) {
		return loadLabel(kind, false);
	}
	
	/**
	 * For example, kind 3 with isNormalMessage gives the label_allPlayer text in whiteHighlight,
	 * while kind 3 without it gives the equipment text in cyan; kind 1 gives the display-kind text
	 * in green.
	 */
	public static String labelWithColor(final int kind, boolean isNormalMessage) {
		String msg = "【" + loadLabel(kind, isNormalMessage) + "】";

		// Kinds outside 1–6 keep -1, which as an ARGB int is opaque white.
		int color = -1;

		switch(kind) {
		case 1:
			color = colorGreen;
			break;
		case 2:
			color = colorPurple;
			break;
		case 3:
			color = colorCyan;
			if(isNormalMessage) {
				color = whiteHighlight;
			}
			break;
		case 4:
			color = colorOrange;
			break;
		case 5:
			color = colorLime;
			break;
		case 6:
			color = colorRed;
			break;
		}

		msg = Descriptions.colorize(color, msg);
		return msg;
	}

	/**
	 * The default branch covers kind 3 and every unlisted kind; its position among the cases does
	 * not affect matching. label() always passes false, so it never yields label_allPlayer.
	 */
	private static String loadLabel(int kind, boolean isNormalMessage) {
		int resId = R.string.kindName_equipment;
		switch(kind) {
		case 1:
			resId = R.string.kindName_disPlay;
			break;
		case 2:
			resId = R.string.kindName_handBook;
			break;
		default:
			resId = R.string.kindName_equipment;
			if(isNormalMessage) {
				resId = R.string.label_allPlayer;
			}
			break;
		case 4:
			resId = R.string.kindName_miniPet;
			break;
		case 5:
			resId = R.string.kindName_accessory;
			break;
		case 6:
			resId = R.string.kindName_fashion;
			break;
		}
		
		return Descriptions.resourceString(resId);
	}
}
