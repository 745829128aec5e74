/*
 * Read-only dialog that shows one item in an ItemInfoPanel inside a small frame, with the price
 * hidden and a single acknowledgement button.
 */
package com.garladex.chat.ui;

import android.content.Context;

import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.ButtonState;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

/**
 * ItemInfoPopup
 * 
 * Dialog to view item info (popup panel)
 */
public final class ItemInfoPopup extends BaseDialog {
	private PlayerItem detail = null;
	private Item item = null;

	public ItemInfoPopup(Context context, Item item) {
		super(context, "查看", PopupSize.MID, false, false);
		this.item = item;

		FrameView frameSmall = new FrameView(this.getContext(), FrameKind.POPUP_SMALL, (byte) 0);
		// The panel gets a fixed size of 350 by 230 rather than one measured from the frame.
		int frameSmallWidth = 350;
		int frameSmallHeight = 230;
		ItemInfoPanel panel = new ItemInfoPanel(this.getContext(), frameSmallWidth, frameSmallHeight, false);
		panel.setItem(this.item);
		panel.setPriceVisible(false);
		frameSmall.addView(panel);

		this.addContentView(frameSmall);
		// The button reuses the inherited tabClickListener, so its click handling comes from the
		// dialog base class.
		this.addActionButton("知道了", -1, 0, tabClickListener, ButtonState.NORMAL);
	}
}
