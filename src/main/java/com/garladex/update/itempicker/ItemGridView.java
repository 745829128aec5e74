/*
 * Shows up to five items in a small popup frame, placing each icon at fixed coordinates chosen by
 * how many items there are, with a caption of name and count below it. Icons whose id is found in
 * the game data cache get that Item as their tag and a shared click listener. A tap then goes
 * through ItemClickListener to notifySelected and on to the registered ItemSelectListener.
 */
package com.garladex.update.itempicker;

import android.widget.TextView;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.text.ItemTooltip;
import com.garladex.ui.UiHelper;
import com.garladex.r.popup.ItemBadge;

import empire.common.data.Item;

import java.util.List;

public final class ItemGridView extends FrameView {

	private AbsoluteLayout layout;
	private View.OnClickListener itemClickListener = null;
	private ItemSelectListener selectListener = null;

	public final void setSelectListener(ItemSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * Called by ItemClickListener; does nothing until a listener has been set.
	 */
	protected final void notifySelected(Item item) {
		if (selectListener != null)
			selectListener.onItemSelected(item);
	}

	// 按物品数量选择起始位置
	private static final int[] layoutOffsets = { 0, 1, 3, 6, 10 };
	/**
	 * Holds {x, y} pairs in groups of 1, 2, 3, 4 and 5 slots, back to back (15 in all). With
	 * layoutOffsets, 3 items start at index 3 and take {30,77}, {160,77} and {290,77}.
	 */
	private static final int[][] slotPositions = { { 160, 77 }, { 97, 77 },
			{ 225, 77 }, { 30, 77 }, { 160, 77 }, { 290, 77 }, { 97, 32 },
			{ 225, 32 }, { 97, 122 }, { 225, 122 }, { 30, 32 }, { 160, 32 },
			{ 290, 32 }, { 97, 122 }, { 225, 122 }, };

	public ItemGridView(Context context) {
		super(context, FrameKind.POPUP_SMALL, (byte) 0);
		layout = new AbsoluteLayout(context);
		addView(layout, ScreenLayout.FILL_PARAMS);
	}

	/**
	 * Each element must be an int[] of {item id, count}. A null or empty list returns early and
	 * leaves the current icons in place; items past the fifth are dropped.
	 */
	public final void setItems(List items) {
		if (items == null)
			return;
		int n = items.size();
		if (n == 0)
			return;
		if (n >= 5)
			n = 5;
		layout.removeAllViews();

		// For n = 2, slotStart is 1, so the icons sit at {97,77} and {225,77}.
		int slotStart = layoutOffsets[n - 1];
		int countOffset = 60;
		for (int i = 0; i < n; i++) {
			// int[]: {id, count}
			int slot = slotStart + i;
			int[] itemInfo = (int[]) items.get(i);
			int[] slotPointList = slotPositions[slot];

			// get item data
			if (itemInfo == null || itemInfo.length > 2)
				continue;
			// Entries that are null or longer than two ints are skipped above, which leaves their
			// slot empty.
			int id = itemInfo[0];
			int count = itemInfo[1];

			// add image
			int x = slotPointList[0];
			int y = slotPointList[1];
			// The icon is added even when the id has no cached Item; such an icon gets no tag,
			// listener or caption.
			ItemBadge icon = UiHelper.addItemIcon(layout, id, -1, x, y);

			Item item = GameDataCache.getInstance().getItem(id);
			if (item != null) {
				// 设置图标监听器
				View.OnClickListener listener;
				// A single ItemClickListener is created lazily and reused for every icon, across
				// calls too.
				if (itemClickListener != null) {
					listener = itemClickListener;
				} else {
					itemClickListener = new ItemClickListener(this);
					listener = itemClickListener;
				}
				icon.setTag(item);
				icon.setOnClickListener(listener);

				// 设置图标下方文字信息
				TextView ttv = UiHelper.addColoredLabel(layout,
						Color.BLACK, 18, "", Gravity.CENTER, 130,
						26, x - 30, y + countOffset);
				// The caption sits 30 px left of and 60 px below the icon position, and its text
				// is set as HTML: the item title together with its count.
				String enhancedName = ItemTooltip
						.getItemTitleWithCount(item, count);
				ViewFactory.setHtmlText(ttv, enhancedName);
			}
		}
	}
}
// ItemGridView
