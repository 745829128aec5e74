/*
 * Moves a ScrollingText down by one pixel per message and sets its finished flag once the scroll
 * position reaches getMaxScroll, which ends the ScrollThread loop that posts these messages.
 */
package com.garladex.dialog;

import android.os.Handler;
import android.os.Message;

import app.util.Logger;

final class ScrollHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		Object obj = msg.obj;
		if (obj != null) {
			if (obj instanceof ScrollingText) {
				ScrollingText sView = (ScrollingText) obj;
				sView.smoothScrollBy(0, 1);
				String message = "curY=" + sView.getScrollY()+ "  maxY=" + sView.getMaxScroll();
				Logger.logDebug();
					sView.finished = sView.getScrollY() >= sView.getMaxScroll();
			}
		}
	}
}
