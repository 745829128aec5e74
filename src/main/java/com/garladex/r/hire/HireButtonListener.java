/*
 * Handles clicks on the detail view's hire button. Any StateImageButton click dispatches event 2.
 * Only an interactive button with id 0, with a soldier shown, passes that soldier to the dialog's
 * select callback.
 */
package com.garladex.r.hire;

import android.view.View;

import app.ui.text.StateImageButton;
import com.garladex.bgm.EventDispatcher;

final class HireButtonListener implements View.OnClickListener {
    final HireDetailView detail;

    HireButtonListener(HireDetailView hireDetailView) {
        this.detail = hireDetailView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view instanceof StateImageButton) {
            EventDispatcher.getInstance().dispatch(2);
            // A disabled button, another id, no soldier or no callback ends here, after the event
            // has already been sent.
            if (((StateImageButton) view).isInteractive() && view.getId() == 0 && this.detail.soldier != null) {
                if (this.detail.dialog.callback != null) {
                    this.detail.dialog.callback.onSelect(this.detail.soldier);
                }
            }
        }
    }
}
