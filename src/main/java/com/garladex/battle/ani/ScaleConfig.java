/*
 * Computes a 4 by 5 grid geometry and its screen scale for a UiScaleMode; DEFAULT uses the same
 * numbers as SCALE100.
 */
package com.garladex.battle.ani;

import app.util.ScreenInfo;

public final class ScaleConfig {
	public int columns;
	public int rows;
	public float scale;
	public int cellWidth;
	public int cellHeight;
	public int marginX;
	public int totalWidth;
	public int totalHeight;
	public int offsetX;
	public int originY;

	public ScaleConfig(UiScaleMode mode) {
		scale = 1.0F;
		switch (mode) {
			case SCALE100: {
				configure(50, 96, 96, 150);
				break;
			}
			case SCALE125: {
				configure(30, 77, 77, 100);
				break;
			}
			default: {
				configure(50, 96, 96, 150);
				break;
			}
		}
	}

	private void configure(int gap, int cellW, int cellH, int marginTop) {
		int cols = columns = 4;
		int rows = this.rows = 5;
		int cellW1 = this.cellWidth = cellW;
		int cellH1 = this.cellHeight = cellH;
		int gap1 = this.marginX = gap;
		// For 96 unit cells: totalWidth is 480 and span is 434, so offsetX is 23; a 960 pixel wide
		// screen gives scale 2.
		totalWidth = (cols + 1) * cellW1;
		totalHeight = rows * cellH1;
		int span = cols * cellW1 + gap1;
		offsetX = (totalWidth - span) / 2;
		scale = (float) ScreenInfo.screenWidth / totalWidth;

		// 网格底部超出可用高度时上移起始位置
		float scaledHeight = totalHeight * scale;
		int dash = (int) (marginTop * ScreenInfo.scaleY + scaledHeight);
		int viewH = (int) (ScreenInfo.screenHeight - 184 * ScreenInfo.scaleY);
		// If the scaled grid bottom passes the screen height minus 184 scaled units, originY moves
		// up by the excess divided by scaleY.
		int originY = this.originY = dash > viewH
				? (int) (marginTop - (dash - viewH) / ScreenInfo.scaleY)
				: marginTop;
	}
}
