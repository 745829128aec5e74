/*
 * Full-screen list page for one shop id. It has a BuyItemDialog header, a filter list built from
 * the item classes in that shop's cached bundle, and an ItemListAdapter over the same bundle.
 * ItemClassFilter resolves filter picks by reading shopId back from this page. onShow reloads the
 * bundle and clears the selection and the header.
 */
package com.garladex.r.shop;

import android.content.Context;

import com.garladex.actor.BundleCache;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.DataListSource;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.r.filter.FilterData;
import com.garladex.r.popup.button.ItemDisplayMode;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;

import app.util.Logger;

import empire.common.data.Item;
import empire.common.data.ResultList;
import empire.common.data.ShopItem2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShopFilterPage extends ListDialog
{
	  protected BuyItemDialog filterView;
	  protected ItemListAdapter itemList;
	  protected int shopId;
	/**
	 * Created during field initialization, before the constructor assigns shopId; this is fine
	 * because the filter reads shopId only when it is called.
	 */
	private DataListSource filterCallback = new ItemClassFilter(this);

	public ShopFilterPage(Context context, int shopId)
	{
		super(context, PopupType.FULL);
		this.shopId = shopId;
		// The header view must exist before setHeader, so it is built first.
		filterView = new BuyItemDialog(context, this.shopId);
		setHeader(filterView);

		String filerTitle = Descriptions.resourceString(2131100642);
		// The filter entries reflect the bundle at construction time; onShow reloads the items but
		// does not rebuild the filters.
		ArrayList filters = buildTypeFilter();
		setListContent(filerTitle, filters, filterCallback);

		ResultList itemCosts = BundleCache.getInstance().getBundle(this.shopId);
		itemList = new ItemListAdapter(context, itemCosts, PanelSize.FULLSCREEN_HALF, ItemDisplayMode.SHOP);
		itemList.setSelectedIndex(-1);
		setContentFitted(itemList);

		filterView.clearItem();
		filterView.onDataBound(null);
	}

	/**
	 * Turns each Byte class into a FilterData with a label and an element icon. The Byte is kept
	 * as the value ItemClassFilter later receives. Classes 0 to 6 have their own labels, and every
	 * other value shares the default label.
	 */
	private static ArrayList buildFilterEntries(List classList)
	{
		ArrayList filterList = new ArrayList();
		for (Iterator iter = classList.iterator(); iter.hasNext();)
		{
			byte itemClass = ((Byte) iter.next()).byteValue();
			String prompt = null;
			switch (itemClass)
			{
			case 0:
				prompt = Descriptions.resourceString(2131100596);
				break;

			case 3:
				prompt = Descriptions.resourceString(2131100593);
				break;

			case 2:
				prompt = Descriptions.resourceString(2131100592);
				break;

			case 1:
				prompt = Descriptions.resourceString(2131100591);
				break;

			case 4:
				prompt = Descriptions.resourceString(2131100586);
				break;

			case 5:
				prompt = Descriptions.resourceString(2131100587);
				break;

			case 6:
				prompt = Descriptions.resourceString(2131100594);
				break;

			default:
				prompt = Descriptions.resourceString(2131100595);
				break;
			}

			int iconId = ResourceIcons.getElementIcon(itemClass);

			FilterData d = new FilterData(prompt, Byte.valueOf(itemClass), iconId);
			filterList.add(d);
		}

		return filterList;
	}

	@SuppressWarnings("unchecked")
	private ArrayList buildTypeFilter()
	{
		List typeList = new ArrayList();

		ResultList itemCosts = BundleCache.getInstance().getBundle(this.shopId);
		// A missing bundle is replaced by an empty list, which leaves only the class 0 entry.
		if (itemCosts == null)
			itemCosts = new ResultList();

		// Class 0 always comes first as the all-items entry, and the contains check keeps each
		// class once in order of first appearance: classes 3, 1, 3 in the bundle give 0, 3, 1.
		typeList.add(Byte.valueOf((byte) 0));
		for (Iterator iterator = itemCosts.iterator(); iterator.hasNext();)
		{
			ShopItem2 shopItemData = (ShopItem2) iterator.next();
			if (shopItemData == null)
				continue;
			String logMsg2 = "initFilterData shopId=" + shopItemData.itemId;
			Logger.logDebug();
			Item item = GameDataCache.getInstance2().getItem(shopItemData.itemId);
			byte type = item.getItemClass();

			logMsg2 = "initFilterData type=" + type;
			Logger.logDebug();
			if (!typeList.contains(Byte.valueOf(type)))
				typeList.add(Byte.valueOf(type));
		}

		return buildFilterEntries(typeList);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void setBodyItems(List items, boolean firstPage)
	{
		super.setBodyItems(items, firstPage);
	}

	@Override
	public final void onShow()
	{
		// Fetches the bundle from the cache again, so data refreshed since construction is shown,
		// then resets the selection and header as the constructor does.
		setBodyItems(BundleCache.getInstance().getBundle(shopId), true);
		itemList.setSelectedIndex(-1);
		filterView.clearItem();
		filterView.onDataBound(null);
	}
}
