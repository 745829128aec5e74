/*
 * Keeps RiderPanel's page dots in step with the gallery. On each selection it lights the dot at
 * the new position and records that position as the panel's selectedIndex. It does nothing when
 * there are no dots or the position has not changed.
 */
package com.garladex.r.mount;

import app.util.Logger;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class RiderSelectListener implements OnItemSelectedListener {
    RiderSelectListener(RiderPanel riderPanel) {
        this.owner = riderPanel;
    }

    final RiderPanel owner;

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        String tips = ("onItemSelected!! position=" + position);
        Logger.logDebug();
        if (owner.dots == null) return;
        if (position == owner.selectedIndex) return;
        // selectIndex must run before selectedIndex is updated, since it switches off the dot at
        // the old index.
        owner.selectIndex(position);
        owner.selectedIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }


}
