/*
 * Shows a pet's head portrait with a quality frame image laid over it, both filling a 100 by 97
 * area. The portrait is added first and the frame second, so the frame draws on top. setIcon and
 * setPet load the head bitmap from PetCache and swap the frame by quality. setPet can also turn
 * the head gray with rounded corners before showing it. A zero head id in setIcon or a null pet in
 * setPet only resets the frame to the default image and leaves the portrait as it was.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.PetCache;
import com.garladex.ui.UiHelper;

import empire.common.data.PetModel;

public final class PetIconView extends AbsoluteLayout
{
	private ImageView portrait;
	private ImageView qualityFrame;
	
	public PetIconView(Context context) {
		this(context, (byte)0);
	}

	private PetIconView(Context context, byte b)
	{
		super(context);
		
		this.portrait = UiHelper.addStretchedImage(this, ScreenLayout.createLayoutParams(100, 97, 0, 0));
		int defaultResId = iconResForQuality(0);
		qualityFrame = ViewFactory.addImageResource(this, defaultResId, ScreenLayout.createAnchoredLayoutParams(100, 97, 0, 0, Anchor.CENTER, ScaleMode.AUTO));
	}
	
	/**
	 * Quality 1 to 5 each map to their own frame resource. 0 and any other value get the default
	 * frame, which the constructor and the empty cases also use.
	 */
	private static int iconResForQuality(int quality){
		int resId;
		
		switch(quality){
		case 1:
			resId = 2130837644;
			break;
			
		case 2:
			resId = 2130837650;
			break;
			
		case 3:
			resId = 2130837645;
			break;
			
		case 4:
			resId = 2130837646;
			break;
			
		case 5:
			resId = 2130837647;
			break;
			
		default:
			resId = 2130838248;
			break;
		}
		
		return resId;
	}
	
	public final void setIcon(int headResID, int quality){
		// Zero means no head, so only the frame goes back to default and the portrait keeps its
		// last bitmap.
		if(headResID == 0){
			int defaultResId = iconResForQuality(0);
			qualityFrame.setImageResource(defaultResId);
		}else{
			Bitmap bmp = PetCache.loadPetHead(headResID);
			
			// If the cache returns no bitmap, neither the portrait nor the frame changes.
			if(bmp != null)
			{
				String message = "###" + bmp;
				Logger.logDebug();
				
				if(portrait != null)
				{
					portrait.setImageBitmap(bmp);
					
					if(qualityFrame != null){
						int resId = iconResForQuality(quality);
						qualityFrame.setImageResource(resId);
					}
				}
			}
		}
	}

	public final void setPet(PetModel pet, boolean notroundcorner)
	{
		if(pet == null)
		{
			int defaultResId = iconResForQuality(0);
			qualityFrame.setImageResource(defaultResId);
			
			return;
		}
		
		// A non-positive icon leaves both views untouched, unlike a null pet, which resets the
		// frame.
		if(pet.icon <= 0) return;
		
		Bitmap bmp = PetCache.loadPetHead( pet.icon );
		
		if(bmp != null)
		{
			String message = "###" + bmp;
			Logger.logDebug();
			
			if(portrait != null)
			{
				// When the flag is false, the head is drawn in grayscale and clipped to rounded
				// corners. When it is true, the cached bitmap is shown as it is.
				if(!notroundcorner){
					//	grayscale icon.
					int h1 = bmp.getHeight();
					int w1 = bmp.getWidth();
					
					// Saturation 0 in the color matrix maps every pixel to gray. RGB_565 has no
					// alpha channel, so this copy holds no transparency.
					Bitmap monoBmp = Bitmap.createBitmap(w1, h1, Bitmap.Config.RGB_565);
					Canvas monoCanvas = new Canvas(monoBmp);
					
					Paint monoPaint = new Paint();
					ColorMatrix colormatrix = new ColorMatrix();
					colormatrix.setSaturation(0);
					
					ColorMatrixColorFilter colorfilter = new ColorMatrixColorFilter(colormatrix);
					monoPaint.setColorFilter(colorfilter);
					
					monoCanvas.drawBitmap(bmp, 0, 0, monoPaint);
					
					// Corner radius in pixels, used for both the x and y radius of the rounded
					// rectangle.
					byte flatvalue = (byte)15;
					
					//	rounded corner.
					Bitmap bmp1 = Bitmap.createBitmap(monoBmp.getWidth(), monoBmp.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bmp1);
					
					Paint p = new Paint();
					
					Rect rect = new Rect(0, 0, monoBmp.getWidth(), monoBmp.getHeight());
					
					RectF rectf = new RectF(rect);
					
					p.setAntiAlias(true);
					// Clears the new ARGB bitmap to fully transparent, so only the rounded shape
					// drawn next becomes opaque.
					c.drawARGB(0, 0, 0, 0);
					
					p.setColor(0xFF424242);
					c.drawRoundRect(rectf, flatvalue, flatvalue, p);
					
					// SRC_IN keeps the gray pixels only where the rounded rectangle was drawn, so
					// the 15-pixel corners stay transparent.
					p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					c.drawBitmap(monoBmp, rect, rect, p);
					
					portrait.setImageBitmap( bmp1 );
				}else{
					portrait.setImageBitmap( bmp );
				}

				if(qualityFrame != null){
					int resId = iconResForQuality(pet.quality);
					qualityFrame.setImageResource(resId);
				}
			}
		}
	}

}
