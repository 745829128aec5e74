/*
 * One equipment cell with three layers. An overlay shows the slot's class icon when empty or the
 * item's quality frame when filled, a background shows the item's bag icon, and a full-size button
 * sits on top. A button click goes through ItemSlotClickListener to notifyClick, which reports
 * this ItemSlot, not the inner button, to the listener from setOnItemClickListener. setSelected
 * adds or removes a pulsing highlight image.
 */
package com.garladex.bag.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.ui.text.StateImageButton;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.ImageLayer;
import com.garladex.ui.ResourceIcons;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

/**
 * 装备栏的每一个格子
 */
public final class ItemSlot extends ImageLayer {
	private PlayerItem item;

	/**
	 * Exists only while selected; setSelected creates it and clearOverlay removes it.
	 */
	private ImageView selectionOverlay = null;

	/** 槽位的标识 */
	private byte slot;

	private boolean selected = false;

	private View.OnClickListener clickListener = null;

	public ItemSlot(Context context, byte slot) {
		super(context);
		this.slot = slot;
		this.setEmptyIcon(this.slot);
		this.ensureBackground();
		StateImageButton button = new StateImageButton(this.getContext(),
				2130837789, ResourceIcons.getDefaultIcon());
		this.addView(button, ScreenLayout.FILL_PARAMS);
		button.setOnClickListener(new ItemSlotClickListener(this));
		// Kept on top so the button receives the touches.
		button.bringToFront();
	}

	private void setEmptyIcon(byte slotType) {
		// A negative slot gives 0, and a negative lookup falls back to the default image.
		int icon = (slotType < 0) ? 0 : ResourceIcons.getClassIcon(slotType);
		if (icon < 0) {
			// set default icon
			icon = 2130838263;
		}
		this.setOverlayResource(icon);
	}

	private void setBagIcon(byte itemIcon) {
		// Zero or negative clears the background.
		if (itemIcon <= 0) {
			this.setBackgroundImageResource(0);
		} else {
			int icon = ResourceIcons.getItemIcon((short) itemIcon);
			if (icon < 0) {
				icon = 0;
			}
			this.setBackgroundImageResource(icon);
		}
	}

	private void clearOverlay() {
		if (this.selectionOverlay != null) {
			this.selectionOverlay.clearAnimation();
			this.removeView(this.selectionOverlay);
			this.selectionOverlay = null;
		}
	}
	
	public final void setOnItemClickListener(View.OnClickListener l) {
		this.clickListener = l;
	}

	public final void setItem(PlayerItem item) {
		this.item = item;
		// Empty cell: class icon, no background, no highlight.
		if (this.item == null) {
			this.setEmptyIcon(this.slot);
			this.setBagIcon((byte) 0);
			this.clearOverlay();
		} else {
			Item itemTable = GameDataCache.getInstance2().getItem(
					this.item.itemId);
			// A missing table entry gives -1 for both values, which clears the background and sets
			// overlay resource 0.
			byte bagIcon = (itemTable != null) ? (byte) itemTable.bagIcon : -1;
			byte quality = (itemTable != null) ? itemTable.quality : -1;
			this.setBagIcon(bagIcon);
			int icon = (quality < 0) ? 0 : ResourceIcons
					.getQualityIcon(quality);
			// Fallback when no quality icon is found.
			if (icon < 0) {
				icon = 2130838382;
			}
			this.setOverlayResource(icon);
		}
	}

	protected final void notifyClick() {
		if (clickListener != null) {
			// Passes this slot, so SlotClickListener's instanceof check succeeds.
			clickListener.onClick(this);
		}
	}

	public final PlayerItem getItem() {
		return this.item;
	}

	@Override
	public final boolean isSelected() {
		return this.selected;
	}

	/** 设置当前的槽位是否被选择 */
	@Override
	public final void setSelected(boolean sel) {
		this.selected = sel;
		if (this.selected) {
			// Created once, so repeated calls keep the same overlay. It fades to 0.5 over 1000 ms
			// and repeats until cleared.
			if (this.selectionOverlay == null) {
				ResourceIcons.getDefaultIcon();
				this.selectionOverlay = ViewFactory.addImage(this,
						2130838389, 64, 64, 0, 0);
				ViewFactory.fadeView(this.selectionOverlay, 0.5F, 1000,
						Animation.INFINITE);
			}
		} else {
			this.clearOverlay();
		}
	}
}
