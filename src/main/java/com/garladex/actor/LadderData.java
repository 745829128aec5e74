/*
 * Holds the ladder lists and two five-slot score arrays in a lazily created singleton, and
 * persists only the scores, keyed by server id. The constructor runs load, which first moves data
 * from an unsuffixed key to its per-server key, then restores the scores or zeroes them. Every
 * path through load leaves both arrays allocated, which save needs. The lists, battle log and
 * reward object are only set and read, and clear drops them without touching the scores.
 */
package com.garladex.actor;

import app.util.FileUtils;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import empire.common.data.BattleLog;
import empire.common.data.BattleReward;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

public final class LadderData {
	protected static LadderData instance;
	private List rankings;
	private List friends;
	private BattleLog dataSource;
	private List history;
	private BattleReward player;
	private int[] scores;
	private int[] serverScores;
	private short currentIndex;

	{
		// Instance initializers run before the constructor body, so -1 is in place before load
		// runs.
		currentIndex = (short) (-1);
	}

	private LadderData() {
		load();
	}

	public static LadderData getInstance() {
		if (instance == null) {
			instance = new LadderData();
		}
		return instance;
	}

	/**
	 * Allocates the array on first use and zeroes all five slots, then does the same to the server
	 * scores.
	 */
	private void resetScores() {
		if (scores == null) {
			scores = new int[5];
		}

		for (int i = 0; i < 5; i++) {
			scores[i] = 0;
		}

		resetServerScores();
	}

	private void resetServerScores() {
		if (serverScores == null) {
			serverScores = new int[5];
		}

		for (int i = 0; i < 5; i++) {
			serverScores[i] = 0;
		}

	}

	/**
	 * Writes outside indices 0 to 4, or made before the array exists, are ignored.
	 */
	public final void setScore(int index, int value) {
		if (index >= 0 && index < 5 && scores != null && scores.length == 5) {
			scores[index] = value;
		}
	}

	public final void setDataSource(BattleLog battleLog) {
		dataSource = battleLog;
	}

	public final void setPlayer(BattleReward data) {
		player = data;
	}

	public final void setRankings(List list) {
		rankings = list;
	}

	public final void setCurrentIndex(short value) {
		currentIndex = value;
	}

	public final int getTopScore() {
		return scores != null && scores.length == 5 ? scores[0] : 0;
	}

	public final void setServerScore(int index, int value) {
		if (index >= 0 && index < 5 && serverScores != null
				&& serverScores.length == 5) {
			serverScores[index] = value;
		}
	}

	public final void setFriends(List list) {
		friends = list;
	}

	public final void setHistory(List list) {
		history = list;
	}

	/**
	 * Returns a new array with slots 1 to 4, or null when there are no scores. Slot 0 is read
	 * separately through getTopScore.
	 */
	public final int[] getOtherScores() {
		return scores != null && scores.length == 5 ? (new int[] { scores[1],
				scores[2], scores[3], scores[4] }) : null;
	}

	public final int getTopServerScore() {
		return serverScores != null && serverScores.length == 5 ? serverScores[0]
				: 0;
	}

	public final int[] getOtherServerScores() {
		int[] scores = null;

		if (serverScores != null && serverScores.length == 5) {
			scores = new int[] { serverScores[1], serverScores[2],
					serverScores[3], serverScores[4] };
		}

		return scores;
	}

	/**
	 * Hands out the live array, so a caller's writes change what save stores.
	 */
	public final int[] getScores() {
		return scores;
	}

	public final int[] getServerScores() {
		return serverScores;
	}

	public final List getRankings() {
		return rankings;
	}

	public final List getFriends() {
		return friends;
	}

	public final short getCurrentIndex() {
		return currentIndex;
	}

	public final BattleLog getDataSource() {
		return dataSource;
	}

	public final List getHistory() {
		return history;
	}

	public final BattleReward getPlayer() {
		return player;
	}

	public final void clear() {
		if (rankings != null) {
			rankings.clear();
			rankings = null;
		}

		if (friends != null) {
			friends.clear();
			friends = null;
		}

		if (history != null) {
			history.clear();
			history = null;
		}

		dataSource = null;
		player = null;
	}

	/**
	 * Writes 12 ints (48 bytes): the server id, the player's pet slot count or -1 without a
	 * player, five scores, then five server scores. If writing throws, the trace is printed and no
	 * file is written.
	 */
	public final void save() {
		DataOutputStream dos = null;
		byte[] toByte = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		try {

			dos.writeInt(WorldManager.serverId);

			PlayerView p = WorldManager.getInstance().player;
			dos.writeInt(p != null ? p.getPetSlotCount() : -1);

			for (int i = 0; i < 5; i++) {
				dos.writeInt(scores[i]);
			}
	
			for (int i = 0; i < 5; i++) {
				dos.writeInt(serverScores[i]);
			}

			toByte = baos.toByteArray();

			dos.close();
			baos.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		FileUtils.writeFile("ladderData" + WorldManager.serverId,
				toByte);
	}

	/**
	 * Restores scores only when the stored server id matches the current one. Server scores are
	 * also kept only when the stored pet slot count equals the current player's, so stored 3 and
	 * current 4 keep the scores but zero the server scores. A stored -1 always zeroes them, and
	 * any read failure zeroes both arrays.
	 */
	public final void load() {

		// Data stored under the key without a server suffix is moved to its per-server key.
		byte[] eraseData = FileUtils
				.readFileBytes("ladderData");

		if (eraseData != null) {
			ByteArrayInputStream tpBais = new ByteArrayInputStream(eraseData);
			DataInputStream tpDis = new DataInputStream(tpBais);

			try {
				// The first int of the old record is its server id, so the whole record is
				// rewritten under that key. The old key is deleted afterwards even if this fails.
				FileUtils.writeFile("ladderData" + tpDis.readInt(),
						eraseData);

				tpDis.close();
				tpBais.close();

			} catch (Exception ex) {
				String msg = "loadData, fromByte=" + ex.getMessage();

				Logger.logError();
			}

			FileUtils.deleteRecursive("ladderData");

		}

		byte[] fromByte = FileUtils.readFileBytes("ladderData"
				+ WorldManager.serverId);

		if (fromByte == null) { // 如果为空
			Logger.logDebug();

			resetScores();

		} else {
			ByteArrayInputStream bais = new ByteArrayInputStream(fromByte);
			DataInputStream dis = new DataInputStream(bais);

			try {

				int serverId = dis.readInt();

				if (serverId != WorldManager.serverId) {
					resetScores();
					dis.close();
					bais.close();

				} else {
					
					int lastPetSlotCount = dis.readInt();
					
					if (scores == null) {
						scores = new int[5];
					}
					
					for (int i = 0; i < 5; i++) {
						scores[i] = dis.readInt();
					}
					
					PlayerView p = WorldManager.getInstance().player;
					int newPetSlotCount = p != null ? p.getPetSlotCount() : -1;
					
					
					if (lastPetSlotCount == -1 || lastPetSlotCount != newPetSlotCount) {
						resetServerScores();
						dis.close();
						bais.close();
						
					} else {
					
						if (serverScores == null) {
							serverScores = new int[5];
						}
						for (int i = 0; i < 5; i++) {
							serverScores[i] = dis.readInt();
						}
						
						dis.close();
						bais.close();
					}
				}

			} catch (Exception ex) {
				String msg = "loadData, fromByte=" + ex.getMessage();
				Logger.logError();
				resetScores();
			}
		}

	}

}
