/*
 * Builds ShopDialog tab content on request. Indexes 0 to 2 each create a new ShopFilterPage for
 * shop ids 1 to 3 and store it in the dialog's matching field and as currentPage. They also hand a
 * packet 110, with that shop id as slot, to ActionPool.recycle. Index 3 creates the PointsPanel
 * and hands over packet 128 instead.
 */
package com.garladex.r.shop;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;
import com.garladex.dialog.PopupBase;

final class ShopPanelFactory
	implements PanelFactory
{
	final ShopDialog owner;

	ShopPanelFactory(ShopDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final PanelContainer createView(int index)
	{
		PopupBase widget = null;
		Packet pack = new Packet(110);
		switch (index)
		{
		case 0:
			Logger.logDebug();
			owner.firstPage = new ShopFilterPage(owner.getContext(), 1);
			pack.slot = 1;
			ActionPool.recycle(pack);
			owner.currentPage = owner.firstPage;
			widget = owner.firstPage;
			break;

		case 1:
			Logger.logDebug();
			owner.secondPage = new ShopFilterPage(owner.getContext(), 2);
			pack.slot = 2;
			ActionPool.recycle(pack);
			owner.currentPage = owner.secondPage;
			widget = owner.secondPage;
			break;

		case 2:
			Logger.logDebug();
			owner.thirdPage = new ShopFilterPage(owner.getContext(), 3);
			pack.slot = 3;
			ActionPool.recycle(pack);
			owner.currentPage = owner.thirdPage;
			widget = owner.thirdPage;
			break;

		case 3:
			owner.detailPanel = new PointsPanel(owner.getContext(), owner);
			ActionPool.recycle(new Packet(128));
			widget = owner.detailPanel;
			break;
		}
		// Any other index returns null; the packet 110 built on entry is used only by indexes 0 to
		// 2.
		return widget;
	}
}
