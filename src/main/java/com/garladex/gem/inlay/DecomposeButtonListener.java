/*
 * Handles clicks on the decompose toggle of the decompose screen. It dispatches event 2, then
 * shows a toast if the clicked label is not interactive, or asks the screen to open its
 * confirmation dialog if it is.
 */
package com.garladex.gem.inlay;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;

import app.ui.text.TextLabel;

final class DecomposeButtonListener implements View.OnClickListener {

    final DecomposeScreen screen;

    DecomposeButtonListener(DecomposeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        // The cast means this listener works only on a TextLabel; any other view throws
        // ClassCastException here.
        TextLabel text = (TextLabel)view;
        if(!text.isInteractive()) {
            Dialogs.showToast("该物品无法分解");
        } else {
            screen.showDecomposeDialog();
        }
    }
}
