/*
 * Shows a medium popup that lists the four byte values in values and passes the one the user picks
 * to a ModeListener. The constructor adds a label and a layout area. It wraps the values as Byte
 * objects through buildList for a MailListAdapter, and it routes that adapter's selection events
 * through ByteValuePickListener back to onItemSelected.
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
import app.util.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件模式 选择
 */
public final class ByteValuePickDialog extends BaseDialog {
	/**
	 * Entries appear in the list in this order, each boxed into a Byte by buildList.
	 */
	private byte[] values = new byte[]{1,2,3,4};
	private ModeListener listener;
	
	public ByteValuePickDialog(Context context) {
		super(context, Descriptions.resourceString(2131100541), PopupSize.MID, false);
		UiHelper.addTextAtPosition(this, Color.BLACK, 22, Descriptions.resourceString(2131100536), 50, 230);
		ViewFactory.addLayoutAt(this, width, 335, 50, 265);
		List list = buildList();
		MailListAdapter list2 = new MailListAdapter(getContext(),list);
		list2.setListener(new ByteValuePickListener(this));
		addContentView(list2);
	}
	/**
	 * Copies the byte array into a list of boxed Byte values, so the adapter hands back Byte
	 * objects, which onItemSelected checks for with instanceof.
	 */
	private List buildList() {
		ArrayList<Byte> values_new = new ArrayList<Byte>();
		for (byte mode : values) {
			values_new.add(mode);
		}
		return values_new;
	}

	public final void setListener(ModeListener listener) {
		this.listener = listener;
	}

	/**
	 * A selection that is not a Byte is ignored. With no listener set, the dialog stays open and
	 * nothing is reported. Otherwise the dialog removes itself first and then calls onModeChanged
	 * with the Byte unboxed to int, so picking 3 calls onModeChanged(3).
	 */
	protected final void onItemSelected(MenuGridView menu) {
		Object selectedItem = menu.getSelectedItem();
		if (!(selectedItem instanceof Byte)) {
			Logger.logDebug();
			return;
		}
		
		Byte selected = (Byte) selectedItem;
		String message = "obj:" + selected;
		Logger.logDebug();
		if (listener == null) {
			Logger.logDebug();
		}
		else {
			removeFromParent();
			listener.onModeChanged(selected);
		}		
	}
}
