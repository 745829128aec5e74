package app.mission.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameThread;
import app.mission.model.MissionCondition;
import app.mission.model.MissionInfo;
import app.util.ResourceLoader;
import app.util.StartupHelper;
import empire.update.DirectorySource;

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

/** The mission list the start loads (StartupHelper), and what a damaged list does to it. */
@RunWith(RobolectricTestRunner.class)
public class MissionReaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void setUp() {
		GameThread.context = RuntimeEnvironment.getApplication();
		assertTrue(MissionManager.loadFromFile(StartupHelper.MISSION_FILE));
	}

	@After
	public void tearDown() {
		ResourceLoader.release();
	}

	@Test
	public void everyRecordReadsToItsLastField() {
		MissionInfo wolves = (MissionInfo) MissionManager.getMissions().get(1);
		assertEquals("wolf trouble", wolves.getName());
		assertEquals(6000, wolves.getMapId());
		// the field named npcId holds the map where the mission is handed in
		assertEquals(6000, wolves.getNpcId());
		MissionCondition kill = wolves.getConditions()[0];
		assertEquals(10001, kill.targetId);
		assertEquals(2, kill.amount);
		assertEquals(50, wolves.getRewardGold());
		assertArrayEquals(new int[] { 20001 }, wolves.getPrerequisites());
		assertArrayEquals(new int[] { 20001 }, wolves.getBlockers());
		assertEquals(1, wolves.getRewardExp());   // the record's last short: the level it asks for
		// the second record starts where the first ended
		MissionInfo steps = (MissionInfo) MissionManager.getMissions().get(2);
		assertEquals("first steps", steps.getName());
		assertEquals(10, steps.getRewardGold());
	}

	@Test
	public void aCutFileFailsWholeAndKeepsTheMissionsBefore() throws Exception {
		byte[] file = ResourceLoader.readBytes(StartupHelper.MISSION_FILE);
		new File(dir.getRoot(), "mission").mkdir();
		Files.write(new File(dir.getRoot(), StartupHelper.MISSION_FILE).toPath(), Arrays.copyOf(file, file.length - 1));
		ResourceLoader.source = new DirectorySource(dir.getRoot().getPath() + "/");
		assertFalse(MissionManager.loadFromFile(StartupHelper.MISSION_FILE));
		assertEquals(3, MissionManager.getMissions().size());
	}
}
