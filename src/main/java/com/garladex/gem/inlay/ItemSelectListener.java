package com.garladex.gem.inlay;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import empire.common.data.PlayerItem;

import app.util.Logger;

final class ItemSelectListener implements MenuGridViewListener {

    final DecomposeScreen screen;

    ItemSelectListener(DecomposeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelected(MenuGridView grid) {
        Object value = grid.getSelectedItem();
        String s = (new StringBuilder("selected: ")).append(value).toString();
        Logger.logDebug();
        // instanceof alone already rejects null. Anything that is not a PlayerItem is ignored.
        if(value == null || !(value instanceof PlayerItem)) {
            return;
        } else {
            screen.selectItem((PlayerItem)value);
            return;
        }
    }
}
