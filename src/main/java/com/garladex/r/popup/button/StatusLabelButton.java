/*
 * Panel that turns a relation code passed as a Byte into a localized label for its title.
 */
package com.garladex.r.popup.button;

import android.content.Context;
import android.util.SparseArray;

import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;

public final class StatusLabelButton extends InfoPanel {
	/**
	 * Maps codes 1 to 4 to the relation resource strings. Each instance fills it once in the
	 * constructor.
	 */
	SparseArray labels;

	public StatusLabelButton(Context context, PanelSize size) {
		super(context, size, false, false);
		
		final SparseArray array = new SparseArray();
		array.put(1, Descriptions.resourceString(R.string.relation_good));
		array.put(2, Descriptions.resourceString(R.string.relation_normal));
		array.put(3, Descriptions.resourceString(R.string.relation_rivalry));
		array.put(4, Descriptions.resourceString(R.string.relation_enemy));
		
		this.labels = array;
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof Byte)) {
			// The byte widens to an int key. For a code outside 1 to 4, get returns null, so the
			// title is set to null.
			byte label = (Byte) data;
			setTitle((String) labels.get(label));
		}
	}
}
