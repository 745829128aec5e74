/*
 * When a MessageBox with id 1 is confirmed, builds Packet(28) with the box's tag unboxed as an
 * Integer into param, hands it to ActionPool.recycle, then refreshes the SchedulePopup; other ids
 * do nothing.
 */
package com.garladex.r.events;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class SendPacketListener implements OnMessageBoxConfirmListener {
	final SchedulePopup popup;

	SendPacketListener(final SchedulePopup schedulePopup) {
		this.popup = schedulePopup;
	}

	@Override
	public final void onConfirm(MessageBox actionBox) {
		if (actionBox.getId() == 1) {
			Packet packet = new Packet(28);
			packet.param = (Integer) actionBox.getTag();
			ActionPool.recycle(packet);
			this.popup.refresh();
		}
	}
}
