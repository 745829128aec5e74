/*
 * Keeps a set of glow sprites at random positions, sizes and brightness, shifts them when move is
 * given a tilt change, and paints them additively each frame. The constructor fills parallel
 * arrays indexed by ball number, and move and draw both walk those arrays, so every array must
 * hold ballCount entries. Positions live in a fixed 380 by 500 space and are scaled to the screen
 * only when drawn.
 */
package com.garladex.pet.handbook;

import android.opengl.GLES10;

import app.config.Canvas2;
import app.config.Image;
import app.render.DefaultRenderer;
import app.util.Logger;
import app.util.RandomUtil;
import app.util.ScreenInfo;

import java.util.Arrays;

/**
 * 随设备倾斜漂移的光球效果
 */
public final class BallEffect {
	/**
	 * A random draw from this range is divided by 10 and added to 1, so a draw of 5 gives a scale
	 * of 1.5.
	 */
	private final int[] RANGE_SCALE_COEFF = { 0, 10 };//放大系数
	/**
	 * Divided by 100 at init, so a draw of 75 gives alpha 0.75.
	 */
	private final int[] RANGE_ALPHA = { 50, 100 };
	/**
	 * Multiplier on the tilt change in move: with a coefficient of 10, a tilt delta of 0.6 shifts
	 * a ball by 6 units.
	 */
	private final int[] RANGE_VECOLITY_COEFF = { 5, 20 };
	/**
	 * 球纹理
	 */
	private Image ballImage;
	private int width;
	private int height;
	/**
	 * 球个数
	 */
	private int ballCount;
	/**
	 * 球位置
	 */
	private float[] x, y;
	/**
	 * 球缩放比例
	 */
	private float[] scale;
	/**
	 * 球透明度alpha
	 */
	private float[] alpha;
	/**
	 * 球移动速度系数
	 */
	private float[] vCoeff;

	public BallEffect(Image ballImage, int count) {
		this.ballImage = ballImage;
		this.width = 380;
		this.height = 500;
		this.ballCount = count;
		initData();
	}

	private void initData() {
		x = new float[ballCount];
		y = new float[ballCount];
		scale = new float[ballCount];
		alpha = new float[ballCount];
		vCoeff = new float[ballCount];
		for (int i = 0; i < ballCount; ++i) {
			x[i] = RandomUtil.randomInRange(0, width);
			y[i] = RandomUtil.randomInRange(0, height);
			vCoeff[i] = RandomUtil.randomInRange(RANGE_VECOLITY_COEFF[0],
					RANGE_VECOLITY_COEFF[1]);
			scale[i] = 1 + RandomUtil.randomInRange(RANGE_SCALE_COEFF[0],
					RANGE_SCALE_COEFF[1]) / 10f;
			alpha[i] = RandomUtil.randomInRange(RANGE_ALPHA[0], RANGE_ALPHA[1]) / 100f;
		}
		String message = "after initData:" + toString();
		Logger.logDebug();
	}
	
	/**
	 * Positions are not wrapped or clamped, so a ball can drift outside the 380 by 500 area.
	 */
	public final void move(float dx, float dy){
		for (int i = 0; i < ballCount; ++i) {
			x[i] = x[i] + vCoeff[i] * dx;
			y[i] = y[i] + vCoeff[i] * dy;
		}
	}

	public final void draw(Canvas2 canvas) {
		if (ballImage == null) {
			return;
		}
		// With this blend a pixel becomes dst times (1 + src), so balls brighten what lies
		// beneath; glColor4f below scales src by each ball's alpha.
		canvas.gl.glBlendFunc(GLES10.GL_DST_COLOR, GLES10.GL_ONE);
		for (int i = 0; i < ballCount; ++i) {
			int xFinal = (int) (x[i] * ScreenInfo.scaleX);
			int yFinal = (int) (y[i] * ScreenInfo.scaleY);
			float scaleFinal = scale[i];
			float alphaFinal = alpha[i];
			canvas.gl.glColor4f(alphaFinal, alphaFinal, alphaFinal, alphaFinal);
			canvas.drawImageScaled(ballImage, xFinal, yFinal, scaleFinal, scaleFinal);
		}
		// Restore opaque white and the renderer's blending so later drawing is not tinted or
		// blended this way.
		canvas.gl.glColor4f(1f, 1f, 1f, 1f);
		DefaultRenderer.enableBlending(canvas.gl);
	}

	@Override
	public final String toString() {
		return "BallEffect [RANGE_SCALE_COEFF=" + Arrays.toString(RANGE_SCALE_COEFF) + ", RANGE_ALPHA=" + Arrays.toString(RANGE_ALPHA) + ", RANGE_VECOLITY_COEFF="
				+ Arrays.toString(RANGE_VECOLITY_COEFF) + ", ballImage=" + ballImage + ", width=" + width
				+ ", height=" + height + ", ballCount=" + ballCount + ", x=" + Arrays.toString(x) + ", y=" + Arrays.toString(y)
				+ ", scale=" + Arrays.toString(scale) + ", alpha=" + Arrays.toString(alpha) + ", vCoeff=" + Arrays.toString(vCoeff)
				+ "]";
	}

}
