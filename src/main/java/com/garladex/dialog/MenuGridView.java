/*
 * An abstract grid of item buttons whose subclasses supply createButton. The adapter builds cells
 * lazily through bindButton, which reuses a recycled InfoPanel when it can and binds one list
 * element to it. A click stores the position in selectedIndex and notifies the
 * MenuGridViewListener. The adapter then records the matching cell, and the layout pass marks it
 * selected. When the list is null or empty and a title is set, a centred label shows the title
 * instead.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import java.util.List;

public abstract class MenuGridView<T> extends PanelContainer
{

	protected List items;

	protected BaseAdapter adapter;

	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * The cell at selectedIndex as last seen by the adapter. MenuGridLayoutView marks it selected
	 * after each layout.
	 */
	protected InfoPanel selectedButton;

	protected GridView gridView;

	protected PanelSize mode;

	protected Object extra;

	/**
	 * The selected position, -1 when nothing is selected. getItemAt turns -1 or any out-of-range
	 * value into a null item.
	 */
	int selectedIndex;

	/**
	 * The text of the empty-list label. setTitle never replaces it with null.
	 */
	protected String title;

	protected TextView emptyLabel;

	private MenuGridViewListener listener;


	public MenuGridView(Context context, List list, PanelSize mode, Object extra)
	{
		this(context, list, mode, extra, null);
	}

	public MenuGridView(Context context, List list, PanelSize mode, Object extra, String stringTitle)
	{
		super(context);
		this.selectedIndex  = -1;
		this.itemClickListener  = new MenuGridItemClickListener(this);
		this.mode               = mode;
		this.extra              = extra;
		this.title              = stringTitle;
		this.items              = list;

		updateEmptyLabel();

		this.adapter            = new MenuGridAdapter(this);
		this.gridView           = new MenuGridLayoutView(this, getContext());

		this.gridView.setSelector(new ColorDrawable(0));
		this.gridView.setAdapter(this.adapter);

		this.gridView.setOnItemClickListener(this.itemClickListener);

		// The half-width modes, POPUP_HALF and FULLSCREEN_HALF, get two columns 10 pixels apart.
		// Every other mode, including a null mode, gets one column.
		int columns = isFullWidth() ? 1 : 2;
		this.gridView.setNumColumns(columns);

		if (!isFullWidth())
		{
			this.gridView.setHorizontalSpacing(10);
		}

		// The column width scales with ScreenInfo.scaleY. For example, a scale of 1.5 gives 70 *
		// 1.5 = 105.
		int columnWidth = (int) (70.000000F * ScreenInfo.scaleY);
		this.gridView.setColumnWidth(columnWidth);

		addView(this.gridView);
	}


	/**
	 * Returns null for a null list or an out-of-range index, so bindButton and getSelectedItem can
	 * pass -1 or a stale index.
	 */
	private Object getItemAt(int index)
	{
		Object data = null;

		if ((this.items != null) && (index >= 0) && (index < items.size()))
		{
			data = this.items.get(index);
		}
		return data;
	}

	/**
	 * Creates the label once, for the first empty list that has a title, and after that only
	 * toggles its visibility. With no title, an empty list neither creates nor changes the label.
	 */
	private void updateEmptyLabel()
	{
		if (this.items == null || this.items.size() == 0)
		{
			if (this.title != null)
			{
				if (this.emptyLabel == null)
				{
					this.emptyLabel = UiHelper.addTitleLabel(this, Colors.darkBrown, 22.0F, this.title, ScreenLayout.FILL_PARAMS);
					this.emptyLabel.setGravity(Gravity.CENTER);
					this.emptyLabel.setText(ViewFactory.fromHtml(this.title));
				}
				this.emptyLabel.setVisibility(VISIBLE);
			}
		}
		else
		{
			if (this.emptyLabel != null)
			{
				this.emptyLabel.setVisibility(GONE);
			}
		}
	}

	private boolean isFullWidth()
	{
		return ((this.mode != PanelSize.POPUP_HALF) && (this.mode != PanelSize.FULLSCREEN_HALF));
	}

	/**
	 * Reuses the recycled view only when it is an InfoPanel; otherwise it asks the subclass for a
	 * new one. clearContent is called on every panel, reused or new, before bindData and setTag
	 * attach the element. Returns null when the index has no element.
	 */
	protected final InfoPanel bindButton(int index, View view)
	{
		InfoPanel button = null;

		Object item = getItemAt(index);
		if (item != null)
		{
			if (view != null)
			{
				if (view instanceof InfoPanel)
				{
					button = (InfoPanel) view;
				}
			}

			if (button == null)
			{
				button = createButton(mode, extra);
			}

			button.clearContent();
			button.bindData(item);
			button.setTag(item);
		}

		return button;
	}

	protected abstract InfoPanel createButton(PanelSize mode, Object data);

	/**
	 * Stores the index without a range check and notifies the listener on every call, even when
	 * the index is unchanged. It does not redraw the cells; the click listener does that through
	 * the adapter.
	 */
	public final void setSelectedIndex(int index)
	{
		this.selectedIndex = index;
		if (this.listener != null)
		{
			this.listener.onSelected(this);
		}
	}

	public final void setListener(MenuGridViewListener listener)
	{
		this.listener = listener;
	}

	// the names the lists' users call setListener, setTitle and setSelectedIndex by
	public final void setSelectListener(MenuGridViewListener listener) { setListener(listener); }
	public final void setOnSelectListener(MenuGridViewListener listener) { setListener(listener); }
	public final void setEmptyText(String text) { setTitle(text); }
	public final void setEmptyMessage(String text) { setTitle(text); }
	public final void select(int index) { setSelectedIndex(index); }
	public final void selectIndex(int index) { setSelectedIndex(index); }
	public final void setListItems(List items) { setItems(items); }

	/**
	 * A null argument leaves the stored text as it was. updateEmptyLabel reads the text on the
	 * next setItems.
	 */
	public final void setTitle(String title)
	{
		if (title != null)
		{
			this.title = title;
		}
	}

	/**
	 * Refreshes the empty label first, then tells the adapter so the grid re-reads the list.
	 * selectedIndex is left unchanged.
	 */
	public final void setItems(List item)
	{
		this.items = item;
		updateEmptyLabel();

		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only the grid's current children are rendered, which are the visible cells.
	 */
	@Override
	public final void render(Canvas2 canvas)
	{
		if (gridView != null)
		{
			int childNum = gridView.getChildCount();
			for (int i = 0; i < childNum; i++)
			{
				View child = gridView.getChildAt(i);
				if (child != null)
				{
					if (child instanceof InfoPanel)
					{
						((InfoPanel) child).render(canvas);
					}
				}
			}
		}
	}

	public final void reloadItems(List list)
	{
		setItems(list);
	}

	@Override
	public final void release()
	{
		if (gridView != null)
		{
			int childNum = gridView.getChildCount();
			for (int i = 0; i < childNum; i++)
			{
				View child = gridView.getChildAt(i);
				if (child != null)
				{
					if (child instanceof InfoPanel)
					{
						((InfoPanel) child).release();
					}
				}
			}
		}
	}

	/**
	 * In two-column modes this is two cells plus the 10-pixel gap, so a cell width of 200 gives
	 * 410. One-column modes return the cell width.
	 */
	public final int getButtonWidth()
	{
		int itemWidth = InfoPanel.getWidthFor(mode);
		if (!isFullWidth())
		{
			itemWidth = (2 * itemWidth) + 10;
		}

		return itemWidth;
	}

	/**
	 * Rows times 70. Two-column modes round the row count up, so 5 items give 2 + 1 = 3 rows and
	 * 210. One-column modes use one row per item.
	 */
	public final int getTotalHeight()
	{
		int i = adapter.getCount();
		int j = i;

		if (!isFullWidth())
		{
			j = (i / 2) + (i % 2);
		}

		return j * 70;
	}

	public final Object getSelectedItem()
		{ return getItemAt(this.selectedIndex); }

	public final int getSelectedIndex()
		{ return this.selectedIndex; }
}
