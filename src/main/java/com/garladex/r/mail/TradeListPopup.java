/*
 * A full-size popup grid over the given list in which each cell is a new StatusPopup; createButton
 * ignores the size and data it is passed.
 */
package com.garladex.r.mail;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.StatusPopup;

import java.util.List;

public final class TradeListPopup extends MenuGridView {

	public TradeListPopup(Context context, List data) {
		super(context, data, PanelSize.POPUP_FULL, null);
	}

	@Override
	protected InfoPanel createButton(PanelSize size, Object data) {
		return new StatusPopup(getContext());
	}

}
