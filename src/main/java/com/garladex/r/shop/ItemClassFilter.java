/*
 * Returns the item list for a chosen filter value: either the owner page's whole cached bundle or
 * only the entries of one item class. It reads owner.shopId on every call, so it always uses the
 * page's current shop id.
 */
package com.garladex.r.shop;

import com.garladex.actor.BundleCache;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.DataListSource;

import app.util.Logger;

import empire.common.data.Item;
import empire.common.data.ResultList;
import empire.common.data.ShopItem2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ItemClassFilter
	implements DataListSource
{
	final ShopFilterPage owner;

	ItemClassFilter(ShopFilterPage owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final List toList(Object filters)
	{
		ResultList rawList = BundleCache.getInstance().getBundle(owner.shopId);
		ArrayList itemList = rawList;

		// Null, a non-Byte value and Byte 0 all return the cached bundle list itself, not a copy;
		// 0 is the all-classes entry that ShopFilterPage puts first.
		if (filters == null)
		{
			Logger.logDebug();
		} else if (!(filters instanceof Byte))
		{
			Logger.logDebug();
		} else
		{
			byte filter = ((Byte) filters).byteValue();
			if (filter == 0)
			{
				Logger.logDebug();
			} else
			{
				// For filter 3, a bundle whose items resolve to classes 3, 1, 3 yields a new list
				// holding the first and third entries. Null entries and items the cache cannot
				// resolve are dropped.
				itemList = new ArrayList();
				for (Iterator iterator = rawList.iterator(); iterator.hasNext();)
				{
					ShopItem2 data = (ShopItem2) iterator.next();
					if (data == null)
						continue;

					Item item = GameDataCache.getInstance2().getItem(data.itemId);
					if (item != null && item.getItemClass() == filter)
						itemList.add(data);
				}

			}
		}
		return itemList;
	}
}
