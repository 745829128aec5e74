/*
 * Maps the 20 battle cells to points and rectangles through a singleton built on first use. Cells
 * 0 to 9 fill two left columns and 10 to 19 two right columns, each even and odd pair sharing a
 * row. The constructor lays cells out from AREA_RECT; layoutScreen rebuilds them from a
 * ScaleConfig, after which the width and height getters read that config. Centers stay in layout
 * units while cellBounds are scaled to screen pixels, so findCellAt takes screen coordinates.
 */
package com.garladex.battle.ani;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.config.Bounds;
import app.core.GameThread;
import app.util.Logger;
import app.util.ScreenInfo;

public final class BattleLayout {
	public static final int SCREEN_WIDTH;
	public static final int HALF_WIDTH;
	public static final int SCREEN_HEIGHT;
	public static final int HALF_HEIGHT;
	public static final float SCALE;

	private static BattleLayout instance;

	public static final RectF SCREEN_RECT;

	public static final int CELL_WIDTH;
	public static final int HALF_CELL_WIDTH;

	public static final Rect AREA_RECT;
	public ScaleConfig scaleConfig = null;
	private Point cellCenters[];
	private Rect cellBounds[];
	private RectF layoutRect;
	private RectF screenArea;
	private int cellWidth;
	private int cellHeight;
	private float scale = 1;
	static {
		// On OpenGL 1.0 the layout is a fixed 400 units wide and SCALE stretches it to the screen;
		// for example, an 800 pixel screen gives SCALE 2 and halves the layout height. Otherwise
		// SCALE is 1.
		final boolean openGL10 = GameThread.isOpenGL10();
		SCREEN_WIDTH = openGL10 ? 400 : ScreenInfo.screenWidth;
		HALF_WIDTH = SCREEN_WIDTH / 2;
		SCALE = (float) ScreenInfo.screenWidth / (float) SCREEN_WIDTH;
		SCREEN_HEIGHT = (int) (ScreenInfo.screenHeight / SCALE);
		HALF_HEIGHT = SCREEN_HEIGHT / 2;
		SCREEN_RECT = new RectF(0f, 0f, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	static {
		CELL_WIDTH = (SCREEN_WIDTH - 50) / 4;
		HALF_CELL_WIDTH = CELL_WIDTH >> 1;
		AREA_RECT = new Rect(8, 120, SCREEN_WIDTH - 16, SCREEN_HEIGHT - 100);
	}

	public BattleLayout() {

		cellBounds = null;
		layoutRect = null;
		screenArea = null;
		cellWidth = 0;
		cellHeight = 0;
		scale = SCALE;
		cellCenters = new Point[20];
		cellBounds = new Rect[20];
		layoutRect = SCREEN_RECT;
		scaleConfig = null;
		screenArea = SCREEN_RECT;
		layoutCells(AREA_RECT);
	}

	public static BattleLayout getInstance() {
		if (instance == null)
			instance = new BattleLayout();
		return instance;
	}
	
	/**
	 * Linear scan returning the first cell whose bounds contain the truncated point, or -1 when
	 * none does.
	 */
	public final byte findCellAt(float fx, float fy) {
		final float r = screenArea.top;
		final float l = screenArea.left;
		byte cellHit = (byte) -1;
		int i = 0;
		final int ncells = cellBounds.length;
		while (i < ncells) {
			if (cellBounds[i].contains((int) fx, (int) fy)) {
				cellHit = (byte) i;
				break;
			}
			i++;
		}
		return cellHit;
	}

	private void layoutCells(Rect r) {
		int x = r.left;
		int y = r.top;

		int w = r.width();
		int h = r.height();

		// Example with width 400: AREA_RECT is 376 wide, and removing the 50 unit gap leaves 326,
		// so cellWidth is 81 and the 2 spare units shift x right by 1.
		final int allowedGap = 50;
		final int totalColumns = 4;
		final int totalRows = 5;
		w = w - allowedGap;
		cellWidth = w / totalColumns;
		final int unallocated = w % totalColumns;
		x = x + unallocated / 2 + 0;

		cellHeight = h / totalRows;
		final int unallocated2 = h % totalRows;
		y = y + unallocated2 / 2 + 0;

		int cellRows = 0;
		int cellCols = 0;

		cellCols = 0;
		cellRows = 0;

		// 前10格在左侧两列，后10格在右侧两列
		for (int i = 0; i < 20; i = i + 2) {
			// Rows are counted before use, so a center's y is the bottom edge of rows 1 to 5.
			// After pair 8 and 9 the counter resets, and the right block starts two cells plus the
			// gap further right.
			cellRows++;

			int xx = cellCols == 0 ? x : x + cellWidth * 2 + 50;
			int yy = y + cellHeight * cellRows;

			cellCenters[i] = new Point(xx + HALF_CELL_WIDTH, yy);
			cellCenters[i + 1] = new Point(xx + cellWidth + HALF_CELL_WIDTH, yy);

			if (i + 2 == 20 / 2) {
				cellCols = 1;
				cellRows = 0;
			}
		}

		// Calculate battle cell's rectangles.
		for (int i = 0; i < 20; i++) {
			Point center = getCellCenter((byte) i);
			// Bounds span cellHeight upward from 20 below the center and HALF_CELL_WIDTH on each
			// side, multiplied by SCALE into screen pixels.
			cellBounds[i] = new Rect((int) ((center.x - HALF_CELL_WIDTH) * SCALE),
					(int) ((center.y - cellHeight + 20) * SCALE),
					(int) ((center.x + HALF_CELL_WIDTH) * SCALE),
					(int) ((center.y + 20) * SCALE));
		}
	}

	public final Point getCellCenter(byte grid) {
		if (grid < 0 || grid >= 20)
			return null;
		return cellCenters[grid];
	}

	public final boolean isInScreen(float fx, float fy) {
		if (screenArea == null)
			return false;
		return screenArea.contains(fx, fy);
	}

	public final Rect getCellBounds(byte grid) {
		return cellBounds[grid];
	}

	public final void layoutScreen() {
		// The default mode gives cellWidth 96 and offsetX 23, so the left pair covers 23 to 215
		// and the right pair starts at 23 + 50 + 2 * 96 = 265, keeping the 50 unit gap.
		ScaleConfig scaleMode = scaleConfig = new ScaleConfig(UiScaleMode.DEFAULT);
		int y = scaleMode.originY;
		int x = scaleMode.offsetX;
		int hw = scaleMode.cellWidth / 2;
		// Centers sit 16 above each row's bottom edge; after the fifth left row, the i == 8 branch
		// moves to the right block and back to the top row.
		int qtr = scaleMode.cellHeight - 16;

		for (int i = 0; i < 20; i += 2) {

			cellCenters[i] = new Point(x + hw, y + qtr);
			cellCenters[i + 1] = new Point(x + scaleMode.cellWidth + hw, y + qtr);
			if (i == 8) {
				int margin = scaleMode.offsetX + scaleMode.marginX;
				int rightStart = margin + scaleMode.columns / 2 * scaleMode.cellWidth;
				x = rightStart;
				y = scaleMode.originY;
			} else
				y += scaleMode.cellHeight;
		}

		layoutRect = new RectF(0f, 0f, scaleMode.totalWidth,
				ScreenInfo.screenHeight / scaleMode.scale);

		// Calculate battle cell's rectangles.
		float l = 0f, t = 0, r = 0, b = 0;
		for (byte i = 0; i < 20; i++) {
			Point center = cellCenters[i];
			int rl = (int) ((center.x - hw) * scaleMode.scale);
			int rt = (int) ((center.y - qtr) * scaleMode.scale);
			int rr = (int) (scaleMode.cellWidth * scaleMode.scale) + rl;
			int rb = (int) (scaleMode.cellHeight * scaleMode.scale) + rt;
			cellBounds[i] = new Rect(rl, rt, rr, rb);
			// screenArea spans from the top-left of cell 0 to the bottom-right of cell 19.
			if (i == 0) {
				l = rl;
				t = rt;
			}

			if (i == 19) {
				r = rr;
				b = rb;
			}
		}

		screenArea = new RectF(l, t, r, b);
		String msg = "LayoutScreenArea: " + screenArea;
		Logger.logDebug();
		scale = scaleMode.scale;

	}

	public final int getCellWidth() {
		return this.scaleConfig == null ? cellWidth : scaleConfig.cellWidth;
	}

	public final Bounds getCellRect(byte grid) {
		final Point r = getCellCenter(grid);
		if (r == null)
			return null;
		int w = getCellWidth();
		int h = getCellHeight();
		// With the config from layoutScreen, the top edge lands cellHeight - 16 above the center,
		// which is the row top.
		return new Bounds(r.x - w / 2, r.y + 16 - h, w, h);
	}

	public final int getCellHeight() {
		return this.scaleConfig == null ? cellHeight : scaleConfig.cellHeight;
	}

	public final Point getCellOrigin(byte combatCell) {
		final Point c = getCellCenter(combatCell);
		if (c == null)
			return null;
		final int b = c.y;
		final int h = getCellHeight();
		return new Point(c.x, c.y);
	}

	public final RectF getLayoutRect() {
		return layoutRect;
	}
}
