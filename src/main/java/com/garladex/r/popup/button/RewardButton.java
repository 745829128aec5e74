/*
 * Panel showing a FilterEntry's label as title, with an icon when its value is positive.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.dialog.ImageLayer;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.r.filter.FilterEntry;

public final class RewardButton extends InfoPanel {
	public RewardButton(Context context, PanelSize size, boolean enable) {
		super(context, size, enable, false);
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof FilterEntry)) {
			FilterEntry entry = (FilterEntry) data;
			// The value is also used as the image resource, so a zero or negative value means no
			// icon.
			boolean expose = entry.value > 0;
			if (expose == true) {
				ImageLayer icon = new ImageLayer(getContext());
				icon.setBackgroundImage(entry.value);
				attachContent(icon);
			}
			setTitle(entry.label);
		}
	}
}
