/*
 * Base for task panels that report to a PanelListener. close and selectPanel only notify a
 * listener that has been set, so before setListener both do nothing. onKeyDown handles only the
 * back key, by calling close. reset and draw have empty bodies for subclasses to override, while
 * release is final and empty.
 */
package com.garladex.view.base;

import android.content.Context;
import android.view.KeyEvent;

import app.config.Canvas2;

import com.garladex.base.PanelListener;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;

public class PanelDialog extends BaseDialog {
	protected PanelListener listener = null;
	public int index;

	public PanelDialog(Context context, int id, String title, boolean topLeft) {
		super(context, title, PopupSize.BIG, false, topLeft);
		// The id passed in becomes this view's Android view id.
		setId(id);
	}

	public final void setListener(PanelListener listener) {
		this.listener = listener;
	}

	public final void selectPanel(int id) {
		if (listener != null) {
			listener.onPanelChangedAt(this, id);
		}
	}

	@Override public final void release() {
	}

	@Override
	public void reset() {
	}

	public void draw(Canvas2 canvas){}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = keyCode == KeyEvent.KEYCODE_BACK;
		if (handled)
			close();
		return handled;
	}

	public final void close() {
		if (listener != null) {
			listener.onPanelChanged(this);
		}
	}
}
