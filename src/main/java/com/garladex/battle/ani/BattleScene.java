/*
 * Draws one battle frame: a black fill, then layers from background to overlay, with later calls
 * painting over earlier ones.
 */
package com.garladex.battle.ani;

import android.graphics.Rect;

import app.config.Canvas2;
import app.core.GameThread;
import app.render.GlState;
import app.util.Logger;

import com.garladex.battle.BattleAnimManager;

public final class BattleScene extends BattleBase {

	public static boolean debugDrawCells = false;

	@Override
	public final void draw(Canvas2 canvas) {
		if (battleModel == null) {
			Logger.logError();
			return;
		}

		canvas.fill(0xff000000);
		drawBackground(canvas);

		final boolean is10 = GameThread.isOpenGL10();
		// Under OpenGL 1.0, drawing from the grid through the animation update is clipped to the
		// layout rectangle, and the default viewport is restored before the foreground.
		if (is10) {
			// 限定在布局区域内绘制
			GlState.setViewport(canvas.gl,
					BattleLayout.getInstance().getLayoutRect());
		}
		drawGrid(canvas);
		drawShadows(canvas);
		drawUnits(canvas);
		drawEffects(canvas);
		drawProjectiles(canvas);
		if (showCursor) {
			drawCursor(canvas);
		}

		if (showHighlight) {
			drawHighlight(canvas);
		}
		BattleAnimManager.getInstance().update(canvas);
		if (GameThread.isOpenGL10()) {
			GlState.setViewport(canvas.gl, GlState.defaultViewport);
		}

		// Debug outlines use the screen-pixel cell bounds and pass width and height as drawRect's
		// last two arguments.
		if (debugDrawCells) {
			BattleLayout L = BattleLayout.getInstance();
			for (byte i = 0; i < 20; i++) {
				Rect cellBounds = L.getCellBounds(i);
				canvas.drawRect(cellBounds.left, cellBounds.top, cellBounds.width(),
						cellBounds.height());
			}
		}
		drawForeground(canvas);
		drawOverlay(canvas);
	}
}
