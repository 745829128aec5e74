/*
 * Action event tagged "G8". It copies the account id, level and server when built, then serializes
 * them with the session id, the action id and a nested object made from the action's key-value
 * map.
 */
package com.app.analytics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.analytics2.GameAccount;

/**
 * 行为事件. 用来描述游戏中的某种行为 
 */
public final class ActionEvent extends Event {
	
	private String userId;
	private int level;
	private String sessionId;	
	private String gameServer;
	private String actionId;
	private Map actionData;
	
	/**
	 * 构造行为事件.
	 * @param sessionId 游戏会话session id
	 * @param gameAccount 当前的游戏账号
	 * @param actionId 游戏中行为的id
	 * @param actionData 行为中的key-value属性
	 */
	public ActionEvent(String sessionId, GameAccount gameAccount, String actionId, Map actionData) {
		super("G8");		
		this.sessionId = sessionId;
		this.userId = gameAccount.getAccountId();
		this.level = gameAccount.getUserLevel();
		this.gameServer = gameAccount.getGameServer();
		this.actionId = actionId;
		this.actionData = actionData;
	}

	/**
	 * Adds nothing; every field of this event is written by buildEventData instead.
	 */
	@Override
	protected final void populate() {

	}
	
	/**
	 * Returns null if any put throws JSONException, because the exception is swallowed and data is
	 * never assigned.
	 */
	@Override
	protected final JSONObject buildEventData() {
		JSONObject data = null; 
		try {
			data = new JSONObject().put("gameSessionID",sessionId)
				.put("userID",userId)
				.put("level",level)
				.put("gameServer",gameServer)
				.put("actionID",actionId)
				.put("actionData",new JSONObject(actionData));
		} catch (JSONException e) {}
		return data;
	}
}
