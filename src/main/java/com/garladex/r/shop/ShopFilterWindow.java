/*
 * Titled game screen whose only content is a ShopFilterPage for the given shop id.
 */
package com.garladex.r.shop;

import android.content.Context;

import com.garladex.dialog.GameScreenView;

public final class ShopFilterWindow extends GameScreenView
{
	private ShopFilterPage filterPage;

	public ShopFilterWindow(Context context, String windowTitle, int shopId)
	{
		super(context, windowTitle);
		filterPage = new ShopFilterPage(context, shopId);
	    addContentView(filterPage);
	}
}
