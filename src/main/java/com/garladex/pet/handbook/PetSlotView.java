/*
 * Builds one grid cell as layered images: the pet's head, a frame chosen by quality, a race icon
 * in the corner and a serial-number panel. Each layer appears only for a positive id, except the
 * frame, which always appears and falls back to a default image.
 */
package com.garladex.pet.handbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;

import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.PetCache;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;

public final class PetSlotView extends AbsoluteLayout {

	public PetSlotView(Context context, int icon, int quality, int race,
			int serial) {
		super(context);

		// init head icon
		if (icon > 0) {
			int headResID = icon;
			Bitmap bitmap = PetCache.loadPetHead(headResID);
			// A head that fails to load is logged and skipped; the cell still shows frame, race
			// and serial.
			if(bitmap==null){
				if(headResID>0){
					String message = "PetWikiSlotView, initIconView headResID <=0, headID=" + headResID;
					Logger.logError();
				}
			}else{
				ViewFactory.addAnchoredBitmapImage(this, bitmap,	Anchor.CENTER, ScaleMode.AUTO);
			}
		}

		// init quality icon
		int qualityResID = 0;
		switch (quality) {
		case 1:
			qualityResID = 2130837648;
			break;
		case 2:
			qualityResID = 2130837649;
			break;
		case 3:
			qualityResID = 2130837651;
			break;
		case 4:
			qualityResID = 2130837652;
			break;
		case 5:
			qualityResID = 2130837653;
			break;
		// Covers quality 0, used for pets that PetCache does not hold, and any value outside 1 to
		// 5.
		default:
			qualityResID = 2130838247;
			break;
		}
		// The frame matches the 100 by 97 slot size that PetGridView gives each cell.
		AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createAnchoredLayoutParams(100, 97, 0, 0, Anchor.CENTER, ScaleMode.AUTO);
		ViewFactory.addImageResource(this, qualityResID, layoutParams);

		// init race icon
		if (race > 0) {
			int w = 34;
			int h = 34;
			// 34 by 34 at (66, 63) puts the icon against the bottom-right corner of the 100 by 97
			// cell.
			int x = (int) (66f);
			int y = (int) (63f);
			int raceResID = ResourceIcons.getRaceIcon(race);
			if (raceResID > 0) {
				
				LayoutParams raceLayoutParams = ScreenLayout.createLayoutParams(w, h, x, y);
				ViewFactory.addImageResource(this, raceResID, raceLayoutParams);
			}
		}

		// init serialID icon
		if (serial > 0) {
			 int tw = 34;
			 int th = 26;
			 int ty = 2;
			 int tc = 17;
			 int borderType = 3;
			 ViewFactory.addPanelWithSize(this, borderType, Colors.darkBrown, -1, 16, "" + serial, tc, tw, th, ty, 0);
		}

	}
}
