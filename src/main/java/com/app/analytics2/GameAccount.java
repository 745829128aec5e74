package com.app.analytics2;

import android.os.SystemClock;

import com.app.analytics.MissionEvent;
import com.app.analytics.SessionManager;
import com.stats.sdk.AccountChannel;

/**
 * 游戏账号. Tracker.init 之后 current 不为 null: 先是匿名的设备账号, login 切换到登录的账号.
 */
public final class GameAccount {
	/** 当前账号 */
	public static GameAccount current = null;

	private String accountId;
	private String accountName = "";
	private AccountChannel accountType = AccountChannel.ANONYMOUS;
	private Gender gender = Gender.UNKNOWN;
	private int age = 0;
	private int userLevel = 0;
	private String gameServer = "";
	/** 在当前等级上玩的时间 (毫秒), 每次暂停和升级时累计 */
	private long levelDuration = 0;
	long lastUpdate = SystemClock.elapsedRealtime();

	GameAccount(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * 登录账号 accountId 并返回它. 与当前账号不同时, 结束当前账号的会话并为新账号开始会话;
	 * 未初始化时返回 null.
	 */
	public static GameAccount login(String accountId) {
		if (!Tracker.checkInit()) {
			return null;
		}
		if (current.accountId.equals(accountId)) {
			return current;
		}
		GameAccount account = new GameAccount(accountId);
		Tracker.send(12, new AccountSwitch(current, account));
		current = account;
		return account;
	}

	/** 累计从上次累计 (或恢复) 到现在在当前等级上玩的时间 */
	public void updateGameDuration() {
		long now = SystemClock.elapsedRealtime();
		levelDuration += now - lastUpdate;
		lastUpdate = now;
	}

	/**
	 * 等级改变时, 当前账号记录一个升级事件, 带上原等级和在原等级上玩的时间; 登录后的第一次设置 (原等级 0) 不算升级.
	 */
	public void setUserLevel(int level) {
		int preLevel = userLevel;
		userLevel = level;
		if (preLevel != 0 && preLevel != level && this == current) {
			updateGameDuration();
			Tracker.send(5, new MissionEvent(SessionManager.sessionId, this, Mission.currentMissionId, preLevel, levelDuration));
			levelDuration = 0;
		}
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountType(AccountChannel accountType) {
		this.accountType = accountType;
	}

	/** 标为成年 (18 岁) */
	public void markAsAdult() {
		this.age = 18;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public AccountChannel getAccountType() {
		return accountType;
	}

	public Gender getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public int getUserLevel() {
		return userLevel;
	}

	/** 游戏服务器标识, 作为 gameServer 上报 */
	public String getGameServer() {
		return gameServer;
	}
}
