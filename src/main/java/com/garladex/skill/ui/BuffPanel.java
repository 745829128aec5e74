/*
 * Shows up to two buffs as icon slots, each with a short text line. The constructor lays out a
 * title and the slots, keeping each slot's icon and label at the same index of two arrays.
 * setBuffs then turns each buff into an image, text and color and hands them to updateSlot.
 * Countdown text is computed per call, so it only advances when setBuffs runs again.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.core.GameView;
import app.ui.text.ShadowTextLayout;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.ImageLayer;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;

import empire.common.data.WorldBuff;
import empire.common.util.DateUtil;

import java.util.List;

public final class BuffPanel extends GameView {

	private ImageLayer[] icons;
	private ShadowTextLayout[] labels;
	private int panelWidth = 150;
	private int panelHeight = 120;

	public BuffPanel(Context context) {
		this(context, Orientation.LeftRight);
	}

	private BuffPanel(Context context, Orientation style) {
		super(context);

		if (style == Orientation.TopDown) {
			ViewFactory.addBackgroundImage(this, 2130837597);
			UiHelper.addStyledText(
					this,
					2,
					Colors.gold,
					Color.WHITE,
					22,
					"\u589e\u76ca",
					Gravity.CENTER,
					panelWidth,
					30,
					0,
					0);

			icons = new ImageLayer[2];
			labels = new ShadowTextLayout[2];

			// The loop writes icons[i] for every returned point, so the row must hold no more than
			// two points.
			Point[] slots = ScreenLayout.createPointRow(panelWidth);

			for (int i = 0; i < slots.length; ++i) {
				Point slot = slots[i];
				addSlot(i, 70, slot.x, slot.y, false);
			}
		} else {
			UiHelper.addStyledText(this, 2, Colors.gold, Color.WHITE,
					22, "\u589e<br/>\u76ca", 17, 30, panelHeight, 0, 0);

			icons = new ImageLayer[2];
			labels = new ShadowTextLayout[2];

			int left = 40;
			int top = (panelHeight - 50) / 2;

			for (int i = 0; i < icons.length; ++i) {
				addSlot(i, 50, left, top, true);
				// The step is 50 for the icon plus a 4 gap, so the two slots start at x 40 and 94,
				// both at y (120 - 50) / 2 = 35.
				left += 54;
			}
		}
	}

	/**
	 * Builds slot i: a 50-wide container of height padding at (left, top), with a 50x50 icon at
	 * its origin. With oriention true the label is 48 high and bottom-aligned over the icon;
	 * otherwise it starts at y 50, under the icon, with height padding - 50, e.g. 70 - 50 = 20.
	 */
	private void addSlot(int i, int padding, int left, int top,
			boolean oriention) {
		// buff item
		AbsoluteLayout container = ViewFactory.addLayout(this,
				ScreenLayout.createLayoutParams(50, padding, left, top));

		ImageLayer icon = new ImageLayer(getContext());
		icon.setImageWidth(50);
		icon.setImageHeight(50);
		AbsoluteLayout.LayoutParams layout = ScreenLayout.createLayoutParams(
				50, 50, 0, 0);
		icon.setBackgroundImage(2130838382);
		container.addView(icon, layout);

		int dd = oriention ? 0 : 50;
		
		ShadowTextLayout label = UiHelper.addStyledText(
				container,
				1,
				Color.WHITE,
				Color.WHITE,
				14,
				"??",
				oriention ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
						: Gravity.CENTER,
				50,
				oriention ? 48 : padding - dd,
				0,
				dd);

		icons[i] = icon;
		labels[i] = label;
	}

	/**
	 * Indices outside the arrays are ignored; update picks the green color, otherwise red.
	 */
	private void updateSlot(int i, int status, String value, boolean update) {
		ImageLayer icon = i >= 0 && i < icons.length ? icons[i] : null;
		ShadowTextLayout label = i >= 0 && i < labels.length ? labels[i] : null;

		if (icon != null) {
			icon.setImageWidth(50);
			icon.setImageHeight(50);
			icon.setBackgroundImage(status);
		}

		if (label != null) {
			label.setText(value);
			label.setTextColors(Color.BLACK, update ? Colors.brightGreenAlt
					: Colors.red);
		}
	}

	/**
	 * A null list is only logged. Slot i shows list entry i; extra entries are ignored, and slots
	 * without an entry get the empty-slot image and empty text.
	 */
	public final void setBuffs(List buffList) {
		if (buffList == null) {
			Logger.logDebug();
		} else {
			for (int b = 0; b < icons.length; ++b) {
				WorldBuff buff = b >= buffList.size() ? null : (WorldBuff) buffList
						.get(b);

				if (buff == null) {
					updateSlot(b, 2130838382, "", true);
				} else {
					int cid = buff.icon;
					int status = ResourceIcons.getVipIcon(buff.power);

					StringBuffer value = new StringBuffer("");
					boolean update = false;

					if (buff == null) {
						value.append("??");
					} else {
						switch (buff.getType()) {
						case 2:
						// Timed buffs count down against the device clock; zero or less remaining
						// shows fixed text in red.
						case 3: {
							long now = System.currentTimeMillis();
							long remaining = buff.expireTime - now;

							if (remaining <= 0) {
								value.append("\u5df2\u8fc7\u671f");
							} else {
								value.append(DateUtil.formatTime(remaining, "mm:ss"));
								update = true;
							}
							break;
						}

						default: {
							// Count-based buffs show ceil(count * 100 / totalValue) percent, e.g.
							// 3 of 7 gives 42.86, shown as 43%; a count of zero or less shows
							// fixed text in red.
							if (buff.count > 0) {
								update = true;
							}

							value.append(update ? String.valueOf((int) Math
									.ceil((buff.count * 100.) / buff.totalValue))
									+ "%" : "\u5df2\u5931\u6548");
							break;
						}
						}
					}

					updateSlot(b, status, value.toString(), update);
				}
			}
		}
	}

	@Override
	public final void reset() {}

	@Override
	public final void release() {}

	@Override
	public final void render(Canvas2 c) {

	}

	public final AbsoluteLayout.LayoutParams createLayout() {
		return ScreenLayout.createLayoutParams(panelWidth, panelHeight,
				220, 175);
	}

}
