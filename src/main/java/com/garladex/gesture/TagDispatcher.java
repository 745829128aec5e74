/*
 * When a message box's confirm button is pressed, its tag is passed to ItemUseHelper.executeRecord
 * if that tag is a Packet.
 */
package com.garladex.gesture;

import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

/**
 * 訊息對話框中, 確定按鈕被按下時的監聽
 */
final class TagDispatcher implements OnMessageBoxConfirmListener {

	@Override
	public final void onConfirm(MessageBox e) {
		if (e == null) {
			return;
		}
		
		Object tag = e.getTag();
		if (tag == null) {
			return;
		}
		
		// A tag of any other type is ignored.
		if (tag instanceof Packet) {
			ItemUseHelper.executeRecord((Packet) tag);
		}
	}
	
}
