package com.garladex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.GameThread;
import com.garladex.actor.SessionState;
import com.garladex.login.RegionManager;
import empire.common.data.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account and server kept in the "loe" record store (app.rms.RecordStore) between starts. */
@RunWith(RobolectricTestRunner.class)
public class GameDataStoreTest {

	private final SessionState session = SessionState.getInstance();

	@Before
	public void setUp() {
		GameThread.context = RuntimeEnvironment.getApplication();
		session.account = "";
		session.password = "";
		session.selectedCharId = 0;
		RegionManager.getInstance().defaultRegion = null;
	}

	@Test
	public void theLastSavedAccountAndRegionAreReadBack() {
		session.setCredentials(" hero ", "pw ");   // saved at once, without a character
		session.selectedCharId = 3001;
		Region region = new Region();
		region.code = "s1";
		region.name = "first";
		region.httpUrl = "http://login.server.example:9100/";
		region.socketUrl = "127.0.0.1:9200";
		RegionManager.getInstance().defaultRegion = region;
		GameDataStore.save();

		setUp();
		GameDataStore.load2();
		assertEquals("hero", session.account);
		assertEquals("pw", session.password);
		assertEquals(3001, session.selectedCharId);
		Region read = RegionManager.getInstance().defaultRegion;
		assertEquals("first", read.name);
		assertEquals("127.0.0.1:9200", read.socketUrl);
	}

	@Test
	public void aFirstStartWithNothingSavedChangesNothing() {
		session.account = "typed";
		GameDataStore.load2();
		assertEquals("typed", session.account);
		assertNull(RegionManager.getInstance().defaultRegion);
	}
}
