/*
 * Maps tab indices 0 to 3 onto the menu's improve, inlay, craft and decompose pages. It reads the
 * fields at call time, so it returns whatever the menu currently holds.
 */
package com.garladex.gem.inlay;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;

final class TabProvider implements PanelFactory {

    final DecomposeMenu menu;

    TabProvider(DecomposeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final PanelContainer createView(int index) {
        DecomposePanel panel;
        switch(index) {
        case 0: panel = menu.improveTab; break;
        case 1: panel = menu.inlayTab; break;
        case 2: panel = menu.craftTab; break;
        case 3: panel = menu.decomposeScreen; break;
        // Any other index yields no page.
        default: return null;
        }
        return panel;
    }
}
