/*
 * Pressable card for one ShopItem in the shop grid. It shows an icon, the buy price and the
 * current cost. When a previous cost is set, that cost is shown too with an overlay image, and a
 * corner badge is added when the mark has one. A null item leaves a bare button without state
 * images.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.view.View;

import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

import empire.common.data.ShopItem;

public final class ShopItemCard extends StateImageButton
{
	public ShopItemCard(Context context, ShopItem info)
	{
		super(context);
		if (info != null)
		{
			int iconId = ShopIconTable.getIconFor(info);
			byte mark = info.tag;

			addView(new View(getContext()), ScreenLayout.createLayoutParams(1, 105, 0, 0));

			setStateImages(2130837739, 2130837740);

			ShopItemCard box = this;
			// Unlike BuyConfirmDialog, a missing icon only logs an error here; the price texts are
			// still added.
			if (iconId <= 0)
				Logger.logError();
			else
				ViewFactory.addImage(box, iconId, 84, 78, 8, 13);

			String priceTips = formatPrice((short) info.buyMoneyType, info.buyMoneyValue);
			ViewFactory.addTextWithGravity(box, Colors.darkBrown, 22, priceTips, 3, 108, 28, 108, 12);

			// The old cost text and its overlay image are added only for a positive oldCostValue,
			// while the current cost line is always added.
			if (info.oldCostValue > 0)
			{
				String originalPrice = "价格：" + formatPrice((short) info.costType, info.oldCostValue);
				ViewFactory.addTextWithGravity(box, Colors.darkBrown, 16, originalPrice, 3, 108, 24, 108, 40);

				ViewFactory.addAnchoredImage(box, 2130838446, 110, 3, 104, 50, Anchor.CENTER, ScaleMode.X);
			}

			String currentPrice = "价格：" + formatPrice((short) info.costType, info.costValue);
			ViewFactory.addTextWithGravity(box, Colors.darkBrown, 16, currentPrice, 3, 108, 24, 108, 64);

			int markIcon = ShopIconTable.getBadgeIcon(mark);
			if (markIcon > 0)
			{
				ViewFactory.addImage(box, markIcon, 67, 73, 0, 0);
			}

		}
	}

	/**
	 * Same mapping as the dialog's formatPrice, so type 0 with 30 gives 30元; here an explicit
	 * default returns an empty string for any other type.
	 */
	private static String formatPrice(short money, int amount)
	{
		String priceValue = "";
		switch (money)
		{
		case 0:
			priceValue = amount + "元";
			break;

		case 1:
			priceValue = amount + Descriptions.currencyName((short) 7);
			break;

		case 2:
			priceValue = amount + Descriptions.currencyName((short) 8);
			break;

		case 3:
			priceValue = amount + Descriptions.currencyName((short) 9);
			break;

		default:
			priceValue = "";
			break;
		}
		return priceValue;
	}
}
