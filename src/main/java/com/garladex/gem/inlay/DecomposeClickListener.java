/*
 * Confirm button of DecomposeDialog: it dispatches event 2, passes the dialog's item to the
 * dialog's callback, then closes the dialog.
 */
package com.garladex.gem.inlay;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class DecomposeClickListener implements View.OnClickListener {

    final DecomposeDialog dialog;

    DecomposeClickListener(DecomposeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        // The dialog's listener must be assigned before this click, as DecomposeScreen does right
        // after building the dialog; a null listener throws here.
        dialog.listener.onDecompose(dialog.item);
        dialog.close();
    }
}
