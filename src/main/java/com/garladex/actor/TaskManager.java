/*
 * Holds a list of ShopItem entries behind a lazily created shared instance and answers lookups
 * over it, either by item id or filtered by isFreeCost or isSpecialCost. The filters build a fresh
 * list on each call, so callers can change the result without touching the stored items.
 */
package com.garladex.actor;

import empire.common.data.ShopItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskManager
{
	protected static TaskManager instance = null;
	
	public static TaskManager getInstance()
	{
		if(instance == null) {
			instance = new TaskManager();
		}
		
		return instance;
	}
	
	// ================================
	
	private List items = new ArrayList();	
	public static int count = 0;

	private TaskManager(){}
	
	/** 按ID查找ShopItem */
	public final ShopItem findById(final int key)
	{
		final List list = items;
		if(list != null)
		{
			final Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				final ShopItem item = (ShopItem) iter.next();
				// Linear scan where the first match wins. Duplicate ids added by repeated addItems
				// calls stay, and only the earliest one is returned.
				if(item != null && item.itemId == key) {
					return item;
				}
			}
		}
		
		return null;
	}
	
	/** 添加item清单数据 */
	public final void addItems(List list) {
		// Appends without dropping earlier entries, so call clearItems first to replace the list.
		// A null list makes addAll throw.
		this.items.addAll(list);
	}
	
	/** 清除item清单数据 */
	public final void clearItems() {
		this.items.clear();
	}
	
	/** 获取所有isFreeCost为真的项目数据 */
	public final List getActiveItems()
	{
		final List result = new ArrayList();
		final List list = this.items;
		
		if(list != null)
		{
			final Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				final ShopItem item = (ShopItem) iter.next();
				if(item != null && item.isFreeCost()) {
					result.add(item);
				}
			}
		}
		return result;
	}
	
	/** 获取所有isSpecialCost为真的项目数据 */
	public final List getOpenItems()
	{
		final List result = new ArrayList();
		final List list = this.items;
		if(list != null)
		{
			final Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				final ShopItem item = (ShopItem) iter.next();
				if(item != null && item.isSpecialCost()) {
					result.add(item);
				}
			}
		}
		return result;
	}
}
