/*
 * Turns a click on one of the player dialog's action buttons into a packet: the button id picks
 * the packet type, most packets carry the viewed player's id, and the packet goes to
 * ActionPool.recycle. The dialog is then removed, whether or not a packet was built.
 */
package com.garladex.r.player;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.TextLabel;

import com.garladex.base.ItemListMessage;
import com.garladex.bgm.EventDispatcher;

final class PlayerActionClickListener implements View.OnClickListener {
	final PlayerDialog dialog;

	PlayerActionClickListener(PlayerDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The sound plays before any check, so ignored clicks make it too.
		EventDispatcher.getInstance().playSound(2);
		if (view == null) {
			return;
		}

		// Only TextLabel views that report isInteractive get past this; other clicks return before
		// the dialog is removed.
		if (!(view instanceof TextLabel)
				|| (!((TextLabel) view).isInteractive())) {
			return;
		}

		final int actionId = view.getId();
		Packet packet;
		// Ids 0 to 7 are the ones PlayerDialog gives its buttons; any other id builds no packet.
		switch (actionId) {
		case 0: {
			packet = new Packet(44);
			packet.value = this.dialog.player.id;
			ActionPool.recycle(packet);
			break;
		}

		case 1: {
			packet = new Packet(45);
			packet.value = this.dialog.player.id;
			ActionPool.recycle(packet);
			break;
		}

		case 2: {
			packet = new Packet(92);
			packet.value = this.dialog.player.id;
			// This is the only case that sets subValue.
			packet.subValue = 1;
			ActionPool.recycle(packet);
			break;
		}
		case 3: {
			packet = new ItemListMessage(94);
			// This message carries the player's id and name instead of value.
			packet.playerId = this.dialog.player.id;
			packet.playerName = this.dialog.player.name;
			ActionPool.recycle(packet);
			break;
		}
		case 4: {
			packet = new Packet(46);
			packet.value = this.dialog.player.id;
			ActionPool.recycle(packet);
			break;
		}
		case 5: {
			packet = new Packet(47);
			// Unlike every other case, the value here is the player's flag, not the player's id.
			packet.value = this.dialog.player.getFlag();
			ActionPool.recycle(packet);
			break;
		}
		case 6: {
			packet = new Packet(51);
			packet.value = this.dialog.player.id;
			ActionPool.recycle(packet);
			break;
		}
		case 7: {
			packet = new Packet(52);
			packet.value = this.dialog.player.id;
			ActionPool.recycle(packet);
			break;
		}
		}
		this.dialog.removeFromParent();
	}
}
