/*
 * Owns three tab panels that each report back to this dialog, creates the tabs through a
 * TabProvider, and shows three currency badges read from Inventory. Every message box it opens
 * shares one TradeActionListener, which acts on the confirmed box. Actions arriving in
 * notifyAction open picker, mail, compose and item-detail panels on top of the tabs, or refresh
 * the tabs and badges.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.widget.AbsoluteLayout;

import app.util.Logger;
import app.util.ScreenLayout;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.Inventory;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RelationList;
import com.garladex.dialog.BadgeView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.FeatureGate;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import empire.common.data.Item;
import empire.common.data.Mail;
import empire.common.data.MailAttachment;
import empire.common.data.PlayerItem;
import empire.common.data.PlayerRelation;

import java.util.Iterator;
import java.util.List;

/**
 * Three-tab trade dialog that acts as the action listener for all tabs. notifyAction dispatches on the
 * action code.
 */
public final class TradeDialog extends BaseDialog implements MailActionListener {

	MailListView sellTab;
	SentDialog buyTab;
	InboxDialog historyTab = new InboxDialog(getContext());

	private PanelFactory eventListener = new TabProvider(this);

	/**
	 * Tab titles are resolved once, when the class is initialised.
	 */
	public static final String[] TAB_TITLES = new String[] {
			Descriptions.resourceString(2131100521),
			Descriptions.resourceString(2131100522),
			Descriptions.resourceString(2131100523) };

	private BadgeView goldView;
	private BadgeView silverView;
	private BadgeView copperView;

	private ItemInfoPanel itemDetailView;
	private ObjectPickDialog itemListPopup;

	private OnMessageBoxConfirmListener itemActionListener;

	public TradeDialog(Context context) {
		super(context, Descriptions.resourceString(2131100520),
				PopupSize.BIG, true);

		sellTab = new MailListView(context);
		buyTab = new SentDialog(context);
		historyTab = new InboxDialog(context);

		sellTab.setListener(this);
		buyTab.setListener(this);
		historyTab.setListener(this);

		itemActionListener = new TradeActionListener(this);

		// At max level all tabs are loaded. Otherwise only id 0 is set as a tab id, and loadTabs
		// is called with 2.
		if (FeatureGate.getInstance().isMaxLevel()) {
			loadTabsAtFirst(TAB_TITLES, eventListener);
		} else {
			setTabIds(new int[] { 0 });
			this.loadTabs(TAB_TITLES, 2, eventListener);
		}
		
		// This first call creates the badges; later calls only update their counts.
		refreshCurrencies();
	}

	private void hideItemDetail() {
		if (itemDetailView != null) {
			removeView(itemDetailView);
			itemDetailView = null;
		}
	}

	@Override
	public MessageBox openActionDialog(int action, String title, String message, Mail data) {
		MessageBox msgBox = new MessageBox(getContext(), action, title, message,
				true);
		msgBox.setData(data);

		msgBox.setConfirmListener(itemActionListener);

		addPanel(msgBox);

		return msgBox;
	}

	@Override
	protected void onTabUpdated(int tabId) {
		Dialogs.showToast(Descriptions
				.resourceString(2131100713));
	}

	@Override
	public void notifyAction(int action, Object data) {

		switch (action) {

		// Relations are only logged. A new picker, possibly over a null list, is built only when
		// the current one is not among this dialog's panels, and nothing happens without a player.
		case 0:
			PlayerView pv = WorldManager.getInstance().player;
			if (pv == null) {
				return;
			}

			List list = RelationList.getInstance().getTypeOneRelations();
			if (list != null) {
				Iterator p = list.iterator();
				while (p.hasNext()) {
					PlayerRelation r = (PlayerRelation) p.next();

					String msg = r.name;
					Logger.logDebug();
				}
			}
			if (!containsPanel(itemListPopup)) {
				itemListPopup = new ObjectPickDialog(getContext(), list);
				itemListPopup.setListener(this);
				addPanel(itemListPopup);
			}
			break;
		// Each open replaces the sell tab's previous mailDialog reference.
		case 1:
			if (sellTab != null && data != null && data instanceof Mail) {
				Mail mail = (Mail) data;

				sellTab.mailDialog = new MailDetailDialog(getContext());
				sellTab.mailDialog.setTitle2(mail.senderName);

				addPanel(sellTab.mailDialog);
			}
			break;
		case 2:
			if (buyTab != null) {

				buyTab.composeDialog = new MailComposeDialog(
						getContext());
				buyTab.composeDialog.setMode(4);
				addPanel(buyTab.composeDialog);
			}
			break;
		case 3:
			// Action 3 sets the sell tab's title to a relation's name, and action 4 hands the sell
			// tab a MailAttachment.
			if (data != null && sellTab != null && data instanceof PlayerRelation) {
				PlayerRelation relation = (PlayerRelation) data;
				sellTab.setTitle(relation.name);
			}
			break;
		case 4:
			if (data != null && sellTab != null && data instanceof MailAttachment) {
				sellTab.setMail((MailAttachment) data);
			}
			break;
		case 5:
			// Works as a toggle. If a detail panel is open, it is closed and the data is ignored.
			// Otherwise a Mail whose attachment has an itemId above 0 opens a 400x260 panel at
			// (40, 300).
			if (itemDetailView != null) {
				hideItemDetail();
			} else if (data != null && data instanceof Mail) {
				 
				Mail mail = (Mail) data;
				MailAttachment attachment = mail.getAttachment();
				if(attachment != null && attachment != null &&  attachment.itemId>0)
				{
					PlayerItem item = null;
					
					if (attachment != null) {

						int itemId = attachment.itemId;
						Item stdItem = GameDataCache.getInstance2().getItem(itemId);
						// If the item is not in GameDataCache, item stays null and the panel is
						// still added, with no item data.
						if (stdItem != null) {
							byte count = attachment.itemCount;
							item = new PlayerItem(stdItem, count);
							// Fields 4 to 7 take gem1 to gem4, in that order.
							item.setField((byte) 4, attachment.gem1);
							item.setField((byte) 5, attachment.gem2);
							item.setField((byte) 6, attachment.gem3);
							item.setField((byte) 7, attachment.gem4);
							item.durability = attachment.durability;
							item.improveCount = attachment.improveCount;
							long expireTime = attachment.itemExpireTime;
							// An expire time of 0 or less is not copied, so the PlayerItem keeps
							// its own value.
							if(expireTime>0){
								item.expireTime = expireTime;
							}
								
						}
					}
					 
					itemDetailView = new ItemInfoPanel(getContext(), 400, 260);
					itemDetailView.setItemData(item);
					AbsoluteLayout.LayoutParams v = itemDetailView.layoutAtPosition(40,
							300);
					addView(itemDetailView, v);
				}
			}
			break;
		case 6:
			// Closes the detail panel if it is open; otherwise does nothing.
			hideItemDetail();
			break;
			
		case 7:
			refreshTabs();
			break;
			
		case 8:
			
			refreshCurrencies();
			
			break;
		default:
			break;
		}
	}

	@Override
	public void showDialog(BaseDialog d) {
		addPanel(d);
	}

	@Override
	public void reloadContent() {
		// Clears the shared Inventory after the base reload.
		super.reloadContent();
		Inventory.getInstance().clearItems();
	}

	/**
	 * Each badge is added once; on every call its count is reset from Inventory's max, min and
	 * extra values respectively.
	 */
	public void refreshCurrencies() {
		if (goldView == null) {
			goldView = new BadgeView(getContext());
			addView(goldView, ScreenLayout.createLayoutParams(30,
					30, 120, 110));
		}
		goldView.setCount(Inventory.getInstance()
				.getMaxValue());

		if (silverView == null) {
			silverView = new BadgeView(getContext());
			addView(silverView, ScreenLayout.createLayoutParams(30,
					30, 220, 110));
		}
		silverView.setCount(Inventory.getInstance().getMinValue());
		
		
		if (copperView == null) {
			copperView = new BadgeView(getContext());
			addView(copperView, ScreenLayout.createLayoutParams(30,
					30, 320, 110));
		}
		copperView.setCount(Inventory.getInstance().getExtraValue());
	}

	/**
	 * Both this method and unloadTabs act on all three tabs, in sell, buy, history order.
	 */
	public void refreshTabs() {
		sellTab.refresh();
		buyTab.refresh();
		historyTab.refresh();
	}

	public void unloadTabs() {
		sellTab.release();
		buyTab.release();
		historyTab.release();
	}

}
