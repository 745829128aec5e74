package com.garladex.actor;

/**
 * Chat channels. ALL is the default that ChatManager.reset() sets.
 */
public enum ChatChannel {

	ALL,
	AREA, // 周边
	PRIVATE, // 私聊
	WORLD, // 世界
	TEAM, // 组队
	COUNTRY, // 国家
	SYSTEM; // 系统
}
