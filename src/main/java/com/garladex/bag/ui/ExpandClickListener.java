/*
 * Plays sound 2 and then asks the bag panel to start expansion, which checks the cost before
 * showing any dialog.
 */
package com.garladex.bag.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ExpandClickListener implements View.OnClickListener {
    final BagPanel panel;

    ExpandClickListener(final BagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playSound(2);
        this.panel.expandBag();
    }
}
