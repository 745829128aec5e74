/*
 * Recomputes the contribution preview in DonateDialog whenever either donation input changes. It
 * parses both fields, passes the two values to GameCfg.getDevoteByDonate and writes the formatted
 * result into devoteText as HTML.
 */
package com.garladex.r.guild;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;

import app.util.StringUtil;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import empire.common.GameCfg;

/**
 * Listens to input text change.
 */
final class DonateTextWatcher implements TextWatcher {

	private final DonateDialog dialog;

	/**
	 * @param dialog
	 *            {@link DonateDialog}
	 */
	DonateTextWatcher(DonateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// The watcher can fire before the dialog has assigned all three fields, and then it leaves
		// the label untouched.
		if (this.dialog.devoteText == null || this.dialog.amountInput == null
				|| this.dialog.contributionInput == null) {
			return;
		}

		// Both fields are read again on each change rather than using s, because s holds only the
		// field that changed.
		final String a = this.dialog.amountInput.getText().toString();
		final int amount = StringUtil.parseIntSafe(a.toString(), 0);
		final String c = this.dialog.contributionInput.getText().toString();
		final int contribution = StringUtil.parseIntSafe(c.toString(), 0);
		final int val = GameCfg.getDevoteByDonate(amount, contribution);
		// Devote
		final String valText;
		valText = Descriptions.formatIconCount(val, Color.BLACK);
		final Spanned contribHtml = UiHelper.fromHtml(valText);
		this.dialog.devoteText.setText(contribHtml);
	}

	/**
	 * All the work is done in onTextChanged, so this callback and beforeTextChanged are left
	 * empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

}
