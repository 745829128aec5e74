/*
 * Singleton holding a cursor sprite and a highlight sprite, loaded with ids 1 and 3; only the
 * highlight is advanced by updateCursor.
 */
package com.garladex.battle.ani;

import android.graphics.Point;

import app.config.Canvas2;
import app.sprite.Sprite;

import com.garladex.sprite.BattleSpriteManager;

public final class CursorOverlay {
	private Sprite cursorSprite;

	private Point cursorPoints[];

	private static CursorOverlay instance = null;

	private Sprite highlightSprite;

	private CursorOverlay() {
		cursorSprite = BattleSpriteManager
				.getCursorSprite(1);
		highlightSprite = BattleSpriteManager
				.getCursorSprite(3);
	}

	public static CursorOverlay getInstance() {
		if (instance == null)
			instance = new CursorOverlay();
		return instance;
	}

	public final void drawCursors(Canvas2 canvas) {
		if (cursorSprite != null) {
			cursorSprite.draw(canvas);
			// Besides its own position, the cursor frame is drawn again at each point in
			// cursorPoints.
			if (cursorPoints != null) {
				for (int i = 0; i < cursorPoints.length; ++i) {
					final Point p = cursorPoints[i];
					cursorSprite.draw(canvas, p.x, p.y);
				}
			}
		}
	}

	public final void updateCursor() {
		if (highlightSprite != null)
			highlightSprite.update();
	}

	public final void drawHighlight(Canvas2 canvas) {
		if (highlightSprite != null)
			highlightSprite.draw(canvas);
	}

}
