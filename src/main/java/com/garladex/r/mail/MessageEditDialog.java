/*
 * Builds a 384-wide frame in one of two modes: showing an existing mail's message as multi-line
 * text, or offering a multi-line input for writing one. In the input mode the counter starts at
 * the 140 limit, and a MessageWatcher keeps it current. writeMessageTo copies the typed text into
 * a mail.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import app.util.Logger;
import app.util.ViewFactory;
import com.garladex.dialog.FrameView;
import com.garladex.ui.UiHelper;

import empire.common.data.Mail;

public final class MessageEditDialog extends FrameView {

	protected EditText messageInput;

	protected TextView messageView;

	protected TextView counterView;

	protected int maxLength = 140;

	/**
	 * In this viewer mode messageInput and counterView stay null, so writeMessageTo must only be
	 * called on an instance built by the other constructor.
	 */
	public MessageEditDialog(Context context, Mail mail, int h) {
		super(context, -1, 384, h);

		if (mail == null) {
			Logger.logDebug();
			return;
		}

		// The text area is 450 high when the mail has no attachment and 220 high when it has one.
		int limit = 220;
		if (mail.getAttachment() == null) {
			limit = 450;
		}
		messageView = UiHelper.addTextWithBounds(this, Color.BLACK,
				18, mail.msg, 384, limit, 0, 0);
		messageView.setSingleLine(false);
		messageView.setPadding(25, 10, 25, 10);
	}

	public MessageEditDialog(Context context) {
		super(context, -1, 384,
				250);

		messageInput = UiHelper.addEditText(this, 0, false, "",
				384, 220,
				0, 20);

		ViewFactory.setScaledTextSize(messageInput, 18.0F);
		messageInput.setGravity(Gravity.TOP);
		messageInput.setHint(2131100556);
		messageInput.setHintTextColor(Color.GRAY);
		messageInput.addTextChangedListener(new MessageWatcher(this));
		messageInput.setPadding(25, 10, 25, 10);

		UiHelper.addImage(this,
				2130838130, 20, 21, 320, 0
);

		counterView = UiHelper.addTextAtPosition(this, Color.BLACK, 18,
				String.valueOf(maxLength), 340, 0);

	}

	public void writeMessageTo(Mail mail) {
		mail.msg = messageInput.getText().toString();
	}
	
	@Override
	public void onDataBound(Object data) {
		
	}
}
