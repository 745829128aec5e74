/*
 * Supplies SelectionDialog with an ItemTabContent list built from the given values, panel size and
 * tag. Both constructors pass a null tag, and the shorter one defaults the panel size to
 * POPUP_FULL.
 */
package com.garladex.dialog;

import android.content.Context;

import java.util.ArrayList;

/**
 * A default implementation of {@link SelectionDialog} that displays
 * a standard {@link ItemTabContent}
 */
public class DefaultListPopup<T extends MenuItem> extends SelectionDialog<T> {
	
	public DefaultListPopup(Context context, String title,
			ArrayList<T> values, PanelSize panelSize) {
		super(context, title, values, panelSize, null);
	}
	
	public DefaultListPopup(Context context, String title,
			ArrayList<T> values) {
		this(context, title, values, PanelSize.POPUP_FULL);
	}

	@Override
	public final ItemTabContent<T> createList(ArrayList<T> values,
			PanelSize panelSize, Object tag) {
		return new ItemTabContent<T>(this, this.getContext(), values, panelSize, tag);
	}
	
}
