/*
 * Image layer for an item slot. setItem or setItemIcons sets a quality frame and an item icon, and
 * setCount adds a white bottom-right count overlay on first use. onDraw can stamp a shared corner
 * bitmap at the chosen corner.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import app.util.FileUtils;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ViewFactory;

import com.garladex.dialog.ImageLayer;
import com.garladex.ui.ResourceIcons;

import empire.common.data.Item;

public final class ItemBadge extends ImageLayer {
	private static final int badgePadding = (int) (18f * ScreenInfo.scaleX);
	private static final int badgeMargin = (int) (8f * ScreenInfo.scaleX);
	/**
	 * Decoded once in the static initializer and shared by every badge; onDraw skips it when it is
	 * null.
	 */
	private static final Bitmap cornerBitmap;
	static {
		cornerBitmap = FileUtils.decodeResource(2130838241);
	}

	protected String countText = "";
	protected boolean highlighted = false;
	protected boolean showCorner = false;
	protected Corner corner = Corner.BOTTOM_LEFT;
	private TextView countView;

	public ItemBadge(Context context) {
		this(context, false);
	}

	public ItemBadge(Context context, boolean isBackground) {
		super(context, isBackground);

	}

	public final void setCount(int count) {
		// A negative count clears the text, so -1 shows nothing while 3 shows "3".
		if (count < 0) {
			this.countText = "";
		} else {
			countText = String.valueOf(count);
		}
		// The first call creates and attaches the overlay view; later calls only update its text.
		if (countView == null) {
			/*
			 * measurement for text view text size : 14f, bottom padding = 5f, right padding = 8f
			 */
			String text = this.countText;
			TextView view = new TextView(getContext());
			// Horizontal padding scales by scaleX and vertical padding by scaleY; for example, a
			// scaleX of 1.5 turns 8 into 12 pixels.
			int paddingRight = (int) (8f * ScreenInfo.scaleX);
			int paddingBottom = (int) (5f * ScreenInfo.scaleY);
			view.setText(text);
			ViewFactory.setScaledTextSize(view, 14f);
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			view.setPadding(0, 0, paddingRight, paddingBottom);
			this.addOverlayView(view);

			this.countView = view;
		} else {
			countView.setText(countText);
		}
	}

	public final void setItem(Item itemVO) {
		// A null item leaves the current icons unchanged.
		if (itemVO != null) {
			this.setItemIcons(itemVO.bagIcon, itemVO.quality);
		}
	}

	public final void setItemIcons(short icon, byte quality) {
		this.setImageResources(ResourceIcons.getQualityIcon(quality),
				ResourceIcons.getItemIcon(icon));
	}

	public final void showHighlight() {
		setBackgroundImage(2130838382);
		setOverlayResource(0);
	}

	public final void hideHighlight() {
		setOverlayResource(2130838382);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The base image is drawn first, so the corner bitmap lands on top of it.
		super.onDraw(canvas);
		if (canvas == null) {
			Logger.logDebug();
			return;
		}

		if (showCorner && cornerBitmap != null) {
			int w = cornerBitmap.getWidth();
			int h = cornerBitmap.getHeight();
			int left = 0, top = 0;

			// Offsets place the bitmap flush with the chosen edges; a 64x64 badge with a 16x16
			// bitmap at BOTTOM_RIGHT draws at (48,48), and the default BOTTOM_LEFT draws at
			// (0,48).
			switch (corner) {
			case TOP_LEFT:
				break;
			case TOP_RIGHT:
				left = getWidth() - w;
				break;
			case BOTTOM_LEFT:
				top = getHeight() - h;
				break;
			case BOTTOM_RIGHT:
				left = getWidth() - w;
				top = getHeight() - h;
				break;
			default:
				break;
			}
			canvas.drawBitmap(cornerBitmap, left, top, null);
		}
	}
}
