/*
 * Pairs a setting id with its button label, resolving the label from a resource id through
 * Descriptions.
 */
package com.garladex.bag.ui;

import com.garladex.text.Descriptions;

public final class ItemSetting {
	/** 設定の識別子 */
	public int settingId = 0;

	/** 設定の名称 */
	public String settingName = "";
	
	/**
	 * Default setting: id 0 with an empty name.
	 */
	public ItemSetting () {}
	
	public ItemSetting (int id, int resName) {
		this(id, Descriptions.resourceString(resName));
	}

	private ItemSetting (int id, String name) {
		this.settingId = id;
		this.settingName = name;
	}
	
	@Override
	public final String toString () {
		return "id=" + this.settingId +
				" name=" + this.settingName;
	}

}
