/*
 * Passes a type-selector change on to its ListDialog: the FilterData's type goes to the dialog's
 * setItemData, and a null data is ignored.
 */
package com.garladex.dialog;

import com.garladex.r.filter.FilterData;

final class DataCallbackAdapter implements OnItemTypeChangeListener
{
	final ListDialog owner;


	DataCallbackAdapter(ListDialog listDialog)
	{
		super();
		this.owner = listDialog;
	}


	@Override
	public final void onItemTypeChanged(ItemTypeSelector selector, FilterData data)
	{
		if (data == null)
		{
			return;
		}

		Object type = data.getType();
		owner.setItemData(type);
	}
}
