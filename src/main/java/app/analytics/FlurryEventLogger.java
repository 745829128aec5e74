/*
 * Remembers, across restarts, which tracked battle, mission and map ids have already produced an
 * event, so each one is recorded once per install. Five id lists are paired by position with five
 * byte flag arrays. The private constructor allocates the flags and overlays any saved files. The
 * static log methods set a flag, rewrite all five files and write a debug line. Only the
 * constructor allocates these arrays, so getInstance must have run before any log method is
 * called.
 */
package app.analytics;

import app.util.FileUtils;
import app.util.Logger;

public final class FlurryEventLogger {

	private static final int[] battleStartIds = new int[] { 46, 47, 48,
			510, 511, 513, 514, 601, 602, 603, 605, 606, 608, 630, };
	private static byte[] battleStartLog;

	private static final int[] battleWinIds = new int[] { 46, 47, 48, 510,
			511, 513, 514, 601, 602, 603, 605, 606, 608, 630, };
	private static byte[] battleWinLog;

	private static final int[] missionAcceptIds = new int[] { 30, 31, 33,
			34, 37, 58, 601, 603, 605, 607, 608, 609, 610, 611, 612, 613,
			615, 617, 618, 622, 624, 627, 638, 639, 640, 641, 643, 646, 649,
			650, 655, };
	private static byte[] missionAcceptLog;

	private static final int[] missionCompleteIds = new int[] { 30, 31, 33,
			34, 37, 58, 601, 603, 605, 607, 608, 609, 610, 611, 612, 613,
			615, 617, 618, 622, 624, 627, 638, 639, 640, 641, 643, 646, 649,
			650, 655, };
	private static byte[] missionCompleteLog;

	private static final int[] mapIds = new int[] { 6000, 6001, 6002, 6003,
			6005, 6012, 6020, };
	private static byte[] mapEnterLog;

	/**
	 * Linear scan that returns the position of the first match, or -1 when ids is null or lacks
	 * the id; that position is the flag slot in the paired array.
	 */
	private static int indexOf(int id, int[] ids) {
		int i = -1;
		if (ids != null) {
			i = 0;
			for (int candidate : ids) {
				if (candidate == id) {
					return i;
				}
				i++;
			}
			i = -1;
		}
		return i;
	}

	private static FlurryEventLogger instance = null;

	/**
	 * Overlays saved flags onto defaultData. A longer file is cut: with 14 defaults and 20 saved
	 * bytes, the first 14 are copied and defaultData is returned. An equal-length file is returned
	 * as read. A shorter file is logged as an error yet still returned, so with 10 bytes, ids at
	 * positions 10 to 13 later fail the length check in logEvent.
	 */
	private static byte[] loadData(String fileKeyName, byte[] defaultData) {
		if (fileKeyName != null) {
			byte[] loadedData = FileUtils.readFileBytes(fileKeyName);
			if (loadedData != null) {
				if (defaultData != null
						&& loadedData.length > defaultData.length) {
					int size = defaultData.length;
					for (int i = 0; i < size; i++) {
						defaultData[i] = loadedData[i];
					}
					loadedData = defaultData;
				} else if (defaultData != null
						&& loadedData.length < defaultData.length) {
					final String error = "loadOneData wrong data, file="
							+ fileKeyName;
					Logger.logError();
				}

				defaultData = loadedData;
			}
		}
		return defaultData;
	}

	public static FlurryEventLogger getInstance() {
		if (instance == null) {
			instance = new FlurryEventLogger();
		}
		return instance;
	}

	private FlurryEventLogger() {
		battleStartLog = createFlags(battleStartIds.length);
		battleWinLog = createFlags(battleWinIds.length);
		missionAcceptLog = createFlags(missionAcceptIds.length);
		missionCompleteLog = createFlags(missionCompleteIds.length);
		mapEnterLog = createFlags(mapIds.length);

		battleStartLog = loadData("FlurryBattleStart", battleStartLog);
		battleWinLog = loadData("FlurryBattleWin", battleWinLog);
		missionAcceptLog = loadData("FlurryMissionAcc", missionAcceptLog);
		missionCompleteLog = loadData("FlurryMissionCom", missionCompleteLog);
		mapEnterLog = loadData("FlurryMap", mapEnterLog);
	}

	public static void logBattleStart(int battleId) {
		battleStartLog = logEvent(battleId, battleStartIds, battleStartLog,
				"BATTLE_BEGIN_");
	}

	public static void logBattleWin(int battleId) {
		battleWinLog = logEvent(battleId, battleWinIds, battleWinLog,
				"BATTLE_WIN_");
	}

	public static void logMissionAccept(int missionId) {
		missionAcceptLog = logEvent(missionId, missionAcceptIds,
				missionAcceptLog, "MISSION_ACCEPT_");
	}

	public static void logMissionComplete(int missionId) {
		missionCompleteLog = logEvent(missionId, missionCompleteIds,
				missionCompleteLog, "MISSION_COMPLETE_");
	}

	public static void logEnterMap(int mapId) {
		mapEnterLog = logEvent(mapId, mapIds, mapEnterLog, "ENTER_MAP_");
	}

	private static byte[] logEvent(int id, int[] ids, byte[] log, String name) {
		if (ids != null && name != null) {
			String eventName = name + id;
			int i = indexOf(id, ids);
			// Unknown ids, and positions beyond a short loaded array, fall to the not-exist branch
			// and change nothing.
			if (i >= 0 && i < log.length) {
				// A nonzero flag means the event was already recorded; repeats only write a debug
				// line.
				if (log[i] != 0) {
					final String error = "Already Logged: " + eventName;
					Logger.logDebug();
				} else {
					log[i] = 1;

					// All five arrays are rewritten, not just the one that changed, so each file
					// matches its in-memory flags.
					FileUtils.writeFile("FlurryBattleStart", battleStartLog);
					FileUtils.writeFile("FlurryBattleWin", battleWinLog);
					FileUtils.writeFile("FlurryMissionAcc", missionAcceptLog);
					FileUtils.writeFile("FlurryMissionCom", missionCompleteLog);
					FileUtils.writeFile("FlurryMap", mapEnterLog);

					final String error = "LogEvent: " + eventName;
					Logger.logDebug();
				}
			} else {
				final String error = "Not Exist: " + eventName;
				Logger.logDebug();
			}
		}
		return log;
	}

	/**
	 * Returns count cleared flags, one per id, each meaning not yet logged.
	 */
	private static byte[] createFlags(int count) {
		byte[] data = new byte[count];
		for (int j = 0; j < count; j++) {
			data[j] = 0;
		}
		return data;
	}

}
