/*
 * Posts a message carrying its ScrollingText to the shared handler every 100 ms until the view's
 * finished flag is set, which gives about 10 px of scrolling per second. An interrupted sleep is
 * only printed, and the loop carries on.
 */
package com.garladex.dialog;

import android.os.Message;

final class ScrollThread extends Thread {
	final ScrollingText sView;
	ScrollThread(ScrollingText scrollView) {
		super();
		this.sView = scrollView;
	}

	@Override
	public final void run() {
		while (this.sView.finished == false) {
			try {
				sleep(100);
				Message msg = new Message();
				msg.obj = this.sView;
				ScrollingText.handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
