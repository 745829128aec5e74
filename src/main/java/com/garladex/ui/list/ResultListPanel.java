/*
 * Selection dialog whose list is a ResultEntryList; it passes title, items and panel size up with
 * a null extra object, and createList hands the dialog itself to the list as its owner.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;

import java.util.ArrayList;

public final class ResultListPanel extends SelectionDialog
		{
	public ResultListPanel(final Context context, final String title,
		final ArrayList arrayList, final PanelSize panelSize)
			{
		super(context, title, arrayList, panelSize, null);
			}

	@Override
        public final MenuGridView createList(final ArrayList list,
			final PanelSize panelSize, final Object obj)
			{
		return new ResultEntryList(this, getContext(), list, panelSize,
			obj);
			}
		}
