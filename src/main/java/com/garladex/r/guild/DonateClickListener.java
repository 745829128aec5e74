/*
 * Reads both donation inputs when the donate button is tapped, packs the two numbers into a Packet
 * and closes the owning DonateDialog.
 */
package com.garladex.r.guild;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.StringUtil;

final class DonateClickListener implements View.OnClickListener {

	private final DonateDialog dialog;

	/**
	 * @param dialog
	 *            {@link DonateDialog}
	 */
	DonateClickListener(DonateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// Either input may still be null, and then the tap does nothing and the dialog stays open.
		if (this.dialog.amountInput == null
				|| this.dialog.contributionInput == null) {
			return;
		}

		final String a = this.dialog.amountInput.getText().toString();
		// Each field is parsed with 0 passed as the default value.
		final int amount = StringUtil.parseIntOrDefault(a, 0);
		final String c = this.dialog.contributionInput.getText().toString();
		final int contribution = StringUtil.parseIntOrDefault(c, 0);
		final Packet packet = new Packet(155);
		packet.amount = amount;
		packet.contribution = contribution;
		// The packet goes to ActionPool.recycle only after both fields are set.
		ActionPool.recycle(packet);

		// The dialog is removed after every tap that passes the null check.
		this.dialog.removeFromParent();
	}
}
