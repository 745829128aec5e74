/*
 * Mission event tagged "G5". It copies the account's id, level and server when built and reports
 * them with the session id, mission name, previous level and elapsed time.
 */
package com.app.analytics;

import com.app.analytics2.GameAccount;

/**
 *　关卡事件. 用来描述与游戏关卡操作有关的事件信息
 */
public final class MissionEvent extends Event {
	
	private String userId;
	private int level;
	private String sessionId;	
	private String gameServer;
	private String mission;
	private long timeConsuming;
	private int preLevel;

	public MissionEvent(String sessionId, GameAccount gameAccount, String mission, int preLevel, long timeConsuming) {
		super("G5");
		this.sessionId = sessionId;
		this.userId = gameAccount.getAccountId();
		this.level = gameAccount.getUserLevel();
		this.gameServer = gameAccount.getGameServer();
		this.mission = mission;
		this.timeConsuming = timeConsuming;
		this.preLevel = preLevel;
	}

	@Override
	protected final void populate() {
		// timeConsuming is divided by 1000 with integer division, so 2500 is reported as 2 and 999
		// as 0.
		put("gameSessionID", sessionId)
		.put("userID", userId)
		.put("level", level)
		.put("gameServer", gameServer)
		.put("mission", mission)
		.put("preLevel", preLevel)
		.put("timeConsuming", timeConsuming / 1000L);
	}
}
