/*
 * Tabbed shop screen whose tabs ShopPanelFactory builds on demand: three ShopFilterPage tabs for
 * shop ids 1 to 3 and a PointsPanel tab. onUnhandledMessage dispatches on the what code. Depending
 * on the code it refreshes the matching page or the points panel, opens a reward list dialog,
 * starts a payment or shows a message. Two static fields steer it: defaultTab picks the opening
 * tab, and pendingAction requests a follow-up after the next points refresh.
 */
package com.garladex.r.shop;

import android.content.Context;

import com.garladex.actor.BundleCache;
import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.PanelFactory;
import com.garladex.r.ad.actionmenu.FeatureGate;
import com.garladex.reward.cumulative.CumulativePromptDialog;
import com.garladex.reward.cumulative.CumulativeRewardDialog;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import app.payment.PaymentLauncher;
import app.util.Logger;

import empire.common.data.ResultList;
import empire.common.response.ResponseCreatePayOrder;
import empire.common.util.StringUtil;

import java.util.List;

public final class ShopDialog extends GameScreenView
{
	private static final String tabNames[] = { Descriptions.resourceString(2131100637), Descriptions.resourceString(2131100638), Descriptions.resourceString(2131100639), Descriptions.resourceString(2131100640), };

	/**
	 * Static, so selectDefaultTab affects every ShopDialog built afterwards rather than one
	 * already open.
	 */
	protected static int defaultTab = 0;

	protected static int pendingAction = 0;

	ShopFilterPage firstPage;
	ShopFilterPage secondPage;
	ShopFilterPage thirdPage;
	PointsPanel detailPanel;
	ShopFilterPage currentPage;
	private CumulativePromptDialog detailListView;
	private CumulativeRewardDialog subListView;
	    private PanelFactory tabListener = new ShopPanelFactory(this);

	public ShopDialog(Context context)
	{
		super(context, Descriptions.resourceString(2131100636), true);

		// When the gate refuses, only tab ids 0, 1 and 3 are offered, and start index 2 is passed
		// instead of defaultTab.
		if (!FeatureGate.getInstance().canUseAdvancedExtra())
		{
			setTabIds(new int[] { 0, 1, 3 });
			loadTabs(tabNames, 2, tabListener);
		} else
			loadTabs(tabNames, defaultTab, tabListener);
	}

	public static void selectDefaultTab()
	{
		defaultTab = 3;
	}

	public static void markPendingRefresh()
	{
		pendingAction = 1;
	}

	@Override
	protected final void onTabUpdated(int index)
	{
		Dialogs.showToast(Descriptions.resourceString(2131100713));
	}

	@Override
	public final void onUnhandledMessage(int what, Object obj)
	{
		if (obj != null)
		{
			String logMsg2 = "obj = " + obj.toString();
			Logger.logDebug();
		}

		switch (what)
		{
		case 0:
		case 1:
		case 2:
			// obj must be an Integer shop id (1 to 3). The refresh goes to that shop's filter page,
			// if that page has been created.
			int shopId = ((Integer) obj).intValue();
			ResultList bundle = BundleCache.getInstance().getBundle(shopId);
			// Any shop id other than 1 or 2 lands on thirdPage.
			ShopFilterPage targetPage = (shopId == 1) ? firstPage : ((shopId == 2) ? secondPage : thirdPage);
			if (targetPage != null)
				targetPage.setBodyItems(bundle, true);
			break;
		case 3:
			if (detailPanel != null)
			{
				detailPanel.onShow();
				// The flag is cleared only when detailPanel exists, so a request made before the
				// points tab is built waits for a later case 3.
				switch (pendingAction)
				{
				case 1:
					if (detailPanel != null)
						PointsPanel.closeWindow();
					break;
				}

				pendingAction = 0;
			}
			break;
		case 5:
			if (obj instanceof List)
			{
				// Cases 5 and 6 create their dialog once and reuse it, replacing its items before
				// adding it again.
				if (subListView == null)
					subListView = new CumulativeRewardDialog(getContext());
				List subList = (List) obj;
				subListView.setItems(subList);

				addPanel(subListView);
			}
			break;

		case 6:
			if (obj instanceof List)
			{
				if (detailListView == null)
					detailListView = new CumulativePromptDialog(getContext());
				List list = (List) obj;
				detailListView.setItems(list);

				addPanel(detailListView);
			}
			break;
		case 7:
			detailPanel.onShow();
			break;

		case 8:
			if ((obj != null) && (obj instanceof String[]))
			{
				String info[] = (String[]) obj;
				// The array needs at least three strings, in order amount, user id and order id;
				// for example, {"6.00","u1","o1"} launches a payment of 6.0.
				float money = StringUtil.parseFloat(info[0]);
				String userId = info[1];
				String orderId = info[2];
				String logMsg = "money=" + money + " name=" + userId + " extInfo=" + orderId;
				Logger.logDebug();
				PaymentLauncher.launch(money, userId, orderId);
			}
			break;

		case 9:
			MessageDialog msg = new MessageDialog(getContext(), obj.toString());
			addContentView(msg);
			break;

		case 10:
			if ((obj != null) && ((obj instanceof ResponseCreatePayOrder)))
			{
			}
			break;

		case 11:
			if ((obj != null) && ((obj instanceof String[])))
			{
			}
			break;

		case 12:
			if ((obj != null) && ((obj instanceof String[])))
			{
			}
			break;

		case 14:
			detailPanel.onShow();
			break;

		default:
			break;
		}
	}
}
