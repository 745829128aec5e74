package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Walking over the block grid, as WorldManager sets it up from a map's mask (1 = blocked). */
@RunWith(RobolectricTestRunner.class)
public class PathFinderTest {

	// 5 by 5, a wall down column 2 from row 0 to row 3; the gap is at row 4
	private static final int[] GRID = {
		0, 0, 1, 0, 0,
		0, 0, 1, 0, 0,
		0, 0, 1, 0, 0,
		0, 0, 1, 0, 0,
		0, 0, 0, 0, 0,
	};

	/** Follows the path with the same rule the finder uses, never entering a blocked cell. */
	private static int walk(int[] grid, int n, int col, int row, int endCol, int endRow) {
		GridMovement.setBlockMap(grid, n, n);
		PathFinder.getInstance().setSize(n, n);
		ArrayList path = new ArrayList();
		assertTrue(PathFinder.getInstance().findPath(col, row, endCol, endRow, path, false));
		for (Object dir : path) {
			assertTrue(GridMovement.canMove(col, row, (Integer) dir, false));
			Point p = GridMovement.stepInDirection(col, row, (Integer) dir);
			col = p.x;
			row = p.y;
			assertEquals(0, grid[row * n + col]);
		}
		assertEquals(endCol, col);
		assertEquals(endRow, row);
		return path.size();
	}

	@Test
	public void aPathGoesAroundWallsAndThroughNoClosedCorner() {
		// down to the gap and back up: the shortest way round
		assertEquals(8, walk(GRID, 5, 0, 0, 4, 0));
		// (2,0) is one step from the start but closed towards (1,1): the path takes the open way
		assertEquals(3, walk(new int[] {
			0, 1, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 0,
			0, 1, 0, 0 }, 4, 3, 1, 0, 1));
	}

	@Test
	public void blockedCellsAndClosedCornersAreNotEntered() {
		GridMovement.setBlockMap(new int[] {
			0, 1, 0,
			1, 0, 0,
			0, 0, 0 }, 3, 3);
		assertFalse(GridMovement.canMove(1, 1, 4, false));   // up into a blocked cell
		assertTrue(GridMovement.canMove(1, 1, 4, true));     // a client move ignores the grid
		assertFalse(GridMovement.canMove(1, 1, 5, false));   // up-left between two blocked sides
		assertTrue(GridMovement.canMove(1, 1, 6, false));    // up-right with one side open
		PathFinder.getInstance().setSize(3, 3);
		ArrayList path = new ArrayList();
		assertFalse(PathFinder.getInstance().findPath(2, 2, 0, 0, path, false));
		assertTrue(path.isEmpty());
	}
}
