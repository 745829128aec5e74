/*
 * Panel whose title is set from String data; any other data leaves it untouched.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;

public final class TextButton extends InfoPanel {
	public TextButton(Context context, PanelSize size) {
		super(context, size, false, false);
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof String)) {
			setTitle((String) data);
		}
	}
}
