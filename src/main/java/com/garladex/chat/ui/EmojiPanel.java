package com.garladex.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.config.Canvas2;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.ui.ResourceIcons;

/**
 * EmojiPanel
 * 
 * Grid of face icons, 7 rows of up to 8 icons each.
 * Faces without an icon are skipped and leave no gap in their row.
 */
public final class EmojiPanel extends PanelContainer {
	private final int width = 480;
	private final int height = 420;
	private final int background = 2130837603;

	EmojiListener listener;
	private View.OnClickListener clickListener = new EmojiClickListener(this);

	public EmojiPanel(Context context) {
		super(context);

		this.setBackgroundResource(background);
		this.setPadding(0, 0, 0, 0);

		int x = 0;
		int y = 0;
		int emojiSize = 24; // Icon size
		int emojiSpacing = 60; // Distance between icon slots
		int offset = 18; // (60 - 24) / 2
		int faceNum = 1; // row * 8 + col + 1

		// Seven rows of 60 px fill the 420 px height, and eight slots of 60 px fill the 480 px
		// width.
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 8; col++) {
				// Look up the icon for this face number
				String resourceKey = ResourceIcons.faceKeyPrefix + faceNum;
				int resourceId = ResourceIcons.getResIdByKey(resourceKey);

				// An icon at x is drawn at x+18, centred in its 60 px slot. For example, the third
				// placed icon of the first row lands at 120+18=138.
				if (resourceId > 0) {
					// Add emoji image at calculated position
					ImageView emojiView = ViewFactory.addImage(this, resourceId, emojiSize, emojiSize,
							x + offset, y + offset);
					// The view id is the resource id, which EmojiClickListener passes on as the
					// selected emoji.
					emojiView.setId(resourceId);
					emojiView.setOnClickListener(clickListener);

					// Only a placed icon advances the column position
					x += emojiSpacing;
				}

				// The face number advances for every slot, placed or not, so each row starts at
				// face row*8+1.
				faceNum++;
			}

			x = 0;
			y += emojiSpacing;
		}
	}

	public static int getPanelWidth() {
		return 480;
	}

	public static int getPanelHeight() {
		return 420;
	}

	@Override
	public final void render(Canvas2 canvas) {
		// Nothing to draw
	}

	@Override
	public final void release() {
		// No resources to release
	}

	public final void setListener(EmojiListener listener) {
		this.listener = listener;
	}
}
