package com.garladex.dialog;

import android.content.Context;

import app.config.Canvas2;
import app.util.ScreenLayout;

import java.util.ArrayList;

/**
 * Popup base class with a {@link MenuGridView}
 * 
 * @param <T>
 *            type of the listed items
 */
public abstract class SelectionDialog<T extends MenuItem> extends BaseDialog {
	private MenuGridView<T> listView;
	SelectionCallback listener;
	private MenuGridViewListener itemListener = new ItemSelectListener(this);

	public SelectionDialog(Context context, String title, ArrayList<T> values,
			PanelSize size, Object tag) {
		this(context, title, values, size, tag, true);
	}

	public SelectionDialog(Context context, String title, ArrayList<T> values,
			PanelSize size, Object tag, boolean setTrans) {
		// Always a MID popup without a subtitle, so the height is 464 and the list box below is
		// sized from it.
		super(context, title, PopupSize.MID, false, setTrans);
		// With null values no list is created, and getSelectedIndex and getSelectedItem then
		// return -1 and null.
		if (values != null) {
			int leftPad = 14;
			int topPad = 40 + 20;
			int w = 383;
			// Leaves 75 pixels of the popup height outside the list; for MID, 464 - 75 = 389.
			int h = height - 75;
			listView = createList(values, size, tag);
			listView.setListener(itemListener);
			// Placed relative to the centered popup: for MID, left 34 + 14 = 48 and top 168 + 60 =
			// 228.
			addView(listView, ScreenLayout.createLayoutParams(w, h, left
					+ leftPad, top + topPad));
		}
	}

	public abstract MenuGridView<T> createList(ArrayList<T> values,
			PanelSize size, Object tag);

	/**
	 * sets the selection callback
	 * 
	 * @param listener
	 *            listener for the select events
	 */
	public final void setListener(SelectionCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void render(Canvas2 canvas) {
		if (this.listView != null) {
			this.listView.render(canvas);
		}
	}

	/**
	 * Closes the dialog by removing it from its parent
	 */
	@Override
	public final void reloadContent() {
		this.removeFromParent();
	}

	/**
	 * Returns the index of the selected item, or -1 if there is no list.
	 * 
	 * @return index of the selected item
	 */
	public final int getSelectedIndex() {
		return listView == null ? -1 : listView.getSelectedIndex();
	}

	/**
	 * Returns the selected item
	 * 
	 * @return the selected item
	 */
	public final Object getSelectedItem() {
		return listView == null ? null : listView.getSelectedItem();
	}

	public final Object getSelected() { return getSelectedItem(); }
}
