/*
 * An abstract panel that places one InfoPanel button per item in a scrolling absolute layout, in
 * one or two columns depending on mode. setItems clears all child views and rebuilds them.
 * createButtons asks the subclass for each button and gives it its list index as id. layoutButtons
 * places the buttons and computes contentHeight and viewHeight. A click reaches setSelectedIndex
 * through that id, which moves the selected state and calls the MenuViewListener.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameThread;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import java.util.List;

public abstract class MenuView extends PanelContainer
{

	/**
	 * The buttons in item order. Each button's view id equals its index here, which is how a click
	 * maps back to an index.
	 */
	protected InfoPanel[] menuButtons;

	private int selectedIndex = -1;

	protected Object data;
	protected TextView emptyLabel;

	/**
	 * The panel height set by mode: 390 for popups and 454 for others. It stays 0 until buttons
	 * are laid out, and also when mode is null.
	 */
	protected int viewHeight = 0;
	protected int contentHeight = 0;

	protected String title;
	protected PanelSize mode;
	private MenuViewListener listener;
	private ScrollView scrollView;
	private View.OnClickListener buttonClickListener = new MenuViewClickListener(this);
	private boolean showSeparators = false;
	public int separatorColor = Color.BLACK;


	public MenuView(Context context, PanelSize mode)
	{
		super(context);

		this.mode   = mode;
		this.data   = null;
		this.title  = null;

		// With null items createButtons returns null, and the title is still null, so nothing is
		// built here. Buttons come from setItems.
		InfoPanel[] buttons = createButtons(null);
		layoutButtons(buttons, mode);
	}

	private void layoutButtons(InfoPanel[] buttons, PanelSize mode)
	{
		menuButtons = buttons;

		if ((buttons != null) && (buttons.length != 0))
		{
			if (emptyLabel != null)
			{
				emptyLabel.setVisibility(GONE);
			}

			scrollView = new ScrollView(GameThread.context);
			addView(scrollView, ScreenLayout.FILL_PARAMS);

			AbsoluteLayout layout = new AbsoluteLayout(GameThread.context);
			scrollView.addView(layout);

			int totalButtonCount        = menuButtons.length;
			int x                       = 0;
			int y                       = 0;
			int buttonOrdinalInLayout   = 0;
			int lastButtonH             = 0;
			for (InfoPanel infoPanel : buttons)
			{
				if (infoPanel != null)
				{
					int     buttonW = infoPanel.getPanelWidth();
					int     buttonH = infoPanel.getPanelHeight();
					lastButtonH = buttonH;

					AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(buttonW, buttonH, x, y);
					layout.addView(infoPanel, params);

					buttonOrdinalInLayout++;

					if (isFullWidth())
					{
						y += buttonH;
						if (showSeparators && (buttonOrdinalInLayout < totalButtonCount))
						{
							String msg = "addItemSeparator: w=444 h=1 y=" + y;
							Logger.logDebug();
							View view = ViewFactory.addImage(layout, 0, 444, 1, 5, y);
							view.setBackgroundColor(separatorColor);
							y++;
						}
					}
					else
					{
						// In two columns, the next slot comes from the count so far. After the 3rd
						// button, x = 1 * (w + 10) and y = 1 * h, so the 4th button goes in the
						// right cell of the second row.
						x = ((buttonOrdinalInLayout % 2) * (buttonW + 10));
						y = (buttonOrdinalInLayout / 2) * buttonH;
					}
				}
			}

			int buttonCount = menuButtons.length;

			if (!isFullWidth())
			{
				// an odd count leaves a half-filled last row
				if ((buttonCount % 2) != 0)
				{
					// With 3 buttons 70 high, y ends at 70, so this gives 140. An even count
					// ends with y already past the last row.
					this.contentHeight = y + lastButtonH;
				}
				else
				{
					this.contentHeight = y;
				}
			}
			else
			{
				this.contentHeight = y;
			}

			int h = 0;

			// A non-null mode other than the two popup modes, including FULLSCREEN_HALF, gets 454.
			if (mode != null)
			{
				switch (mode)
				{
					case POPUP_FULL:
					case POPUP_HALF:
						h = 390;

						break;

					case FULLSCREEN_HALF:
					default:
						h = 454;
				}
			}

			this.viewHeight = h;
		}
		else if (title != null)
		{
			if (emptyLabel == null)
			{
				emptyLabel = UiHelper.addTitleLabel(this, Colors.darkBrown, 22.0F, title, ScreenLayout.FILL_PARAMS);
				emptyLabel.setGravity(Gravity.CENTER);
				emptyLabel.setText(ViewFactory.fromHtml(title));
			}

			emptyLabel.setVisibility(VISIBLE);
		}
	}


	/**
	 * Returns null for a null or empty list. Each button gets the shared click listener, its index
	 * as id and its element as tag. The subclass's createButton must not return null, because its
	 * result is used at once.
	 */
	private InfoPanel[] createButtons(List item)
	{
		InfoPanel[] buttons = null;

		if (item != null)
		{
			int l = item.size();

			if (l != 0)
			{
				buttons = new InfoPanel[l];

				int i = 0;

				for (Object itemData : item)
				{
					buttons[i] = createButton(itemData);
					buttons[i].setOnClickListener(this.buttonClickListener);
					buttons[i].setId(i);
					buttons[i].setTag(itemData);
					i++;
				}
			}
		}

		return buttons;
	}

	private boolean isFullWidth()
	{
		return ((mode != PanelSize.POPUP_HALF) && (mode != PanelSize.FULLSCREEN_HALF));
	}

	protected abstract InfoPanel createButton(Object data);

	/**
	 * With no buttons, logs and keeps the old index. Otherwise it deselects the old button first.
	 * Only an index inside the array is selected and reported to the listener; any other index,
	 * such as -1, clears the selection without a call.
	 */
	public final void setSelectedIndex(int index)
	{
		if (menuButtons == null)
		{
			String msg = "MenuView, menuButtonArray is null, " + "setSelectedIndex index =" + index;
			Logger.logError();

			return;
		}
		if ((this.selectedIndex >= 0) && (this.selectedIndex < menuButtons.length))
		{
			menuButtons[this.selectedIndex].setSelected(false);
		}

		if ((index >= 0) && (index < menuButtons.length))
		{
			this.selectedIndex = index;
			menuButtons[this.selectedIndex].setSelected(true);

			if (listener != null)
			{
				listener.onMenuSelected(this);
			}
		}
		else
		{
			this.selectedIndex = -1;
		}
	}

	public final void setListener(MenuViewListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void render(Canvas2 canvas)
	{
		if (menuButtons != null)
		{
			for (InfoPanel infoPanel : menuButtons)
			{
				if (infoPanel != null)
				{
					infoPanel.render(canvas);
				}
			}
		}
	}

	/**
	 * removeAllViews drops the old scroll view and label, and nulling emptyLabel makes
	 * layoutButtons build a fresh one. selectedIndex is left unchanged.
	 */
	public final void setItems(List item)
	{
		removeAllViews();
		emptyLabel = null;
		InfoPanel[] buttons = createButtons(item);
		layoutButtons(buttons, mode);
	}

	@Override
	public final void reset()
	{
	}

	@Override
	public final void release()
	{
		if (menuButtons != null)
		{
			for (InfoPanel infoPanel : menuButtons)
			{
				if (infoPanel != null)
				{
					infoPanel.release();
				}
			}
		}
	}

	public final int getSelectedIndex()
	{
		return this.selectedIndex;
	}

	/**
	 * Takes effect only on the next layout, through setItems, and only in one-column modes.
	 */
	public final void enableSeparators()
	{
		this.showSeparators = true;
	}
}
