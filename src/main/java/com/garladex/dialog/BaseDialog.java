/*
 * Builds a popup panel on top of TabbedGameView in one of two ways: at explicit bounds with a
 * single icon image, or as a centred frame assembled from top, middle and bottom images with a
 * title, a close button and a tab bar backdrop. The left, top, width and height fields set by the
 * constructors drive the later geometry helpers, so content layouts, tab and content layout
 * params, and action buttons are all placed relative to them. Content is added by calling
 * createLayout or createScrollLayout, which also record the content size in lastX and lastY.
 * Closing goes through removeFromParent, which detaches the dialog only from a PanelContainer
 * parent.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;

public class BaseDialog extends TabbedGameView {
	public int left;
	protected int top, width, height;
	/**
	 * Width and height of the content area last created by createLayout or createScrollLayout; 0
	 * until one of them is called.
	 */
	protected int lastX, lastY;
	protected AbsoluteLayout contentLayout;
	private ShadowTextLayout titleText;
	protected ImageView iconView;
	protected ClickableIcon background;
	protected StateImageButton closeButton;
	/**
	 * When set, getContentTop moves content down by a further 44 px (42 + 2).
	 */
	private boolean hasSubtitle; // if true, content starts lower

	public BaseDialog(Context context, int width, int height, int left,
			int top, int iconId) {
		this(context, width, height, left, top, iconId, true);
	}

	/**
	 * Explicit-bounds constructor: the background is cleared at once, and a positive iconId adds
	 * one image stretched over the full bounds, whose clicks go to tabClickListener when tab is
	 * true. A zero or negative iconId leaves iconView null.
	 */
	public BaseDialog(Context context, int width, int height, int left,
			int top, int iconId, boolean tab) {
		super(context);
		contentLayout = null;
		lastX = lastY = 0;
		// create the background
		background = new ClickableIcon(getContext());
		background.attachTo(this);
		background.clearBackground();
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		if (iconId > 0) {
			ImageView view = ViewFactory.addImage(this, iconId, width, height,
					left, top);
			if (tab)
				view.setOnClickListener(this.tabClickListener);
			this.iconView = view;
		}
	}

	public BaseDialog(Context context, String title, PopupSize type) {
		this(context, title, type, false);
	}

	public BaseDialog(Context context, String title, PopupSize type,
			boolean subtitle) {
		this(context, title, type, subtitle, true);
	}

	/**
	 * Fixed-frame constructor: width is always 412 and height comes from the popup size, then the
	 * frame is centred on a 480 x 800 layout; for MID, left = (480 - 412) / 2 = 34 and top = (800
	 * - 464) / 2 = 168.
	 */
	public BaseDialog(Context context, String title, PopupSize type,
			boolean subtitle, boolean setTrans) {
		super(context);
		contentLayout = null;
		lastX = lastY = 0;
		width = 412;
		switch (type) {
		case MID:
			// mid
			height = 464;
			break;

		case SMALL:
			height = 287;
			break;
		// big
		default:
			height = 652;
		}
		// center the popup
		left = (480 - width) / 2;
		top = (800 - height) / 2;
		this.hasSubtitle = subtitle; // if has subtitle, we need more space
		// create the background
		background = new ClickableIcon(getContext());
		background.attachTo(this);
		// main background
		final int sidesW = 422, sidesX = 29;
		ViewFactory.addImage(this, R.drawable.bigpopup_top2, sidesW, 99,
				sidesX, this.top);
		ViewFactory.addImage(this, R.drawable.bigpopup_bottom2, sidesW, 16,
				sidesX, this.top + this.height - 16);
		// The middle strip starts 2 px above the end of the 99 px top piece and is 4 px taller
		// than the gap, so it overlaps each neighbour by 2 px; for MID it is 353 px tall, running
		// from top + 97 to top + 450, while the bottom piece starts at top + 448.
		ViewFactory.addImage(this, R.drawable.bigpopup_spanning3, sidesW,
				height - 99 - 16 + 4, sidesX, this.top + 99 - 2);
		// title text
		final int fontSize = 24;
		// A null or empty title creates no title panel, so titleText stays null and later setTitle
		// calls do nothing.
		if (title != null && !title.equals("")) {
			this.titleText = ViewFactory.addPanelWithSize(this, 3,
					Color.BLACK, Color.WHITE, fontSize, title, Gravity.CENTER,
					this.width, 55, this.left, this.top);
		}
		// close button
		final int leftPad = 64;
		this.closeButton = WidgetFactory.createCloseButtonAt(this,
				this.tabClickListener, this.left + this.width - leftPad,
				this.top + 4);

		// tab bar
		final int offsetX = 8, offsetY = 9, tabHeight = 40;
		// The tab bar backdrop is inset 8 px on each side (396 px wide) and starts 49 px below the
		// top, or 42 px lower with a subtitle, and its height shrinks by the same amounts; for MID
		// without a subtitle, h = 464 - 40 - 18 = 406.
		final int tabWidth = this.width - offsetX * 2, x = this.left + offsetX, y = this.top
				+ tabHeight + offsetY + (subtitle ? 42 : 0), h = this.height
				- tabHeight - 18 - (subtitle ? 42 : 0);
		ViewFactory.addImage(this, R.drawable.bigpopup_middle8, tabWidth, h,
				x, y);
		// With setTrans, the background is cleared unless the WorldManager flag disables
		// transparency; otherwise the ClickableIcon keeps its default background.
		if (setTrans) {
			WorldManager.getInstance();
			if (!WorldManager.isTransparencyDisabled())
				applyTransparency();
		}
	}

	/**
	 * Each tab gets 100 px, so three tabs need 300 px.
	 */
	@Override
	protected final int getTabWidth(int numTabs) {
		return numTabs * 100;
	}

	@Override
	protected final int getTabHeight() {
		return 44;
	}

	/**
	 * Shared by createLayout and createScrollLayout: returns {width, height, x, y} for a content
	 * area inset by margin on both sides and starting gap + 40 px below the top. The bottom gap is
	 * left out when last is true.
	 */
	private int[] computeBounds(int margin, int gap, boolean last) {
		int w = this.width - margin * 2;
		int h = this.height - gap - (last ? 0 : gap) - 40;
		int x = this.left + margin;
		int y = this.top + gap + 40;
		return new int[] { w, h, x, y };
	}

	public final void applyTransparency() {
		if (this.background != null)
			this.background.clearBackground();
	}

	public final void setTitle(String title) {
		if (this.titleText != null)
			this.titleText.setText(title);
	}

	public final void setCloseVisibility(int visibility) {
		if (this.closeButton != null)
			this.closeButton.setVisibility(visibility);
	}

	public final int offsetX(int offsetX) {
		return this.left + offsetX;
	}

	public final int offsetY(int offsetY) {
		return this.top + offsetY;
	}

	public final int getInnerLeft() {
		return this.left + 13;
	}

	/**
	 * Y of a 44 px row that ends at the bottom edge of the 99 px top piece, that is top + 55.
	 */
	public final int getButtonRowY() {
		int buttonHeight = 44;
		return this.top + 99 - buttonHeight;
	}

	public final int getBottomY() {
		return this.top + 99;
	}

	public final int getInnerWidth() {
		return this.width - 13 * 2;
	}

	public final int getContentHeight() {
		final int bottomPad = 15;
		return this.height - 99 - bottomPad;
	}

	/**
	 * Content starts offset + 40 px below the dialog top, plus 44 px when the dialog has a
	 * subtitle; for example, offset 10 gives top + 50, or top + 94 with a subtitle.
	 */
	public final int getContentTop(int offset) {
		int startY = this.top + offset + 40;
		if (this.hasSubtitle)
			startY += 42 + 2;
		return startY;
	}

	/**
	 * Returns the left-most x position of the button at the given index
	 * 
	 * @param index
	 *            button index
	 * @return left-most x in pixels
	 */
	protected final int getButtonX(int index) {
		// Positions are relative to left and assume 150 px buttons. With width 412, button 1 spans
		// 36..186 and button 2 spans 226..376, leaving a 40 px gap centred on 206; button 0, and
		// any other index, spans 131..281 and is centred on its own.
		int x;
		if (index == 1) {
			// button 1
			int offset = (width - 40) / 2;
			x = offset - 150;
		} else if (index == 2) {
			// button 2
			x = (width + 40) / 2;
		} else {
			// button 0 and unknown
			x = (width - 150) / 2;
		}
		return x;
	}

	/**
	 * Adds an action button at the bottom of the dialog
	 * 
	 * @param label
	 *            text label of the button
	 * @param resId
	 *            resource id of the button
	 * @param index
	 *            the location index of the button&mdash; 0 for center, 1 for
	 *            left, 2 for right
	 * @param listener
	 *            click listener
	 */
	public final TextLabel addActionButton(String label, int resId, int index,
			View.OnClickListener listener) {
		return addActionButton(label, resId, index, listener, ButtonState.NORMAL);
	}

	public final TextLabel addActionButton(String label, int resId, int index,
			View.OnClickListener listener, ButtonState initialState) {
		final int width = 150, height = 60;
		// The button's bottom sits 30 px above the dialog bottom, so y = top + height - 90; for
		// example, 542 for a MID dialog at top 168.
		int x = left + getButtonX(index);
		int y = top + this.height - 30 - 60;
		
		String message = "addActionButton x=" + x + " y=" + y;
		Logger.logDebug();
		return WidgetFactory.createStateToggle(this, listener, resId, initialState, label, width, height, x, y);
	}

	@Override
	public void reloadContent() {
		// Detaches the dialog and then only requests a garbage collection, which the JVM may
		// ignore.
		removeFromParent();
		System.gc();
	}

	// container methods

	@Override
	public final PanelContainer getParentPanel() {
		// Returns null when the dialog is detached or its parent is not a PanelContainer.
		ViewParent parent = getParent();
		if (parent instanceof PanelContainer) {
			return (PanelContainer) parent;
		}
		return null;
	}

	@Override
	public final AbsoluteLayout.LayoutParams getTabLayoutParams() {
		int barHeight = 44;
		int leftPad = 8;
		// The bar is a fixed 412 px wide and 44 px tall at (left + 8, top + 49), independent of
		// the width field and of the subtitle flag.
		return ScreenLayout.createLayoutParams(412, barHeight, left + leftPad,
				top + 40 + 9);
	}

	@Override
	public final AbsoluteLayout.LayoutParams getContentLayoutParams() {
		int leftPad = 13;
		// Content spans the frame below the 99 px top piece, inset 13 px on each side, with its
		// height taken from getContentHeight (height - 114).
		return ScreenLayout.createLayoutParams(width - leftPad * 2, getContentHeight(),
				left + leftPad, top + 99);
	}

	public final AbsoluteLayout createScrollLayout() {
		// Scroll content uses a 30 px side margin and a 25 px gap above and below; for MID that is
		// 352 x 374 at (left + 30, top + 65). The ScrollView holds a single AbsoluteLayout, which
		// becomes contentLayout so that callers add their children there.
		int[] bounds = computeBounds(30, 25, false);
		int w = bounds[0];
		int h = bounds[1];
		int x = bounds[2];
		int y = bounds[3];
		lastX = w;
		lastY = h;
		AbsoluteLayout.LayoutParams param = ScreenLayout.createLayoutParams(w, h, x, y);
		// add a scrollview
		ScrollView sv = new ScrollView(getContext());
		addView(sv, param);
		// add a layout
		AbsoluteLayout al = new AbsoluteLayout(getContext());
		sv.addView(al);
		contentLayout = al;
		return al;
	}

	public final void closeDialog() { removeFromParent(); }

	/**
	 * Only a PanelContainer parent can remove the dialog; with any other parent, or none, this
	 * does nothing.
	 */
	public void removeFromParent() {
		ViewParent parent = getParent();
		if (parent instanceof PanelContainer) {
			PanelContainer panel = (PanelContainer) parent;
			panel.removePanel(this);
		}
	}

	public final AbsoluteLayout createLayout() {
		// Uses a 10 px margin and gap with no gap at the bottom; for MID this gives 392 x 414 at
		// (left + 10, top + 50).
		int[] bounds = computeBounds(10, 10, true);
		int w = bounds[0];
		int h = bounds[1];
		int x = bounds[2];
		int y = bounds[3];
		this.lastX = w;
		this.lastY = h;
		AbsoluteLayout.LayoutParams param = ScreenLayout.createLayoutParams(w, h, x, y);
		contentLayout = ViewFactory.addLayout(this, param);
		return contentLayout;
	}
}
