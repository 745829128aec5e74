/*
 * Runs the guild action chosen in a confirm box raised by GuildInfoClickListener2. The box's id
 * selects which MsgWorldAction is built and sent through NetworkConnection, and a default notice
 * appears only when the send succeeds.
 */
package com.garladex.r.guild;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.message.MsgWorldAction;

/**
 * Action confirming.<br />
 * Send data to server.
 */
final class GuildInfoConfirmListener implements OnMessageBoxConfirmListener {
	static final int CONFIRM_ID_LEAVE = 3;
	static final int CONFIRM_ID_DISBAND = 4;
	static final int CONFIRM_ID_UPGRADE = 8;

	/**
	 * Holding a reference of outer instance.
	 */
	private final GuildInfoPanel panel;

	/**
	 * @param panel
	 *            {@link GuildInfoPanel}
	 */
	GuildInfoConfirmListener(GuildInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onConfirm(final MessageBox messageBox) {
		// Any id other than the three constants is ignored.
		final int id = messageBox.getId();
		final MsgWorldAction message;
		final boolean success;
		switch (id) {
		case CONFIRM_ID_LEAVE:
			message = MsgWorldAction.createType5();
			success = NetworkConnection.send(message);
			if (success) {
				UiHelper.showDefaultNotice();
			}
			break;

		case CONFIRM_ID_DISBAND:
			message = MsgWorldAction.createType2();
			success = NetworkConnection.send(message);
			if (success) {
				UiHelper.showDefaultNotice();
			}
			break;

		case CONFIRM_ID_UPGRADE:
			// The target level is taken from the panel's guild at confirm time, not when the box
			// opened; the byte cast wraps a level of 127 to -128.
			final byte nextLevel = (byte) (panel.guild.level + 1);
			message = MsgWorldAction.createType21(nextLevel);
			success = NetworkConnection.send(message);
			if (success) {
				UiHelper.showDefaultNotice();
			}
			break;

		default:
			break;
		}
	}
}
