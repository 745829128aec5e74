/*
 * Shows a player's equipment, with an action panel below it for the picked item. Picks from the
 * equipment panel arrive through ItemSelectListener and call setItem, which refreshes the action
 * panel. PopupCloseListener clears the pick when the action panel closes, and the action panel is
 * invisible whenever no item is selected.
 */
package com.garladex.r.player;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.util.ScreenLayout;

import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.bag.ui.EquipmentPanel;
import com.garladex.bag.ui.ItemActionPanel;
import com.garladex.bag.ui.ItemSelectionListener;

import empire.common.data.ItemBag;
import empire.common.data.PlayerInfo;
import empire.common.data.PlayerItem;

/** 装备详情界面 */
public final class ItemPopup extends PopupBase {
	private EquipmentPanel detailView;

	private ItemActionPanel listView;

	private PlayerItem selectedItem;

	private ItemSelectionListener selectListener = new ItemSelectListener(this);

	public ItemPopup(Context context) {
		super(context, PopupType.POPUP_BIG);

		int w = getPopupWidth();
		int h = 340;
		detailView = new EquipmentPanel(getContext(), w, h, true);
		detailView.setListener(selectListener);
		addView(detailView, ScreenLayout.createLayoutParamsFromArray(new int[] {
				w, h, 0, 0 }));

		// Four pixels narrower in total than the equipment panel.
		w = getPopupWidth() - 2 * 2;
		h = 196;
		listView = new ItemActionPanel(getContext(), w, h, false);
		listView.setVisibility(View.INVISIBLE);
		listView.setListener(new PopupCloseListener(this));
		// Placed at y 340, directly under the 340-high equipment panel.
		addView(listView, ScreenLayout.createLayoutParams(w, h, 0, 340));
	}

	public final void showPlayer(final PlayerInfo player) {
		if (detailView != null) {
			// A null player gives a null bag.
			ItemBag bag = player != null ? player.bag : null;
			detailView.setCharacter(player, bag);
		}
	}

	public final void setItem(PlayerItem item) {
		selectedItem = item;
		refresh();
	}

	@Override
	public final void render(Canvas2 canvas) {
		// The equipment panel is drawn onto the canvas after the popup's own render.
		super.render(canvas);
		if (detailView != null) {
			detailView.render(canvas);
		}
	}

	public final void refresh() {
		// No item means clearing, which also resets the equipment panel's selection.
		if (selectedItem == null) {
			clearItem();
		} else {
			listView.setItem(selectedItem);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public final void clearItem() {
		selectedItem = null;
		detailView.clearSelection();
		// INVISIBLE rather than GONE, so the panel keeps its space in the layout.
		listView.setVisibility(View.INVISIBLE);
	}
}
