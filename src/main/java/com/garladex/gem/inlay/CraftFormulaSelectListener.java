/*
 * Forwards a selection in the formula grid to GemCraftPanel by passing the grid's selected index
 * to selectFormula.
 */
package com.garladex.gem.inlay;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

final class CraftFormulaSelectListener
		implements
			MenuGridViewListener
{

	CraftFormulaSelectListener(GemCraftPanel p)
	{
		this.panel = p;
	}

	@Override
	public final void onSelected(MenuGridView view)
	{
		int idx = view.getSelectedIndex();
		this.panel.selectFormula(idx);
	}

	final GemCraftPanel panel;
}
