/*
 * Creates buttons, toggles, icon slots and text entries and adds each to a given AbsoluteLayout in
 * one call, returning the new view or null when the layout is null. Fixed-size helpers fill in
 * images, sizes and positions, then pass the work to a few core builders: createButton for labeled
 * buttons, createAlignedIconButton for image buttons and createToggle for TextLabel toggles.
 * stateIconIds turns ButtonState values into normal/pressed image pairs for both the state toggles
 * and applyState. Positions go through ScreenLayout, either as plain layout params or anchored and
 * scaled ones.
 */
package com.garladex.ui;

import android.view.View;
import android.widget.AbsoluteLayout;

import app.core.GameThread;
import app.ui.text.LabeledButton;
import app.ui.text.StateImageButton;
import app.ui.text.TextLabel;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.SelectableButton;
import com.garladex.gesture.CountdownTimer;
import com.garladex.gesture.WorldManager;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.r.ad.hud.AnimatedIconView;
import com.garladex.r.ad.hud.LevelBadgeView;

public final class WidgetFactory {

	/**
	 * Passed as the index argument of both TextLabel constructions here.
	 */
	public static int noIndex = -1;

	/**
	 * Core builder for labeled buttons. The label is set as HTML only when non-null, and width,
	 * height, x and y become plain layout params from ScreenLayout.
	 */
	public static LabeledButton createButton(AbsoluteLayout layout,
			View.OnClickListener clickListener, int i, int style, int textColor, int borderColor,
			String label, int labelSize, int normalImage, int pressedImage,
			int width, int height, int x, int y) {
		LabeledButton labeledButton = null;
		if (null == layout) {
			return null;
		}
		labeledButton = new LabeledButton(GameThread.context, normalImage,
				pressedImage, style, textColor, borderColor, labelSize);
		if (null != label) {
			labeledButton.setLabelHtml(label);
		}
		labeledButton.setId(i);
		labeledButton.setOnClickListener(clickListener);
		layout.addView(labeledButton, ScreenLayout.createLayoutParams(width,
				height, x, y));
		return labeledButton;
	}

	public static LabeledButton createLabeledButton(AbsoluteLayout layout,
			View.OnClickListener clickListener, int i, String label, int w,
			int h, int x, int y) {
		if (layout == null) {
			return null;
		}
		// The sign image is added at x = w - margin - 5 and y = (h - size) / 2, so for w 157 and h
		// 41 it lands at x 132, y 8. The layout is already checked, so createButton cannot return
		// null here.
		int margin = 20;
		int size = 25;
		LabeledButton button;
		button = createButton(layout, clickListener, i, 2, Colors.darkBrownAlt,
				Colors.white, "&nbsp; &nbsp; &nbsp; " + label,
				18, R.drawable.button_rect, R.drawable.button_rect_highlighted,
				w, h, x, y);
		button.setGravity('\023');
		ViewFactory.addImage(button, R.drawable.dialog_icon_sign, margin, size,
				(w - margin) - 5, (h - size) / 2);
		return button;
	}

	public static LabeledButton createTextButton(AbsoluteLayout layout,
			String label, View.OnClickListener clickListener) {
		// Fixed 157 by 41 button at (60, 130), with 0xFF000000 as text color and 0xFFFFFFFF as
		// border color, and id 0.
		return createButton(layout, clickListener, 0, 2,
				0xFF000000, 0xFFFFFFFF, label, 18, R.drawable.button_rect, 
				R.drawable.button_rect_highlighted, 157, 41, 60, 130);
	}

	/**
	 * Fixed 64 by 64 button with id 99, anchored right-top at (420, -8) and auto-scaled.
	 */
	public static StateImageButton createCloseButton(AbsoluteLayout layout,
			View.OnClickListener listener) {
		int closeImage = R.drawable.dialog_close;
		int closeImgHled = R.drawable.dialog_close_highlighted;
		StateImageButton btn = null;
		final int bW = 64;
		final int bH = 64;
		final int x = 420;
		final int y = -8;
		btn = createAlignedIconButton(layout, listener, 99, closeImage, closeImgHled, bW, bH, x, y, Anchor.RIGHT_TOP, ScaleMode.AUTO);
		return btn;
	}

	public static StateImageButton createCloseButtonAt(AbsoluteLayout layout,
			View.OnClickListener listener, int x, int y) {
		int closeImage = 2130837714;
		int closeImgHled = 2130837715;
		StateImageButton button = null;
		int w = 64;
		int h = 64;
		// Shifts the given point by +4 in x and -8 in y before anchoring right-top, so (400, 0)
		// becomes (404, -8).
		int newX = x + 4;
		int newY = y - 8;
		button = createAlignedIconButton(layout, listener, 99, closeImage,
				closeImgHled, w, h, newX, newY, Anchor.RIGHT_TOP,
				ScaleMode.AUTO);
		return button;
	}

	/**
	 * Anchors left-top with FULL scaling, whereas the close buttons anchor right-top with AUTO.
	 */
	public static StateImageButton createIconButton(AbsoluteLayout layout,
			View.OnClickListener listener, int tag, int normal,
			int highlight, int width, int height, int x, int y) {
		StateImageButton button;
		button = createAlignedIconButton(layout, listener, tag, normal,
				highlight, width, height, x, y, Anchor.LEFT_TOP, ScaleMode.FULL);
		return button;
	}

	public static StateImageButton createAlignedIconButton(
			AbsoluteLayout layout, View.OnClickListener listener, int tag,
			int normal, int highlight, int width, int height, int x, int y,
			Anchor anchor, ScaleMode scaleMode) {
		StateImageButton button;
		if (layout == null) {
			return null;
		}
		button = new StateImageButton(GameThread.context, normal, highlight);
		button.setOnClickListener(listener);
		button.setId(tag);
		AbsoluteLayout.LayoutParams lp = ScreenLayout.createAnchoredLayoutParams(width, height, x, y, anchor, scaleMode);
		layout.addView(button, lp);
		return button;
	}

	public static StateImageButton createIconButtonFromBounds(
			AbsoluteLayout layout, View.OnClickListener listener,
			int[] bounds) {
		// bounds needs at least four ints, read as width, height, x and y; fewer throws
		// ArrayIndexOutOfBoundsException.
		return createIconButton(layout, listener, 0, R.drawable.button_cell,
				R.drawable.button_cell_highlighted, bounds[0], bounds[1],
				bounds[2], bounds[3]);
	}

	/**
	 * The boolean sets only the enabled state; the listener is attached either way.
	 */
	public static TextLabel createToggle(AbsoluteLayout layout,
			View.OnClickListener listener, int i, int normal, int highlight,
			int size, boolean b, String text, AbsoluteLayout.LayoutParams param) {
		TextLabel label = null;

		if (layout == null) {
			return null;
		}

		label = new TextLabel(GameThread.context, normal, highlight, noIndex,
				size);

		label.setEnabledState(b);

		label.setHtmlText(text);

		label.setId(i);

		label.setOnClickListener(listener);
		layout.addView(label, param);

		return label;
	}

	public static TextLabel createSizedToggle(AbsoluteLayout layout,
			View.OnClickListener listener, int i, int normal, int highlight,
			boolean b, String text, int width, int height, int x, int y) { 
		TextLabel label = null;
		AbsoluteLayout.LayoutParams param = null;
		param = ScreenLayout.createLayoutParams(width, height, x, y);
		label = createToggleWithParams(layout, listener, i, normal, highlight,
				b, text, param);
		return label;
	}

	/**
	 * Fixes the text size at 22 for every toggle built through the sized and state helpers.
	 */
	private static TextLabel createToggleWithParams(AbsoluteLayout layout,
			View.OnClickListener listener, int i, int normal, int highlight,
			boolean b, String text, AbsoluteLayout.LayoutParams param) {
		TextLabel label = null;
		if (layout != null) {
			label = createToggle(layout, listener, i, normal, highlight, 22, b,
					text, param);
		}
		return label;
	}
	
	//different icon for different ButtonState
	public static TextLabel createStateToggle(AbsoluteLayout layout,
			View.OnClickListener listener, int i, ButtonState state,
			String text, int width, int height, int x, int y) {
		// get state pictures
		boolean isEnabled = false;
		TextLabel label = null;
		if (layout != null) {
			// stateIconIds returns two ids for any non-null state, and a null state throws
			// NullPointerException at its switch. A DISABLE toggle here is built disabled but
			// still gets the listener.
			int[] images = stateIconIds(state);
			if ( null == images ) {
				return null;
				}
			if (images.length != 2) {
				return null;
				}
				//is enable
			isEnabled = ( state != ButtonState.DISABLE );
				
			label = createSizedToggle(layout, listener, i, images[0], images[1],
					isEnabled, text, width, height, x, y);
			
		}
		return label;
	}
	
	public static TextLabel createStateToggleWithParams(AbsoluteLayout layout,
			View.OnClickListener listener, int i, ButtonState state,
			String text, AbsoluteLayout.LayoutParams param) {
		// get state pictures
		boolean isEnabled = false;
		View.OnClickListener l = null;
		TextLabel label = null;

		if (layout != null) {
			int[] images = stateIconIds(state);
			if ( images == null ) {
				return null;
				}
			if (images.length != 2) {
				return null;
				}
			//is enable || add listener
			if ( state == ButtonState.DISABLE ) {
				// Unlike createStateToggle, a DISABLE toggle built here gets no click listener at
				// all.
				isEnabled = false;
				l = null ;
			}
			else{
				isEnabled = true;
				l = listener ;
			}
							
			label = createToggleWithParams(layout, l, i, images[0], images[1],
					isEnabled, text, param);
			
		}
		return label;
	}

	public static TextLabel createStateToggleFromBounds(
			AbsoluteLayout layout, View.OnClickListener listener,
			int i, ButtonState state, String text, int[] bounds) {
		return createStateToggle(layout, listener, i, state, text, bounds[0],
				bounds[1], bounds[2], bounds[3]);
	}

	public static TextLabel createLabelToggle(AbsoluteLayout layout,
			View.OnClickListener listener, int i, String text) { 
		TextLabel label = null;
		// Fixed 114 by 56 enabled toggle at (25, 565), using the chat tab images.
		label = createSizedToggle(layout, listener, i, R.drawable.tab_on_chat,
				R.drawable.tab_on_chat_highlighted, true, text, 114, 56,
				25, 565);
		return label;
	}

	public static TextLabel createLabelToggleSized(AbsoluteLayout layout,
			View.OnClickListener listener, int i, String text, int x, int y) {
		TextLabel label = null;
		// Built disabled with the off-tab images, 122 by 61, at the given point.
		label = createSizedToggle(layout, listener, i, R.drawable.tab_off,
				R.drawable.tab_off_highlighted, false, text, 122, 61,
				x, y);
		return label;
	}

	public static TextLabel createLabelToggleWithParams(
			AbsoluteLayout layout, View.OnClickListener listener, int i,
			String text, AbsoluteLayout.LayoutParams param) {
		TextLabel label = null;

		if (layout == null) {
			return null;
		}

		// Builds the same toggle as createToggle would with the tab_on images and size 22, always
		// enabled.
		label = new TextLabel(GameThread.context, R.drawable.tab_on,
				R.drawable.tab_on_highlighted, noIndex, 22);

		label.setEnabledState(true);

		label.setHtmlText(text);

		label.setId(i);

		label.setOnClickListener(listener);

		layout.addView(label, param);

		return label;
	}

	public static AnimatedIconView createCountdownIcon(AbsoluteLayout layout,
			View.OnClickListener listener, CountdownTimer timer,
			int x) { 
		AnimatedIconView icon = null;
		AbsoluteLayout.LayoutParams param;
		// Returns null unless both layout and timer are non-null.
		if (layout != null && timer != null) {
			// Width and height for the view constructor come from the first two entries of
			// timer.getPosition(). The layout params, however, are a fixed 60 by 60,
			// centre-anchored at (x, 0).
			int[] bounds = timer.getPosition();
			int width = bounds[0];
			int height = bounds[1];
			int id = timer.getId();
			ReminderType type;
			type = timer.getTarget();
			// PAYMENT_REWARD timers get a LevelBadgeView. The player's ladder rank is set on it
			// only when a player exists; otherwise setLevel is not called.
			if (type == ReminderType.PAYMENT_REWARD) {
				icon = new LevelBadgeView(GameThread.context, width, height);
				WorldManager worldMgr = WorldManager.getInstance();
				PlayerView self = worldMgr.player;
				if (self != null) {
					int level = self.getLadderRank();
					((LevelBadgeView) icon).setLevel(level);
				}
			} else {
				icon = new AnimatedIconView(GameThread.context, width, height);
			}
			icon.setTag(timer.getTarget());
			icon.setId(id);
			icon.setOnClickListener(listener);
			param = ScreenLayout.createAnchoredLayoutParams(60, 60, x, 0,
					Anchor.CENTER, ScaleMode.AUTO);
			layout.addView(icon, param);
		} else {
			return null;
		}
		return icon;
	}

	public static AnimatedPanel createAnimatedPanel(AbsoluteLayout layout,
			View.OnClickListener listener, int i, int width, int height, int x,
			int y) {
		AnimatedPanel panel;
		if (layout == null) {
			return null;
		}
		// Width and height go to the panel itself, while its layout params are a fixed 65 by 70,
		// centre-anchored at (x, y).
		panel = new AnimatedPanel(GameThread.context, width, height,
				(byte) 0);
		panel.setOnClickListener(listener);
		panel.setId(i);
		AbsoluteLayout.LayoutParams lp = ScreenLayout.createAnchoredLayoutParams(65, 70, x, y,
				Anchor.CENTER, ScaleMode.AUTO);
		layout.addView(panel, lp);
		return panel;
	}

	// the names the callers use for the two builders above
	public static AnimatedIconView createItemSlot(AbsoluteLayout layout, View.OnClickListener listener, CountdownTimer timer, int x) { return createCountdownIcon(layout, listener, timer, x); }
	/**
	 * Overloads the labeled createButton, taking a ButtonState and a four-int bounds array.
	 */
	public static TextLabel createButton(AbsoluteLayout layout, View.OnClickListener listener, int i, ButtonState state, String text, int[] bounds) { return createStateToggleFromBounds(layout, listener, i, state, text, bounds); }
	public static AnimatedPanel createIconSlot(AbsoluteLayout layout, View.OnClickListener listener, int i, int width, int height, int x, int y) { return createAnimatedPanel(layout, listener, i, width, height, x, y); }

	/**
	 * Re-enables the button first, so a button that was disabled becomes enabled again for every
	 * state except DISABLE. It then swaps in that state's image pair.
	 */
	public static void applyState(StateImageButton button, ButtonState state) {
		if (null == button)
			return;
		button.setEnabledState(true);
		if (ButtonState.DISABLE == state) {
			button.setEnabledState(false);
		}
		final int[] stateIds = stateIconIds(state);
		if ( null == stateIds ) {
			return;
		}
		int len = stateIds.length;
		if ( 2 != len ) {
			return;
		}
		button.setStateImages(stateIds[0], stateIds[1]);
	}

	/**
	 * Maps a state to {normal, pressed} image ids, and NORMAL keeps the tab_on pair. Every enum
	 * value has its own case, and a null state throws NullPointerException at the switch.
	 */
	private static int[] stateIconIds(ButtonState state) {
		int normalImage = R.drawable.tab_on;
		int pressedImage = R.drawable.tab_on_highlighted;
		switch (state) {
		case DISABLE:
			normalImage = R.drawable.tab_off;
			pressedImage = R.drawable.tab_off_highlighted;
			break;
		case WARN:
			normalImage = R.drawable.tab_on_chat;
			pressedImage = R.drawable.tab_on_chat_highlighted;
			break;
		case TAB:
			normalImage = R.drawable.tab_vertical;
			pressedImage = R.drawable.tab_vertical_highlighted;
			break;
		case FILTER:
			normalImage = R.drawable.button_rect;
			pressedImage = R.drawable.button_rect_highlighted;
			break;
		case MENU_BUTTON:
			normalImage = R.drawable.menu_button_sns;
			pressedImage = R.drawable.menu_button_sns_highlighted;
			break;
		case CLOSE:
			normalImage = R.drawable.dialog_close;
			pressedImage = R.drawable.dialog_close_highlighted;
			break;
		case SPECIAL:
			// same image for both states
			normalImage = 2130837734;
			pressedImage = 2130837734;
			break;
		case NORMAL:
		default:
			break;
		}
		return new int[] { normalImage, pressedImage };
	}

	// Creates a toggle with the default tab images.
	public static TextLabel createDefaultToggle(AbsoluteLayout layout,
			View.OnClickListener listener, int i, String text, int width,
			int height, int x, int y) {
		return createSizedToggle(layout, listener, i, R.drawable.tab_on, R.drawable.tab_on_highlighted, true, text, width, height, x, y);
	}

	public static SelectableButton createTextEntry(AbsoluteLayout layout,
			View.OnClickListener listener, int i, String hint, int length,
			int y) {
		SelectableButton button = null;
		if (layout == null) {
			return null;
		}
		button = new SelectableButton(GameThread.context, hint, length);
		button.setOnClickListener(listener);
		button.setId(i);
		// The size comes from the button's own reported width and height, and x is always 0, so
		// the caller chooses only y.
		int w = button.getButtonWidth();
		int h = button.getButtonHeight();
		int x = 0;
		AbsoluteLayout.LayoutParams lp = ScreenLayout.createLayoutParams(w, h, x, y);
		layout.addView(button, lp);
		return button;
	}
}
