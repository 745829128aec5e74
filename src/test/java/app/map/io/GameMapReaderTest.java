package app.map.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.config.RenderFactory;
import app.core.GameThread;
import app.map.model.MapData;
import app.util.ResourceLoader;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start town's map file: sections, tile layer and the walk grid made from its mask. */
@RunWith(RobolectricTestRunner.class)
public class GameMapReaderTest {

	@Before
	public void setUp() {
		GameThread.context = RuntimeEnvironment.getApplication();
		GameThread.renderer = RenderFactory.create(GameThread.renderMode);
	}

	@Test
	public void startTownReadsWithItsWalkGrid() {
		MapData map = GameMapReader.read(ResourceLoader.openStream("map/map/6000.m"), null);
		assertNotNull(map);
		assertEquals("\u65b0\u624b\u6751", map.name);
		assertEquals(20, map.width);
		assertEquals(20, map.height);
		byte[][] tiles = map.getTileLayerData();
		assertEquals(1, tiles[7][0]);   // the road, row by row
		assertEquals(3, tiles[3][4]);   // the pond
		// as WorldManager builds it for GridMovement: 1 = blocked, the pond's 3 by 3 cells only
		int[] grid = map.getMaskLayer().toGrid(map.height, map.width);
		assertEquals(1, grid[3 * 20 + 4]);
		assertEquals(0, grid[7 * 20 + 10]);
		assertEquals(9, Arrays.stream(grid).sum());
	}

	@Test
	public void aSectionThatEndsEarlyFailsTheWholeMap() throws Exception {
		byte[] file = ResourceLoader.readBytes("map/map/6000.m");
		assertNull(GameMapReader.read(new ByteArrayInputStream(Arrays.copyOf(file, file.length - 3)), null));
	}
}
