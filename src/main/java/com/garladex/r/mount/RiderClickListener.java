/*
 * Click handler for RiderPanel's gallery: it ignores the clicked position and view, takes the
 * adapter's touched item from the panel, and asks the panel to show that item's detail.
 */
package com.garladex.r.mount;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class RiderClickListener implements OnItemClickListener {
    RiderClickListener(RiderPanel riderPanel) {
        this.owner = riderPanel;
    }

    final RiderPanel owner;

    @Override
    public final void onItemClick(
            AdapterView parent
            , View view
            , int position, long id) {
        MountItemView item = this.owner.getSelectedItem();

        this.owner.showDetail(item);
    }
}
