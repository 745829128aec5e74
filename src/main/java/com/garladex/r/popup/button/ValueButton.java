/*
 * Panel for a FilterData entry: an optional icon and its menu text as title, with the entry kept
 * in filterData.
 */
package com.garladex.r.popup.button;

import android.content.Context;
import android.view.Gravity;

import com.garladex.dialog.ImageLayer;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.r.filter.FilterData;

public final class ValueButton extends InfoPanel {
	private FilterData filterData;

	public ValueButton(Context context, PanelSize size, boolean enable) {
		super(context, size, enable, false);
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof FilterData)) {
			FilterData entry = (FilterData) data;
			this.filterData = entry;
			if (entry != null) {
				// The icon is added only when the panel has icon space; without it, the title is
				// centered instead.
				if (this.hasIconSpace) {
					ImageLayer iconView = new ImageLayer(this.getContext());
					iconView.setBackgroundImage(entry.getResId());
					this.attachContent(iconView);
				}

				this.setTitle(entry.getMenu());
				if (this.hasIconSpace == false) {
					this.titleLabel.setGravity(Gravity.CENTER);
				}
			}
		}
	}
}
