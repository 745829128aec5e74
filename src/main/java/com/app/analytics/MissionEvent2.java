/*
 * Records one mission outcome as an event with type code "G6": the constructor copies the session,
 * the account's id, level and server, and the mission details, and populate writes them out as
 * named fields.
 */
package com.app.analytics;

import com.app.analytics2.GameAccount;

public final class MissionEvent2 extends Event {
	private String sessionId;
	private String userId;
	private String cause;
	private String gameServer;
	private String mission;
	private int level;
	private MissionStatus status;
	/**
	 * Held in milliseconds; populate divides by 1000 and drops the remainder, so 2500 becomes 2.
	 */
	private long timeConsuming;

	/**
	 * gameAccount must not be null; its id, level and game server are read once here and not again.
	 */
	public MissionEvent2(String sessionId, GameAccount gameAccount, String mission,
			String cause, long timeConsuming,
			MissionStatus status) {
		super("G6");
		this.sessionId = sessionId;
		this.userId = gameAccount.getAccountId();
		this.level = gameAccount.getUserLevel();
		this.gameServer = gameAccount.getGameServer();
		this.mission = mission;
		this.cause = cause;
		this.status = status;
		this.timeConsuming = timeConsuming;
	}
	@Override
	protected final void populate() {
		// Status goes out as its code (START 1, COMPLETED 2, FAILED 3), so a null status throws
		// here.
		put("gameSessionID", this.sessionId).put("userID", this.userId)
				.put("level", Integer.valueOf(this.level))
				.put("gameServer", this.gameServer).put("mission", this.mission)
				.put("cause", this.cause).put("status", Integer.valueOf(this.status.code))
				.put("timeConsuming", Long.valueOf(this.timeConsuming / 1000L));

	}
}
