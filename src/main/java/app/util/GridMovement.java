/*
 * Turns a grid cell and a direction code from 1 to 8 into the neighbouring cell, and decides
 * whether a move there is allowed against a shared static block map. setBlockMap installs the
 * row-major map and its dimensions; until then isBlocked reports every cell open. canMove calls
 * stepInDirection to find the target and isBlocked to test it. For the four diagonal codes it also
 * refuses a step that would squeeze between two blocked orthogonal neighbours. Passing client as
 * true skips every blocking check.
 */
package app.util;

import android.graphics.Point;

public final class GridMovement {
	public static int mapHeight;
	/**
	 * 亦为列数 */
	public static int mapWidth;
	/**
	 * Row-major occupancy array read at index row*mapWidth+col, where any nonzero entry means the
	 * cell is blocked.
	 */
	private static int[] blockMap;
	
	/**
	 * Codes outside 1 to 8 fall to default and return the same cell; for example (3,5) with code 6
	 * gives (4,4).
	 */
	public static Point stepInDirection(int col, int row, int direction) {
		switch (direction) {
		case 1: // 右
			col = col + 1;
			break;
		case 2: // 左
			col = col - 1;
			break;
		case 3: // 下
			row = row + 1;
			break;
		case 4: // 上
			row = row - 1;
			break;
		case 5: // 左上
			col = col - 1;
			row = row - 1;
			break;
		case 6: // 右上
			row = row - 1;
			col = col + 1;
			break;
		case 7: // 左下
			row = row + 1;
			col = col - 1;
			break;
		case 8: // 右下
			row = row + 1;
			col = col + 1;
			break;
		default:
			break;
		}
		return new Point(col, row);
	}
	public static void setBlockMap(int[] map, int _mapHeight, int _mapWidth) {
		mapHeight = _mapHeight;
		mapWidth = _mapWidth;
		blockMap = map;
	}
	/** 目标格可通行，且不是两边都被阻隔的斜角移动时返回 true */
	public static boolean canMove(int col, int row, int direction, boolean client) { 
		boolean movable = false;
		// The target must be open first; only then are the two orthogonal neighbours that a
		// diagonal cuts past examined.
		Point p = GridMovement.stepInDirection(col, row, direction);
		if (!isBlocked(p.x, p.y, client)) {
			// This initial value only matters when isCorner stays true, and every diagonal case
			// overwrites it, so orthogonal moves depend solely on the target cell.
			boolean bothSidesBlocked = true;
			int left = col-1, right=col + 1;
			int up = row-1, down=row + 1;
			boolean isCorner = true;
			switch (direction) {
			case 5: // 左上
				if (isBlocked(left,row, client) && isBlocked(col, up, client))
					bothSidesBlocked = true;
				else
					bothSidesBlocked = false;
				break;
			case 6: // 右上
				if (isBlocked(right,row, client) && isBlocked(col, up, client))
					bothSidesBlocked = true;
				else
					bothSidesBlocked = false;
				break;
			case 7: // 左下
				if (isBlocked(left,row, client) && isBlocked(col, down, client))
					bothSidesBlocked = true;
				else
					bothSidesBlocked = false;
				break;
			case 8: // 右下
				if (isBlocked(right,row, client) && isBlocked(col, down, client))
					bothSidesBlocked = true;
				else
					bothSidesBlocked = false;
				break;
			default:
				isCorner = false;
				break;
			}
			if (isCorner && bothSidesBlocked) {
				movable = false;
			} else {
				movable = true;
			}
		}
		return movable;
	}
	public static boolean isBlocked(int x, int y, boolean client) {
		if (client || blockMap==null) {
			return false;
		}
		// Example: with mapWidth 10, cell (3,2) maps to index 23; the separate x range check stops
		// x=10 on row 2 from wrapping to column 0 of row 3.
		int idx = y*mapWidth + x;
		if (x >= 0 && x < mapWidth && idx < blockMap.length && idx>=0) {
			return (blockMap[idx]!=0);
		} else {
			String text="isBlock() OutOfBound: " + x +","+y;
			Logger.logError();
			// Cells outside the map are reported as not blocked after logging.
			return false;
		}
	}
}
