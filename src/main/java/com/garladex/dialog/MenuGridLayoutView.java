/*
 * A GridView that reapplies the owner's selection after every layout pass, marking the button the
 * adapter recorded as selected.
 */
package com.garladex.dialog;

import android.content.Context;
import android.widget.GridView;

public final class MenuGridLayoutView extends GridView
{
	final MenuGridView owner;

	public MenuGridLayoutView(MenuGridView menuView, Context context)
	{
		super(context);
		this.owner = menuView;
	}

	@Override
	protected final void layoutChildren()
	{
		super.layoutChildren();

		if (owner.selectedButton != null)
		{
			owner.selectedButton.setSelected(true);
		}
	}
}
