/*
 * Handles a tap on the offer form's item slot by filtering the player's bag down to tradable
 * items. If any qualify it opens a picker over them; if none do it opens a message box. Both
 * dialogs are opened through the form's dialogHost, and with no host only a debug log is written.
 * With no player, nothing happens.
 */
package com.garladex.r.mail;

import android.view.View;

import app.util.Logger;
import com.garladex.actor.PlayerView;
import com.garladex.bgm.EventDispatcher;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.FilterType;
import com.garladex.ui.ItemFilter;

import empire.common.data.Item;

import java.util.List;

final class OfferButtonListener implements View.OnClickListener {

	final TradeOfferDialog owner;

	OfferButtonListener(TradeOfferDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);

		PlayerView pv = WorldManager.getInstance().player;
		if (pv != null) {

			List allItems = pv.getBagItems();
			List<Item> canTrade = ItemFilter.filterItems(allItems,
					FilterType.CAN_TRADING);
			if (canTrade.size() == 0) {
				String title = Descriptions
						.resourceString(2131099957);
				String msg = Descriptions
						.resourceString(2131100554);
				MessageBox box = new MessageBox(owner.getContext(),
						5, title, msg, false);
				box.setData(null);
				if (owner.dialogHost == null) {
					Logger.logDebug();
				} else {
					owner.dialogHost.openDialog(box);
				}

			} else {

				// The host is also set as the picker's callback, so the picker's result is
				// delivered to the same object that opened it.
				ItemPickDialog picker = new ItemPickDialog(owner
						.getContext(), canTrade);
				picker.setCallback(owner.dialogHost);
				if (owner.dialogHost == null) {
					Logger.logDebug();
				} else {
					owner.dialogHost.openDialog(picker);
				}
			}
		}
	}
}
