/*
 * Role event tagged "G7". It copies a game account's id, level, gender and account-type codes,
 * server, name and age, together with the session id.
 */
package com.app.analytics;

import com.app.analytics2.GameAccount;

/**
 * 游戏角色事件,用来描述与游戏角色有关的事件信息 
 */
public final class RoleEvent extends Event {
	
	private String sessionId;
	private String userId;
	private int level;
	private int sex;
	private int accountType;
	private String gameServer;
	private String account;
	private int age;	
	
	public RoleEvent(String sessionId, GameAccount account) {
		super("G7");
		this.sessionId = sessionId;
		this.userId = account.getAccountId();
		this.level = account.getUserLevel();
		// Gender and account type are stored as their integer codes from getValue. A null gender
		// or account type throws here.
		this.sex = account.getGender().getValue();
		this.accountType = account.getAccountType().getValue();
		this.gameServer = account.getGameServer();
		this.account = account.getAccountName();
		this.age = account.getAge();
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
		.put("age", age);
	}
}
