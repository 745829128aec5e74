/*
 * Displays one Sprite as a bitmap centred in the view, optionally with a stretched background
 * image, an overlay, a shape mask and a border. render and its aliases call loadSprite, which
 * fetches or renders the bitmap only while none is held. setSprite and clearSprite drop the
 * current bitmap, so the next render reloads it with the current facing. onDraw paints the
 * background, then the sprite scaled by getScaleX and getScaleY, merged with a scaled mask when
 * maskId is set.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import app.config.BitmapCache;
import app.config.Canvas2;
import app.sprite.Sprite;
import app.sprite.SpriteData;
import app.util.CanvasBlitter;
import app.util.FileUtils;
import app.util.ScreenLayout;
import com.garladex.R;
import com.garladex.q.mugshot.MugshotPainter;

public final class SpriteView extends ImageLayer {
	private Sprite sprite;
	private float scale = 1f;
	protected int backgroundId = -1;
	protected int overlayId = -1;
	private Bitmap bitmap;
	private Bitmap background;
	protected boolean drawBorder = false;
	private boolean mirrored = false;
	private byte facing = 2;
	private int maskId = 0;
	/**
	 * True by default: bitmaps are looked up in BitmapCache and are only dereferenced when
	 * released. disableRecycleImmediately switches to rendering with a null key and recycling the
	 * bitmap.
	 */
	private boolean recycleImmediately;

	public SpriteView(Context context) {
		// Only this constructor sets a mask; the others pass 0, which skips the masking path in
		// onDraw.
		this(context, 1f, R.drawable.square_mask);
	}

	public SpriteView(Context context, byte facing) {
		this(context, 1f, 0);
		this.facing = facing;
	}

	public SpriteView(Context context, float scale) {
		this(context, scale, 0);
	}

	public SpriteView(Context context, float scale, int maskId) {
		super(context);
		this.bitmap = null;
		this.background = null;
		this.recycleImmediately = true;
		this.scale = scale;
		this.maskId = maskId;
		this.setWillNotDraw(false);
	}

	// Draw the sprite centered at center of this panel
	private void drawScaled(Bitmap frame, Canvas canvas, boolean drawOverlay,
			float sx, float sy) {
		if (canvas == null || frame == null)
			return;
		
		float w = frame.getWidth();
		float h = frame.getHeight();
		// The translation puts the frame's centre on the view centre, and the scaling then pivots
		// there; for example, a 60 x 40 frame in a 100 x 100 view gets dx = 20 and dy = 30, and sx
		// = -1 flips it in place. The centre uses integer halves, so a 101 px width gives 50.
		float centerX = (getWidth() / 2);
		float centerY = (getHeight() / 2);
		float dx = centerX - w / 2.0f;
		float dy = centerY - h / 2.0f;
		
		if (drawOverlay && this.overlayId != -1) {
			// draw the overlay
			CanvasBlitter.drawOverlay(canvas, this.overlayId, 0, 0, getWidth(),
					getHeight());
		}
		// matrix the image
		Matrix matrix = new Matrix();
		matrix.setTranslate(dx, dy);
		matrix.postScale(sx, sy, centerX, centerY);
		Paint paint = CanvasBlitter.newPaint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(frame, matrix, paint);
	}

	private void drawSprite(Canvas canvas) {
		float sx = getScaleX();
		float sy = getScaleY();
		drawScaled(this.bitmap, canvas, true, sx, sy);
	}

	private void recycleBitmap() {
		if (this.bitmap != null) {
			// In cache mode only the reference is dropped, without recycling; otherwise the bitmap
			// is recycled unless it is already recycled.
			if (this.recycleImmediately) {
				this.bitmap = null;
			} else if (!this.bitmap.isRecycled()) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
		}
	}

	@Override
	public final void loadSprite(Canvas2 canvas) {
		if (this.sprite == null) {
			postInvalidate();
		} else if (this.bitmap == null) {
			Bitmap loaded = null;
			String key = null;
			Sprite current = this.sprite;
			byte dir = this.facing;
			boolean useCache = this.recycleImmediately;
			if (current != null && current.spriteData != null) {
				if (useCache) {
					// look up a cached bitmap first
					SpriteData data = current.spriteData;
					if (data == null) {
						key = "error";
					} else {
						int id = data.getSpriteId();
						if (id >= 0) {
							// The cache key combines the sprite id and the facing, so id 7 with
							// facing 2 gives "sprite-7-2"; a negative id leaves the key null.
							key = new StringBuffer().append("sprite").append("-").append(id)
									.append("-").append(dir).toString();
						}
					}
					loaded = BitmapCache.getBitmap(key);
				}
				if (loaded == null)
					loaded = BitmapCache.render(key, canvas, new MugshotPainter(current, dir));
			}
			this.bitmap = loaded;
			if (this.bitmap != null)
				postInvalidate();
		}
	}

	public final void setSprite(Sprite sprite) {
		this.sprite = sprite;
		recycleBitmap();
	}

	public final void loadSprite(Sprite sprite) { setSprite(sprite); }

	public final void paint(Canvas2 c) { render(c); }

	public final void renderChildren(Canvas2 c) { render(c); }

	public final void drawFrame(Canvas2 c) { render(c); }

	public final void setDisplayMode(Sprite sprite, byte facing, boolean mirrored) { setSprite(sprite, facing, mirrored); }

	/**
	 * The fields are set before setSprite(sprite), so the recycled bitmap is reloaded with the new
	 * facing; mirroring is applied at draw time through getScaleX.
	 */
	public final void setSprite(Sprite sprite, byte facing, boolean mirrored) {
		this.sprite = sprite;
		this.facing = facing;
		this.mirrored = mirrored;
		setSprite(sprite);
	}

	public final void clearSprite() {
		this.sprite = null;
		recycleBitmap();
		postInvalidate();
	}

	@Override
	public final void render(Canvas2 c) {
		loadSprite(c);
	}

	public final void setSpriteDefault(Sprite sprite) {
		setSprite(sprite, (byte) 2, false);
	}

	public final void disableRecycleImmediately() {
		this.recycleImmediately = false;
	}

	public final void disableRecycle() { disableRecycleImmediately(); }

	@Override
	public final float getScaleX() {
		// For example, scale 1.5 when mirrored gives -1.5 * scaleUniform, which drawScaled uses to
		// flip the sprite horizontally around the view centre.
		float scale = this.mirrored ? -ScreenLayout.scaleUniform
				: ScreenLayout.scaleUniform;
		return this.scale * scale;
	}

	@Override
	public final float getScaleY() {
		return this.scale * ScreenLayout.scaleUniform;
	}

	@Override
	public final void release() {
		recycleBitmap();
		if (this.background != null) {
			this.background.recycle();
			this.background = null;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas == null)
			return;
		// draw the background
		if (this.backgroundId <= 0 || canvas == null) {
		} else {
			// The background resource is decoded once, kept until release, and stretched over the
			// whole view.
			if (this.background == null)
				this.background = FileUtils
						.decodeResource(this.backgroundId);
			if (this.background != null) {
				Rect r = new Rect();
				r.top = 0;
				r.left = 0;
				r.right = getWidth();
				r.bottom = getHeight();
				canvas.drawBitmap(this.background, null, r, null);
			}
		}
		if (this.maskId > 0) {
			int w = getWidth();
			int h = getHeight();
			// Masked path: the sprite is drawn into an offscreen bitmap the size of the view. The
			// mask is scaled so its width matches the view (a 60 px mask in a 120 px view gets s =
			// 2) and centred in a second bitmap, then mergeBitmaps combines the two before they
			// are drawn.
			Bitmap unmaskedBitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			drawSprite(new Canvas(unmaskedBitmap));
			Bitmap maskBitmap = CanvasBlitter.loadMask(this.maskId);
			Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			
			// scale the mask
			float s = (float)getWidth() / maskBitmap.getWidth();

			drawScaled(maskBitmap, new Canvas(output), false, s, s);
			Bitmap maskedBitmap = CanvasBlitter.mergeBitmaps(unmaskedBitmap, output);
			canvas.drawBitmap(maskedBitmap, 0, 0, null);
			
		} else {
			// without mask
			drawSprite(canvas);
		}
		// draw border
		if (this.drawBorder) {
			CanvasBlitter.drawBorder(canvas, this.getWidth(), getHeight());
		}
	}

}
