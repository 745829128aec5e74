/*
 * Keeps the compose form's remaining-character counter in step with its input after each edit.
 */
package com.garladex.r.mail;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.garladex.ui.UiHelper;

final class MessageWatcher implements TextWatcher {
	
	final MessageEditDialog owner;

	MessageWatcher(MessageEditDialog meditDialog) {
		owner = meditDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = owner.messageInput.getText().toString();
		// maxLength is reused as the remaining count: 150 typed characters give 140 - 150 = -10,
		// which is drawn in opaque red instead of black.
		owner.maxLength = 140 - ((text != null) ? text.length() : 0);
		int color = Color.BLACK;
		if (owner.maxLength < 0) {
			color = 0xFFFF0000;
		}
		UiHelper.createOrSetTextView(owner, owner.counterView,
				String.valueOf(owner.maxLength), color, 18, 50, 25, 355, 230);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
