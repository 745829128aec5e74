/*
 * Bridges a MountChooser's list to its confirmSelection: a selection counts only when the menu
 * that fired is that chooser's own mountList, so events from any other menu are ignored.
 */
package com.garladex.battle3;

import com.garladex.dialog.MenuView;
import com.garladex.dialog.MenuViewListener;

final class ChooserListener implements MenuViewListener {
    final MountChooser owner;

    ChooserListener(MountChooser chooser) {
        this.owner = chooser;
    }

    @Override
    public final void onMenuSelected(MenuView m) {
        if (m == this.owner.mountList) {
            this.owner.confirmSelection();
        }

    }
}
