package com.app.analytics;

import com.app.analytics2.GameAccount;

public final class GameSessionEvent extends Event {
	private String sessionId;
	private String userId;
	private int level;
	private String gameServer;
	private long sessionStart;
	private long durationMs;

	public GameSessionEvent(String sessionId, GameAccount account,
							long sessionStart, long durationMs) {
		super("G4");
		this.sessionId = sessionId;
		this.userId = account.getAccountId();
		this.level = account.getUserLevel();
		this.gameServer = account.getGameServer();
		this.sessionStart = sessionStart;
		this.durationMs = durationMs;
	}

	@Override
	protected final void populate() {
		put("gameSessionID", this.sessionId)
				.put("userID", this.userId)
				.put("level", Integer.valueOf(this.level))
				.put("gameServer", this.gameServer)
				.put("gameSessionStart",
						Long.valueOf(this.sessionStart))
				.put("duration",
						Long.valueOf(this.durationMs / 1000L));
	}
}
