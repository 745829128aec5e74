package app.util;

import app.core.GameThread;
import app.db.GameDatabase;
import app.map.io2.MapAreaManager;
import app.mission.io.MissionManager;

import com.garladex.activity.MainActivity;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.GameSettings;
import com.garladex.database.DataRepository;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideRegistry;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;
import com.garladex.util.GameUtil;

import empire.common.GameCfg;

import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/**
 * What MainActivity.onCreate sets up after the game thread: the icons, the work folder, the
 * resource source on it, the game database and the settings shipped with it, the mission and map
 * area lists, the saved settings and the guides; and the device facts the start and the login ask
 * for.
 */
public final class StartupHelper {
	/** the game data tables, refreshed from res/table.db by UpdateManager */
	public static final String TABLE_DB = "res/table_read.db";
	/** the settings shipped with the tables (GameCfg's, as NAME=value lines) */
	public static final String CFG_FILE = "res/gamecfg.properties";

	/** the mission list (MissionReader) and the map areas (MapAreaReader) */
	public static final String MISSION_FILE = "mission/mission.dat";
	public static final String AREA_FILE = "map/area.dat";

	public static void init() {
		// the icons of items, heads, skills, emblems and chat faces, before the logo lets any view look one up
		ResourceIcons.registerAllIcons();
		FileUtils.initWorkDir(MainActivity.SD_ROOT_PATH, GameThread.activity);
		if (FileUtils.workDir == null) {
			Logger.logError();
			return;
		}
		new File(FileUtils.workDir, "res").mkdirs();
		ResourceLoader.openDirectory();
		// The first start copies the tables shipped in the assets, if any.
		GameDatabase.getInstance().open(TABLE_DB, !new File(FileUtils.workDir, TABLE_DB).exists());
		// and the settings shipped with them: the items a reward puts on at once (NEW_ITEM_LIST)
		GameCfg.init(ResourceLoader.readBytes(CFG_FILE));
		// GameData answers from the tables from here on: the login reply's player is decoded with them
		GameDataCache.getInstance();
		// and so do GameUtil's lookups over it, which the world's speaker box waits for (BaseScene)
		GameUtil.initialized = true;
		// the dungeons are only ever read from the cache
		GameDataCache.getInstance().dungeons = DataRepository.loadDungeons();
		MissionManager.loadFromFile(MISSION_FILE);
		MapAreaManager.loadFromFile(AREA_FILE);
		// the names of item types, models, areas, powers and buffs the texts look up
		Descriptions.init();
		// the settings the player saved, and the guides a player can meet
		GameSettings.getInstance().load();
		GuideRegistry.getInstance().loadAll();
	}

	/** The game is laid out for 480 by 800 and needs at least that. */
	public static boolean isScreenSupported() {
		return Math.min(ScreenInfo.screenWidth, ScreenInfo.screenHeight) >= 480
				&& Math.max(ScreenInfo.screenWidth, ScreenInfo.screenHeight) >= 800;
	}

	public static boolean isLargeScreen() {
		return GameThread.resources != null && (GameThread.resources.getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getDeviceId() {
		return GameThread.context == null ? null
				: Settings.Secure.getString(GameThread.context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	/** The name of the player in the world, null before one has entered. */
	public static String getPlayerName() {
		WorldManager world = WorldManager.getInstance();
		return world == null || world.player == null ? null : world.player.getName();
	}
}
