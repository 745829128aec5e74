/*
 * Dispatches clicks on the shortcut bar buttons by view id. It builds the matching popup, wires it
 * to the bar's shared select listener, stores it in the bar and adds it to the bar's container.
 * Items and pets are checked first, and a toast is shown instead of an empty popup. The fifth
 * button flips chat on or off.
 */
package com.garladex.chat.ui;

import android.view.View;

import com.garladex.actor.ChatManager;
import com.garladex.actor.QuickChat;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import com.garladex.r.shortcut.popup.ItemPickerPanel;
import com.garladex.r.shortcut.popup.PetPanel;
import com.garladex.r.shortcut.popup.ShortcutListPanel;
import com.garladex.r.shortcut.popup.TaskNamePanel;

import app.ui.text.TextLabel;

import empire.common.data.PlayerItem;

import java.util.ArrayList;
import java.util.List;

final class ShortcutClickListener implements View.OnClickListener {
    public void onClick(View v) {
        EventDispatcher eventManager = EventDispatcher.getInstance();
        // Event 2 is dispatched on every click, before the id is examined.
        eventManager.dispatch(2);
        int id = v.getId();
        WorldManager worldManager;
        switch (id) {
            case 1:
                // A new panel is built on each click, replacing any reference still held in the
                // bar.
                bar.taskPanel = new TaskNamePanel(bar.getContext());
                bar.taskPanel.setCallback(bar.taskCallback);
                // Without a container the panel is built and stored but never shown.
                if (bar.container != null)
                    bar.container.addPanel(bar.taskPanel);
                break;
            case 2:
                worldManager = WorldManager.getInstance();
                // An empty bag shows a toast and opens no picker.
                int itemCount = worldManager.getBagItemCount();
                if (itemCount == 0)
                    Dialogs.showToast("目前没有物品");
                else {
                    bar.itemPanel = new ItemPickerPanel(bar.getContext());
                    List<PlayerItem> list = worldManager.getBagItems();
                    bar.itemPanel.setItems(list);
                    bar.itemPanel.setCallback(bar.itemSelectListener);
                    if (bar.container != null)
                        bar.container.addPanel(bar.itemPanel);

                }
                break;
            case 3:
                final QuickChat shortcutMgr = QuickChat.getInstance();
                ArrayList<String> phrases = shortcutMgr.getAllPhrases();
                // The bar's textSelectListener receives the phrase chosen in this list and passes
                // it to the callback.
                bar.shortcutListPanel = new ShortcutListPanel(bar.getContext(), phrases);
                bar.shortcutListPanel.setListener(bar.textSelectListener);
                if (bar.container != null)
                    bar.container.addPanel(bar.shortcutListPanel);
                break;
            case 4:
                worldManager = WorldManager.getInstance();
                // Requires WorldManager.player to be non-null when this button is pressed.
                int petCount = worldManager.player.getPetCount();
                if (petCount == 0)
                    Dialogs.showToast("目前没有宠物");
                else {
                    bar.petPanel = new PetPanel(bar.getContext());
                    bar.petPanel.setCallback(bar.petSelectListener);
                    if (bar.container != null)
                        bar.container.addPanel(bar.petPanel);
                }
                break;
            case 5:
                ChatManager chats = ChatManager.getInstance();
                // The button's current selected state drives the new state. An unselected toggle
                // enables chat and becomes selected, and a selected one disables chat and becomes
                // unselected.
                TextLabel button = bar.buttons[4];
                boolean selected = button.isSelected();
                chats.enabled = !selected;
                bar.setToggleSelected(!selected);
                break;
            default:
                break;
        }
    }

    ShortcutClickListener(ShortcutBar shortcutBar) {
        bar = shortcutBar;
    }

    final ShortcutBar bar;
}
