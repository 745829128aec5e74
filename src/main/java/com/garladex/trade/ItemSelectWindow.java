/*
 * Hosts a SellPanel in a big dialog; the panel keeps this window as owner so it can reach the
 * window's parent panel.
 */
package com.garladex.trade;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;

public final class ItemSelectWindow extends BaseDialog {
	SellPanel sellPanel;
	
	public ItemSelectWindow(Context context) {
	    super(context, "选择物品", PopupSize.BIG);
	    
	    this.sellPanel = new SellPanel(this, context);
	    addContentView(this.sellPanel);
	}
}
