/*
 * Grid view that builds RewardButtons and passes each one a draw flag read from the first
 * FilterEntry in the grid's items; the DefaultListPopup owner is kept in a field.
 */
package com.garladex.dialog;

import android.content.Context;

import com.garladex.r.filter.FilterEntry;
import com.garladex.r.popup.button.RewardButton;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 보상용 버튼을 만드는 MenuGridView.
 */
public final class ItemTabContent<T> extends MenuGridView<T> {
	final DefaultListPopup owner;
	public ItemTabContent(DefaultListPopup owner, Context context, ArrayList items, PanelSize menu, Object type) {
		super(context, items, menu, type);
		this.owner = owner;
	}
	
	@Override
	protected final InfoPanel createButton(PanelSize menu, Object type) {
		// The button stays null when items is null. Nulls and non-FilterEntry items are skipped,
		// and the flag stays true if no entry is found; for [null, "a", entry with value 0, entry
		// with value 5] the flag is false.
		InfoPanel button	= null;
		
		if (items != null) {
			// 첫 번째 FilterEntry의 값이 0보다 큰지에 따라 버튼 상태가 달라진다.
			boolean draw		= true;
			for (Iterator i = items.iterator(); i.hasNext();) {
				Object item	= i.next();
				
				if (item == null)			continue;
				else if (! (item instanceof FilterEntry))	continue;

				draw			= ((FilterEntry) item).value > 0;
				break;
			}
			
			button				= new RewardButton(getContext(), menu, draw);
		}
		
		return button;
	}
}
