package app.util;

import app.core.GameThread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drawing helpers on an Android Canvas for the Canvas renderer, the software map renderer and
 * the text textures. One shared paint serves the renderer's draws.
 */
public final class CanvasBlitter {
	private static Paint paint = newPaint();

	private static Matrix matrix = new Matrix();

	public static Paint newPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		return p;
	}

	public static Paint getPaint() {
		return paint;
	}

	/**
	 * Starts a frame on a freshly locked canvas: black, with the shared paint opaque again.
	 */
	public static void prepare(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		paint.setAlpha(255);
	}

	public static void clearCanvas(Canvas canvas, int argb) {
		canvas.drawColor(argb, PorterDuff.Mode.SRC);
	}

	public static void fillRect(Canvas canvas, int argb, float x, float y, float w, float h) {
		Paint p = newPaint();
		p.setColor(argb);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, p);
	}

	/**
	 * Copies the w by h block at srcX, srcY of bitmap to x, y of canvas.
	 */
	public static void blit(Canvas canvas, int x, int y, Bitmap bitmap, int srcX, int srcY, int w, int h) {
		if (w > 0 && h > 0) {
			canvas.drawBitmap(bitmap, new Rect(srcX, srcY, srcX + w, srcY + h), new Rect(x, y, x + w, y + h), null);
		}
	}

	/**
	 * Draws the imgW by imgH part at imgAlignX, imgAlignY of the bitmap with its point xAlign,
	 * yAlign at x, y: flipped, scaled and rotated about that point, as Texture.drawTransformed does
	 * in OpenGL. A GL_ONE destination factor draws additively.
	 */
	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, float angleDegrees, float scaleX, float scaleY,
			float imgAlignX, float imgAlignY, float imgW, float imgH, boolean flipH, boolean flipV,
			float xAlign, float yAlign, float alpha, int glBlendSrc, int glBlendDst) {
		if (bitmap == null || bitmap.isRecycled()) {
			Logger.logError();
			return;
		}
		matrix.reset();
		matrix.setTranslate(-xAlign, -yAlign);
		matrix.postScale(flipH ? -scaleX : scaleX, flipV ? -scaleY : scaleY);
		matrix.postRotate(angleDegrees);
		matrix.postTranslate(x, y);

		Paint p = newPaint();
		p.setFilterBitmap(true);
		p.setAlpha((int) (255.0f * Math.max(0.0f, Math.min(1.0f, alpha)) * paint.getAlpha() / 255.0f));
		if (glBlendDst == GL10.GL_ONE) {
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		}

		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, new Rect((int) imgAlignX, (int) imgAlignY, (int) (imgAlignX + imgW), (int) (imgAlignY + imgH)),
				new RectF(0, 0, imgW, imgH), p);
		canvas.restore();
	}

	/**
	 * Text in textColor with an outline of strokeWidth in strokeColor (none when strokeWidth is 0),
	 * x, y being the left end of the baseline.
	 */
	public static void drawText(Canvas canvas, int textColor, int strokeColor, String text, int x, int y, int strokeWidth, int textSize) {
		drawLabel(canvas, textColor, strokeColor, text, x, y, strokeWidth, textSize, Paint.Align.LEFT);
	}

	public static void drawLabel(Canvas canvas, int textColor, int strokeColor, String text, int x, int y, int strokeWidth, int textSize, Paint.Align align) {
		if (text == null) {
			return;
		}
		Paint p = newPaint();
		p.setTextSize(textSize);
		p.setTextAlign(align);
		if (strokeWidth > 0) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(strokeWidth);
			p.setColor(strokeColor);
			canvas.drawText(text, x, y, p);
		}
		p.setStyle(Paint.Style.FILL);
		p.setColor(textColor);
		canvas.drawText(text, x, y, p);
	}

	public static void drawBorder(Canvas canvas, int w, int h) {
		Paint p = newPaint();
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setColor(Color.WHITE);
		canvas.drawRect(1, 1, w - 1, h - 1, p);
	}

	/**
	 * The drawable resId stretched over the w by h rectangle at x, y.
	 */
	public static void drawOverlay(Canvas canvas, int resId, int x, int y, int w, int h) {
		Drawable d = GameThread.resources == null ? null : GameThread.resources.getDrawable(resId);
		if (d == null) {
			Logger.logError();
			return;
		}
		d.setBounds(x, y, x + w, y + h);
		d.draw(canvas);
	}

	public static Bitmap loadMask(int resId) {
		return BitmapFactory.decodeResource(GameThread.resources, resId);
	}

	/**
	 * The image cut out by the mask: image pixels are kept where the mask is opaque.
	 */
	public static Bitmap mergeBitmaps(Bitmap image, Bitmap mask) {
		Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
		Paint p = newPaint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		new Canvas(out).drawBitmap(mask, 0, 0, p);
		return out;
	}
}
