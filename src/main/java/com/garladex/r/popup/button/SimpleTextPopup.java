/*
 * Shows a FilterEntry with its label as a black title and its value as text. The panel is built
 * from the chat_tab and dialog_ov drawables with fixed sizes 383 and 56.
 */
package com.garladex.r.popup.button;

import android.content.Context;
import android.graphics.Color;

import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.r.filter.FilterEntry;

public final class SimpleTextPopup extends InfoPanel {

	public SimpleTextPopup(Context context) {
		super(context, R.drawable.chat_tab, R.drawable.dialog_ov,
				383, 56, false, false);
	}

	@Override
	public final void bindData(final Object inData) {
		if (inData != null && inData instanceof FilterEntry) {
			FilterEntry d = (FilterEntry) inData;
			if (d != null) {
				// String.valueOf turns the value into text whatever its type.
				setRightValue(String.valueOf(d.value));
				setTitle(d.label);
				setTitleColor(Color.BLACK);
			}
		}
	}

}
