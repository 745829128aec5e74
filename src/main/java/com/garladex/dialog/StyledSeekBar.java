/*
 * A seek bar over 0..100 whose track and thumb images are replaced with the percent_seek resources
 * when styleProgressDrawable and styleThumb are called after construction. trackWidth and
 * thumbSize are fixed values that are only reported by their getters.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.SeekBar;

import app.util.ScreenLayout;
import com.garladex.R;

public final class StyledSeekBar extends SeekBar {
	private int trackWidth;
	private int thumbSize;
	private int maxProgress;
	

	public StyledSeekBar(Context context) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		trackWidth = 290;
		thumbSize = 32;
		maxProgress = 100;
		setMax(maxProgress);
		setProgress(0);
	}
	
	public final int getTrackWidth() { return trackWidth; }
	
	public final void setProgressClamped(int progress) {
		// values above the maximum are ignored
		if (progress <= this.maxProgress)
		setProgress(progress);
	}
	
	public final int getThumbSize() { return thumbSize; }
	
	public final void styleProgressDrawable() {
		Drawable drawable = getProgressDrawable();
		if (drawable instanceof LayerDrawable) {
			Drawable offImage = getResources().getDrawable(R.drawable.percent_seek_off);
			Drawable disabledImage = getResources().getDrawable(R.drawable.percent_seek_disabled);
			ClipDrawable clippedImage = new ClipDrawable(disabledImage, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			LayerDrawable layers = (LayerDrawable) drawable;
			int n = layers.getNumberOfLayers();
			// Every layer first gets the off image; the last layer, treated as the progress layer,
			// is then replaced by the disabled image clipped from the left, so it fills in
			// proportion to progress.
			for (int i = 0; i < layers.getNumberOfLayers(); i++) {
				int id = layers.getId(i);
				layers.setDrawableByLayerId(id, offImage);
				if (i == n-1) {
					// last is progress layer
					layers.setDrawableByLayerId(id, clippedImage);
				}
			}
			this.setProgressDrawable(layers);
		}
	}
	
	public final void styleThumb() {
		BitmapDrawable b = (BitmapDrawable) getResources().getDrawable(R.drawable.percent_seek_icon);
		if (b != null) {
			Bitmap bitmap = b.getBitmap();
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			Matrix matrix = new Matrix();
			// The thumb bitmap is scaled by scaleUniform, and the drawable is told the bitmap is
			// 240 dpi, which Android uses when sizing it on screen.
			matrix.postScale(ScreenLayout.scaleUniform, ScreenLayout.scaleUniform);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			
			BitmapDrawable thumb = new BitmapDrawable(resizedBitmap);
			thumb.setTargetDensity(240);
			
			this.setThumb(thumb);
			this.setThumbOffset(0);
		}
	}
}
