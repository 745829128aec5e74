/*
 * Medium popup for choosing a PlayerRelation from the given list. A label shows a resource string
 * followed by the number of online entries. The entries appear in a TradeListPopup whose
 * selections come back through ObjectPickListener to onItemSelected, which closes the dialog and
 * reports the pick to the MailActionListener as action 3.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.graphics.Color;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import app.util.Logger;
import app.util.ScreenLayout;
import empire.common.data.PlayerRelation;

import java.util.List;

public final class ObjectPickDialog extends BaseDialog {
	private TradeListPopup list; // list
	private PlayerRelation selected;
	private MailActionListener listener;
	/**
	 * Holds the result of the last countChecked call; as a short it wraps past 32767.
	 */
	private short checkedCount = 0;

	
	public ObjectPickDialog(Context context, List<PlayerRelation> items) {
		super(context, Descriptions.resourceString(2131100534), PopupSize.MID, false);
		UiHelper.addTextAtPosition(this, Color.BLACK, 22, Descriptions.resourceString(2131100535) + countChecked(items),
				50, 230);
		list = new TradeListPopup(getContext(), items);
		list.setListener(new ObjectPickListener(this));
		layoutParams = ScreenLayout.createLayoutParams(list.getButtonWidth(), 335, 50, 265);
		addView(list, layoutParams);
	}
	/**
	 * Counts entries that are non-null and have isOnline set, and returns 0 for a null list. For
	 * example, [online, null, offline, online] gives 2.
	 */
	private short countChecked(List<PlayerRelation> items) {
		if (items == null) {
			return 0;
		}
		checkedCount = 0;
		for (PlayerRelation element : items) {
			if (element == null)
				continue;
			if (!element.isOnline)
				continue;
			checkedCount++;
		}
		
		return checkedCount;
	}


	public final void setListener(MailActionListener listener) {
		this.listener = listener;
	}


	/**
	 * A selection that is not a PlayerRelation is ignored. The pick is stored in selected even
	 * when no listener is set, but the dialog closes and calls notifyAction(3, selected) only when
	 * a listener is set.
	 */
	protected final void onItemSelected(MenuGridView menu) {
		Object selectedItem = menu.getSelectedItem();
		if (!(selectedItem instanceof PlayerRelation)) {
			return;
		}
		selected = (PlayerRelation) selectedItem;
		String message = "obj:" + selected;
		Logger.logDebug();
		if (listener != null) {
			removeFromParent();
			listener.notifyAction(3, selected);
		}		
	}
}
