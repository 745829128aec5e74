package com.app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
	MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message message) {
		EventHandler.handleMessage(message);
	}
}
