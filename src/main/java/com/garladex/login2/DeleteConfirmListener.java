/*
 * Sends the delete request once the player confirms. It reads the dialog's selection at confirm
 * time and posts packet 6 with that character's id as targetId, and nothing is sent when there is
 * no selection.
 */
package com.garladex.login2;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.Player;

final class DeleteConfirmListener implements OnMessageBoxConfirmListener {
	final CharacterSelectDialog dialog;

	DeleteConfirmListener(CharacterSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm(MessageBox box) {
		Player player = this.dialog.getSelectedCharacter();
		if (player != null) {
			Packet packet = new Packet(6);
			packet.targetId = player.id;
			ActionPool.recycle(packet);
		}
	}
}
