/*
 * List dialog for choosing an inventory item to consign. A FilteredPickerList fills the content.
 * The header shows the value given to setHeaderValue in an ItemInfoPanel with its price hidden,
 * next to a toggle with id 2. SellPanelClickListener handles that toggle by fetching the content's
 * selected PlayerItem and calling showSellDialog, which opens a SellItemDialog on the owner
 * window's parent panel.
 */
package com.garladex.trade;

import android.content.Context;
import android.view.View;

import app.util.Logger;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.ui.list.FilteredPickerList;
import empire.common.data.PlayerItem;

final class SellPanel extends ListDialog {
	
	/**
	 * Used to reach the ItemSelectWindow's parent container, so the sell dialog opens there rather
	 * than inside this panel.
	 */
	final ItemSelectWindow owner;
	
	public SellPanel(ItemSelectWindow window, Context context) {
	    super(context, PopupType.POPUP_BIG);
	    
	    this.owner = window;
	    
	    FilteredPickerList itemListPopup = new FilteredPickerList(getContext(),
	    		null, PanelSize.POPUP_HALF, ItemMenuType.TRADE_ITEM);
	    setContentFitted(itemListPopup);
	    
	    FrameView header = new FrameView(getContext(),
	      FrameKind.POPUP_SMALL, (byte)0);
	    this.itemList = new ItemInfoPanel(getContext(), 350, 180, false);
	    this.itemList.setPriceVisible(false);
	    header.addView(this.itemList);
	    
	    // clickListener is a field initializer, so it is already set here. The toggle is
	    // right-aligned at popup width minus the 23 px margin minus its 116 px width: a 600 px
	    // popup puts it at x 461.
	    WidgetFactory.createDefaultToggle(header, this.clickListener, 2,
	      "寄卖", 116, 56,
	      getPopupWidth() - 23 - 116, 166);
	    
	    setHeader(header);
	}
	
	/**
	 * Returns null when there is no content, nothing is selected, or the selection is not a
	 * PlayerItem.
	 */
	PlayerItem getSelectedPlayerItem() {
		PlayerItem playerItem = null;
		if (this.content == null) {
			Logger.logError();
		} else {
			Object selectedItem = this.content.getSelectedItem();
			if ((selectedItem != null) && (selectedItem instanceof PlayerItem))
				playerItem = (PlayerItem) selectedItem;
		}
		return playerItem;
	}
	
	/**
	 * A null item is ignored, and the dialog is dropped when the owner has no parent panel.
	 */
	void showSellDialog(PlayerItem playerItem) {
		if (playerItem != null) {
			SellItemDialog sellDialog = new SellItemDialog(
				getContext(), playerItem);
			PanelContainer parentPanel = this.owner.getParentPanel();
			if (parentPanel != null)
				parentPanel.addPanel(sellDialog);
		}
	}
	
	@Override
	public final void setHeaderValue(Object value) {
	    if ((value == null) || (!(value instanceof PlayerItem)))
	      return;
	    PlayerItem item = (PlayerItem)value;
	    if (this.itemList != null) {
	      this.itemList.setItemData(item);
	    }
	}
	
	/////////////////////////////////////////////////
	// UI
	private ItemInfoPanel itemList;
	
	/////////////////////////////////////////////////
	// Listener	
	private View.OnClickListener clickListener = new SellPanelClickListener(this);
}
