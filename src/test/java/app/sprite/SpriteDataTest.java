package app.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.GameThread;
import app.util.ResourceLoader;
import empire.update.DirectorySource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sprites from assets/ani and their fragment files from assets/fra; a cut file keeps what was read. */
@RunWith(RobolectricTestRunner.class)
public class SpriteDataTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void setUp() {
		GameThread.context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		ResourceLoader.release();
	}

	@Test
	public void anAniReadsWithTheFraItsSlotsName() {
		SpriteData sprite = new SpriteData();
		assertTrue(sprite.load("ani/npc_1.ani"));
		assertArrayEquals(new int[] { 1 }, sprite.fragmentIds);   // "fra\\1"
		assertEquals(2, sprite.frames.size());
		assertEquals(20, sprite.animations.size());
		// bounds come from the 24 by 44 rectangle of fra/1.fra at scale 1
		assertEquals(24f, sprite.width, 0.01f);
		assertEquals(44f, sprite.height, 0.01f);
	}

	@Test
	public void aCutAniKeepsTheFramesReadSoFar() throws Exception {
		byte[] ani = ResourceLoader.readBytes("ani/npc_1.ani");
		new File(dir.getRoot(), "ani").mkdir();
		// 10 bytes of slot table, the frame count, frame one (15 bytes), then into frame two
		Files.write(new File(dir.getRoot(), "ani/npc_1.ani").toPath(), Arrays.copyOf(ani, 30));
		ResourceLoader.source = new DirectorySource(dir.getRoot().getPath() + "/");
		SpriteData sprite = new SpriteData();
		assertTrue(sprite.load("ani/npc_1.ani"));
		assertEquals(2, sprite.frames.size());
		assertEquals(24f, ((Frame) sprite.frames.get(0)).bounds.width(), 0.01f);
		assertEquals(1, ((Frame) sprite.frames.get(1)).fragments.size());   // cut inside its fragment
		assertNull(sprite.animations);
	}

	@Test
	public void aCutFraKeepsItsTextureAndTheFieldsBeforeTheCut() throws Exception {
		byte[] fra = ResourceLoader.readBytes("fra/1.fra");
		FragmentFile whole = FragmentFileCache.getInstance().getFragmentFile(1);
		assertEquals(44, whole.findFragmentData(0).height);
		FragmentFile cut = new FragmentFile(1);
		// the last fragment's width and height are missing
		assertTrue(cut.readFrom(new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(fra, fra.length - 4)))));
		assertNotNull(cut.texture);
		FragmentData data = cut.findFragmentData(0);
		assertNotNull(data);
		assertEquals(0, data.height);
	}
}
