/*
 * Handles clicks on the item picker's header button. Every click dispatches event 2 and reads the
 * list's current selection. With id 2 it passes that item to the owning ItemPickerPanel's
 * callback; with no selection it logs an error and does nothing else.
 */
package com.garladex.r.shortcut.popup;

import android.view.View;

import app.util.Logger;

import com.garladex.bgm.EventDispatcher;

import empire.common.data.PlayerItem;

final class ItemPickerClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (v != null) {
            EventDispatcher eventDispatcher = EventDispatcher.getInstance();
            eventDispatcher.dispatch(2);
            int id = v.getId();
            PlayerItem playerItem = picker.getSelectedPlayerItem();
            if (playerItem == null)
                Logger.logError();
            else {
                switch (id) {
                    // Id 2 is the "选择" toggle created in ItemPickerContent.
                    case 2:
                        // The callback is set on the panel, reached through the content's owner;
                        // in the chat bar this is ItemSelectListener, which closes the panel.
                        if (picker.owner.callback != null)
                            picker.owner.callback.onItemSelected(playerItem);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    ItemPickerClickListener(ItemPickerContent itemPickerContent) {
        picker = itemPickerContent;
    }

    final ItemPickerContent picker;
}
