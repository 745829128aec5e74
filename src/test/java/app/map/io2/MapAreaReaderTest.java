package app.map.io2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameThread;
import app.util.ResourceLoader;
import app.util.StartupHelper;
import empire.update.DirectorySource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map areas the start loads, looked up by map and by area; a cut file fails whole. */
@RunWith(RobolectricTestRunner.class)
public class MapAreaReaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void tearDown() {
		ResourceLoader.release();
	}

	@Test
	public void areasReadAndACutFileKeepsThePreviousOnes() throws Exception {
		GameThread.context = RuntimeEnvironment.getApplication();
		assertTrue(MapAreaManager.loadFromFile(StartupHelper.AREA_FILE));
		assertEquals("\u57ce\u90ca", MapAreaManager.getMapName(6001));
		assertEquals(10, MapAreaManager.getArea(6000).getPosX());
		assertEquals("east", MapAreaManager.getAreaName(1));
		assertEquals(3, MapAreaManager.getEnabledAreasByAreaId(1).size());

		byte[] file = ResourceLoader.readBytes(StartupHelper.AREA_FILE);
		new File(dir.getRoot(), "map").mkdir();
		Files.write(new File(dir.getRoot(), StartupHelper.AREA_FILE).toPath(), Arrays.copyOf(file, file.length - 1));
		ResourceLoader.source = new DirectorySource(dir.getRoot().getPath() + "/");
		assertFalse(MapAreaManager.loadFromFile(StartupHelper.AREA_FILE));
		assertEquals("\u57ce\u90ca", MapAreaManager.getMapName(6001));
	}
}
