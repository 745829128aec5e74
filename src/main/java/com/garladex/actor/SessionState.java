/*
 * Holds the login session in one lazily created shared instance: credentials, server details, the
 * character list, the selected and pending character ids, and the server connection. addCharacter
 * appends a character and selects it, getSelectedCharacter and removeSelectedChar find characters
 * by id, and reset drops the list and connection while keeping credentials and ids.
 */
package com.garladex.actor;

import empire.common.data.Player;
import empire.common.data.Region;

import com.garladex.login.LoginState;
import com.garladex.login.RegionManager;
import com.garladex.ui.GameDataStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登入后游戏共享数据
 */
public final class SessionState
{
	/** 用户帐号 */
	public String account = "";

	/** 用户密码 */
	public String password = "";

	/** 服务器名 */
	public String serverName = "";

	/** 服务器地址 */
	public String serverHost = "";

	public int areaId;

	/** 已选择的角色编号 */
	public int selectedCharId = 0;

	/** 正在删除的角色编号 */
	public int pendingCharId = 0;

	private static SessionState instance = null;

	/** 角色列表 */
	public List characters;

	/** 管理服务器连接 */
	private LoginState connection = null;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static SessionState getInstance()
	{
		if (instance == null)
			instance = new SessionState();

		return instance;
	}

	public void setConnection(LoginState lf)
	{
		this.connection = lf;
	}

	public void addCharacter(final Player character)
	{
		if (character == null)
			return;

		if (characters == null)
			characters = new ArrayList();

		characters.add(character);

		// Each added character becomes the selection, so after a batch of adds the last one is
		// selected.
		selectedCharId = character.id;
	}

	/**
	 * 设置登陆帐号和密码，并保存
	 * 
	 * @param account 帐号
	 * @param password 密码
	 */
	public void setCredentials(String account, String password)
	{
		this.account = account;
		this.password = password;

		// Saving happens only after both fields are set.
		GameDataStore.save();
	}

	/**
	 * @return 管理服务器连接
	 */
	public LoginState getConnection()
	{
		return connection;
	}

	/**
	 * Drops the character list and the connection; account, password and the selected ids are
	 * kept.
	 */
	public void reset()
	{
		if (characters != null) {
			characters.clear();
			characters = null;
		}

		connection = null;
	}

	/** 移除正在删除的角色 */
	public boolean removeSelectedChar()
	{
		// An id of 0 or less means no character is pending deletion.
		if (pendingCharId <= 0 || characters == null)
			return false;

		Player character = null;
		Player c;
		for (final Iterator itr = characters.iterator(); itr.hasNext();)
		{
			c = (Player) itr.next();
			if (c == null || c.id != pendingCharId)
				continue;

			character = c;
			break;
		}

		if (character == null)
			return false;

		return characters.remove(character);
	}

	/**
	 * 根据已选中角色ID返回具体角色
	 * 
	 * @return 已选中的角色
	 */
	public Player getSelectedCharacter()
	{
		if (characters == null)
			return null;

		if (selectedCharId <= 0)
			return null;

		Player c;
		for (final Iterator itr = characters.iterator(); itr.hasNext();)
		{
			c = (Player) itr.next();
			if (c != null && c.id == selectedCharId)
				return c;
		}

		return null;
	}

	/** 是否具备完整登陆信息 */
	public boolean isLoginReady()
	{
		// Login needs a non-empty account and password, a default region in RegionManager and a
		// positive selected character id.
		return (account != null && !"".equals(account) && password != null && !"".equals(password) && RegionManager.getInstance().defaultRegion != null && selectedCharId > 0);
	}

	public String getSelectedCharInfo()
	{
		StringBuilder b = new StringBuilder();
		Region sel = RegionManager.getInstance().selectedRegion;
		if (sel == null) {
			// The region is checked before the character. A full result looks like the region name
			// in 【】, then <br/>, then the character name.
			return "错误：没有区";
		} else {
			b.append('【').append(sel.name).append('】').append("<br/>");
		}

		Player c = getSelectedCharacter();
		if (c == null) {
			return "错误：没有角色";
		}

		b.append(c.name);
		return b.toString();
	}
}
