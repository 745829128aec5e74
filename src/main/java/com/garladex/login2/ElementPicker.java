/*
 * Lets the player pick one of four elements from a 440 by 90 row of cells. The constructor
 * precomputes four layout params per cell, adds an icon and a lower image to each cell, and then
 * lays a clickable layout over each cell. Clicks go through ElementPickerClickListener to
 * selectIndex, which enlarges the chosen icon and pulses its lower image, and then to
 * notifyListener, while selectByValue selects from code without notifying. selectedIndex, a cell
 * index, is the state these paths share.
 */
package com.garladex.login2;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.ui.ResourceIcons;

public final class ElementPicker extends GameView {
	public final int itemSize = 50;
	public final int selectedSize = 75;
	public final int offsetY = -10;
	public final int bodyWidth = 56;
	public final int bodyHeight = 28;

	/**
	 * Cell order maps to element values: cell 0 is 1, cell 1 is 3, cell 2 is 4 and cell 3 is 2.
	 */
	protected final byte[] elementTypes = { 1, 3, 4, 2 };

	private static final int[] ACTIVE_ICONS = { 2130838250, 2130838236, 2130838054, 2130838066 };
	private static final int[] INACTIVE_ICONS = { 2130838831, 2130838810, 2130838781, 2130838782 };
	protected int selectedIndex = -1;
	private ElementListener listener = null;
	protected int totalWidth;
	protected int rowHeight;
	private AbsoluteLayout.LayoutParams[][] itemLayoutParams;
	private ImageView[] activeIcons;
	private ImageView[] inactiveIcons;

	public ElementPicker(Context context) {
		super(context);
		this.totalWidth = 440;
		this.rowHeight = 90;

		int elemCount = this.elementTypes.length;
		this.itemLayoutParams = new AbsoluteLayout.LayoutParams[elemCount][];
		// 440 / 4 gives 110 px cells at x offsets 0, 110, 220 and 330.
		int cellWidth = this.totalWidth / elemCount;
		int offsetX = 0;

		// 每格依次为：普通图标、选中图标、底部图标、点击区域
		for (int i = 0; i < elemCount; i++) {
			int layoutWidth = cellWidth;
			int layoutHeight = this.rowHeight;
			this.itemLayoutParams[i] = new AbsoluteLayout.LayoutParams[4];
			// The normal icon is 50 px, centred (110-50)/2 = 30 px into the cell, at y 12.
			this.itemLayoutParams[i][0] = ScreenLayout.createLayoutParams(
					this.itemSize, this.itemSize, (layoutWidth - this.itemSize)
							/ 2 + offsetX, 12);
			// The selected icon is 75 px, placed 17 px in by integer division, at y 0, so it grows
			// outward around the normal icon's area.
			this.itemLayoutParams[i][1] = ScreenLayout.createLayoutParams(
					this.selectedSize, this.selectedSize, (layoutWidth - this.selectedSize)
							/ 2 + offsetX, 0);
			// The lower image is 56 by 28, placed 27 px in at y 65.
			this.itemLayoutParams[i][2] = ScreenLayout.createLayoutParams(
					this.bodyWidth, this.bodyHeight, (layoutWidth - this.bodyWidth)
							/ 2 + offsetX, 65);
			this.itemLayoutParams[i][3] = ScreenLayout.createLayoutParams(layoutWidth, layoutHeight, offsetX, 0);

			offsetX += cellWidth;
		}

		elemCount = this.elementTypes.length;
		this.activeIcons = new ImageView[elemCount];
		this.inactiveIcons = new ImageView[elemCount];

		for (int k = 0; k < elemCount; k++) {
			AbsoluteLayout.LayoutParams iconParams = this.itemLayoutParams[k][0];
			AbsoluteLayout.LayoutParams borderParams = this.itemLayoutParams[k][2];

			byte elemType = k >= 0 && k < this.elementTypes.length ? this.elementTypes[k] : 0;
			// The top icon comes from getWeaponIcon for the cell's element value, while the lower
			// image is taken from INACTIVE_ICONS by cell index.
			int iconRes = ResourceIcons.getWeaponIcon(elemType);
			int borderRes = (k >= 0) && (k < INACTIVE_ICONS.length) ? INACTIVE_ICONS[k] : 0;

			this.activeIcons[k] = ViewFactory.addImageResource(this, iconRes, iconParams);
			this.inactiveIcons[k] = ViewFactory.addImageResource(this, borderRes, borderParams);
		}

		elemCount = this.elementTypes.length;
		ElementPickerClickListener clickListener = new ElementPickerClickListener(
				this);
		// The click layouts are added after the icons, so they lie on top and receive the touches,
		// and each one's tag carries its cell index.
		for (int k = 0; k < elemCount; k++) {
			AbsoluteLayout cell = ViewFactory.addLayout(this,
					this.itemLayoutParams[k][3]);
			cell.setTag(Integer.valueOf(k));
			cell.setOnClickListener(clickListener);
		}
	}

	/**
	 * index is a cell index, not an element value. An out-of-range index gives null.
	 */
	private ImageView getIcon(int index, boolean active) {
		ImageView[] icons = active ? this.activeIcons : this.inactiveIcons;
		if ((index < 0) || (index >= icons.length))
			return null;
		return icons[index];
	}

	/**
	 * An unknown value gives -1, which clears the selection, and the listener is not called.
	 */
	public final void selectByValue(byte value) {
		int idx = -1;
		for (int i = 0; i < this.elementTypes.length; i++)
			if (value == this.elementTypes[i]) {
				idx = i;
				break;
			}
		selectIndex(idx);
	}

	public final void setListener(ElementListener listener) {
		this.listener = listener;
	}

	@Override
	public final void render(Canvas2 canvas) {
	}

	// 属性选择
	protected final boolean selectIndex(int index) {
		// Returns false when nothing changes, so the click listener skips notifying.
		if (index == this.selectedIndex)
			return false;
		int prev = this.selectedIndex;
		// The previous icon goes back to normal size, and -1 is skipped.
		if ((prev >= 0) && (prev < this.itemLayoutParams.length)) {
			AbsoluteLayout.LayoutParams shrinkParams = this.itemLayoutParams[prev][0];
			ImageView icon = getIcon(prev, true);
			if (icon != null) {
				icon.setLayoutParams(shrinkParams);
			}
		}
		this.selectedIndex = index;
		int cur = this.selectedIndex;
		if ((cur >= 0) && (cur < this.itemLayoutParams.length)) {
			// 选中图标
			AbsoluteLayout.LayoutParams expandParams = this.itemLayoutParams[cur][1];
			ImageView icon = getIcon(cur, true);
			if (icon != null)
				icon.setLayoutParams(expandParams);
			// 选中动画
			ImageView haloIcon = getIcon(cur, false);
			if (haloIcon != null) {
				ViewFactory.pulseSmall(haloIcon);
			}
		}
		return true;
	}

	// 选择事件回调
	protected final void notifyListener() {
		// With no listener nothing happens, and an out-of-range selection reports 0.
		if (this.listener != null) {
			byte elemType = 0;
			int idx = this.selectedIndex;
			if ((idx >= 0) && (idx < this.elementTypes.length))
				elemType = this.elementTypes[idx];
			this.listener.onSelected(elemType);
		}
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void release() {
	}

	/**
	 * Parent params are the full 440 by 90 at x 0, y 10.
	 */
	public final AbsoluteLayout.LayoutParams createLayoutParams() {
		return ScreenLayout.createLayoutParams(this.totalWidth,
				this.rowHeight, 0, 10);
	}
}
