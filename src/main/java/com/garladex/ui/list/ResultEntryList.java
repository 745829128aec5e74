/*
 * Grid of ValueButton cells for a ResultListPanel, where every button's flag comes from the first
 * FilterData in the list: true when its resource id is positive or when the list holds no
 * FilterData.
 */
package com.garladex.ui.list;

import android.content.Context;

import app.util.Logger;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.filter.FilterData;
import com.garladex.r.popup.button.ValueButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResultEntryList extends MenuGridView
		{
	/**
	 * The panel that built this list through its createList.
	 */
	final ResultListPanel owner;

	public ResultEntryList(final ResultListPanel owner,
		final Context context, final ArrayList list,
		final PanelSize panelSize, final Object obj)
			{
		super(context, list, panelSize, obj);
		this.owner = owner;
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		// With a null item list no button is built and null is returned.
		if (this.items != null)
			{
			boolean hasResource = true;
			final Iterator iterator = this.items.iterator();
			while (iterator.hasNext())
				{
				final Object item = iterator.next();
				// Nulls and other types are skipped, so for [null, text, FilterData id 0,
				// FilterData id 5] the id 0 entry decides and the flag is false.
				if (item == null || !(item instanceof FilterData))
					{
					continue;
					}
				final FilterData filterData = (FilterData) item;
				final String message = "data.resID = "
					+ filterData.getResId();
				Logger.logDebug();
				// the first filter entry decides the button's flag
				hasResource = filterData.getResId() > 0;
				break;
				}
			return new ValueButton(this.getContext(), panelSize,
				hasResource);
			}
		return null;
			}
		}
