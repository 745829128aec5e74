/*
 * Body of the item picker popup: a list of bag items, with a header showing the chosen item's
 * details and a "选择" button. The button's clicks go to ItemPickerClickListener. That listener
 * reads the selection through getSelectedPlayerItem and reports it through the owning
 * ItemPickerPanel.
 */
package com.garladex.r.shortcut.popup;

import android.content.Context;
import android.view.View;

import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.PanelSize;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.ui.list.FilteredPickerList;
import com.garladex.r.popup.button.ItemMenuType;

import app.util.Logger;

import empire.common.data.PlayerItem;

final class ItemPickerContent extends ListDialog {
    public ItemPickerContent(ItemPickerPanel owner, Context context) {
        super(context, PopupType.POPUP_BIG);
        this.owner = owner;

        // The list is the dialog's content; getSelectedPlayerItem reads the selection back through
        // the inherited content field.
        FilteredPickerList list = new FilteredPickerList(getContext(), null, PanelSize.POPUP_HALF, ItemMenuType.BAG);
        setContentFitted(list);
        
        int toggleMargin = 23;
        int toggleWidth = 116;
        int toggleHeight = 56;
        int toggleY = 166;

        FrameView frame = new FrameView(getContext(), FrameKind.POPUP_SMALL, (byte) 0);
        // A 350 by 180 info panel with the price hidden, so only item details show.
        itemView = new ItemInfoPanel(getContext(), 350, 180, false);
        itemView.setPriceVisible(false);
        frame.addView(itemView);
        // The button is right-aligned: x is the popup width minus a 23 margin and its 116 width,
        // e.g. 341 for a 480-wide popup. clickListener is already set because field initializers
        // run before this constructor body.
        WidgetFactory.createDefaultToggle(frame, clickListener, 2, "选择", toggleWidth, toggleHeight, getPopupWidth() - toggleMargin - toggleWidth, toggleY);
        setHeader(frame);
    }

    /**
     * 取得清單中選取的物品。
     * 
     * @return 選取的物品，沒有時為 null。
     */
    PlayerItem getSelectedPlayerItem() {
        // Returns null, and logs an error, when there is no list. It also returns null when the
        // selection is missing or not a PlayerItem.
        PlayerItem playerItem = null;
        if (content == null)
            Logger.logError();
        else {
            Object object = content.getSelectedItem();
            if (object != null && object instanceof PlayerItem)
                playerItem = (PlayerItem) object;
        }
        return playerItem;
    }

    @Override
    public void setHeaderValue(Object value) {
        // Values other than a PlayerItem leave the info panel unchanged.
        if (value != null && value instanceof PlayerItem) {
            PlayerItem item = (PlayerItem) value;
            if (itemView != null)
                itemView.setItemData(item);
        }
    }

    final ItemPickerPanel owner;
    private View.OnClickListener clickListener = new ItemPickerClickListener(this);
    private ItemInfoPanel itemView;
}
