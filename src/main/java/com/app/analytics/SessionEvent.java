/*
 * Session-start event tagged "G3". It records the new session id, the account's profile fields and
 * the interval since the previous session.
 */
package com.app.analytics;

import com.app.analytics2.GameAccount;

/**
 *　会话事件。用来描述与会话开始有关的事件信息
 */
public final class SessionEvent extends Event {
	
	private String sessionId;
	private String userId;
	private int level;
	private int sex;
	private int accountType;
	private String gameServer;
	private String account;
	private int age;
	private int interval;

	/**
	 * 
	 * @param sessionId current session unique id
	 * @param gameAccount current game account
	 * @param interval time from last session
	 */
	public SessionEvent(String sessionId, GameAccount gameAccount, int interval) {
		super("G3");
		this.sessionId = sessionId;
		this.userId = gameAccount.getAccountId();
		this.level = gameAccount.getUserLevel();
		// Gender and account type are sent as their integer codes.
		this.sex = gameAccount.getGender().getValue();
		this.accountType = gameAccount.getAccountType().getValue();
		this.gameServer = gameAccount.getGameServer();
		this.account = gameAccount.getAccountName();
		this.age = gameAccount.getAge();
		// SessionManager passes the interval in whole seconds. It is 0 for a first session, a
		// session closed without a recorded pause, or an account switch.
		this.interval = interval;
	}

	@Override
	protected final void populate() {
		put("gameSessionID", sessionId)
		.put("userID", userId)
		.put("level", level)
		.put("sex", sex)
		.put("account", account)
		.put("accountType", accountType)
		.put("gameServer", gameServer)
		.put("age", age)
		.put("interval", interval);
	}	
}
