/*
 * Builds the content panel for each tab of SettingsWindow from the window's context, making a new
 * panel on each call. Index 0 gives AccountSettingsDialog, 1 gives QuickPhraseDialog, and any
 * other index returns null.
 */
package com.garladex.r.settings;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PanelFactory;

final class SettingsTabFactory implements PanelFactory {
    final SettingsWindow owner;

    SettingsTabFactory(final SettingsWindow window) {
        this.owner = window;
    }

    @Override
    public final PanelContainer createView(final int tabIndex) {
        PopupBase popupBase = null;
        switch (tabIndex) {
            case 0: {
                popupBase = new AccountSettingsDialog(this.owner.getContext());
                break;
            }
            case 1: {
                popupBase = new QuickPhraseDialog(this.owner.getContext());
                break;
            }
        }
        return popupBase;
    }
}
