package com.garladex.r.popup.button;

/**
 * Picks ItemSlotButton's right-hand text; unlisted values fall back to item.info.
 */
public enum ItemMenuType {
	/**
	 * 強化武裝
	 */
	IMPROVE_ITEM,
	PET_ITEM,
	/**
	 * 世界使用
	 */
	WORLD_USE,
	/**
	 * 战斗使用
	 */
	BATTLE_USE,

	TRADE_ITEM,
	
	BAG,
	/**
	 * 可分解
	 */
	CAN_DECOMPOSE,
	
	/**
	 * 魔石
	 */
	GEM;
}
