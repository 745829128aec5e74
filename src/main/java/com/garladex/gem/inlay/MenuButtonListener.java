package com.garladex.gem.inlay;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class MenuButtonListener implements View.OnClickListener {

    final GemCraftPanel panel;

    MenuButtonListener(GemCraftPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // The event fires for every click, including ids that match no case.
        EventDispatcher.getInstance().dispatch(2);

        // Id 1 crafts, id 2 asks to delete the selected formula; other ids do nothing more.
        switch (v.getId()) {
        case 1: panel.craft(); break;
        case 2: panel.confirmDeleteFormula(); break;
        }
    }
}
