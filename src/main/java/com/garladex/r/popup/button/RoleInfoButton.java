/*
 * Panel for an Activity2 entry: name as title, date on the right, and "LV" with the level on the
 * left, such as "LV30".
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;

import empire.common.data.Activity2;

public final class RoleInfoButton extends InfoPanel {
	public RoleInfoButton(Context context, PanelSize size) {
		super(context, size, false, true);
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof Activity2)) {
			Activity2 entry = (Activity2) data;
			setTitle(entry.name);
			setRightValue(entry.date);
			setLeftValue("LV" + entry.level);
		}
	}
}
