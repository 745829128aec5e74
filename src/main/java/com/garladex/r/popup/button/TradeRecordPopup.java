/*
 * Shows a Mail as an item badge, the sender name, a short message preview, and the creation date
 * as month and day.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.core.GameThread;
import app.util.Logger;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.ItemBadge;
import com.garladex.dialog.PanelSize;

import java.text.SimpleDateFormat;

import empire.common.data.Mail;

public final class TradeRecordPopup extends InfoPanel {

	public TradeRecordPopup(Context context, PanelSize size) {
		super(context, size, true, true);
	}

	@Override
	public final void bindData(Object obj) {
		if (obj != null && obj instanceof Mail) {
			Mail data = (Mail) obj;

			ItemBadge badge = new ItemBadge(GameThread.context);
			badge.bindItem(data);
			attachContent(badge);

			setTitleAt(data.senderName, 150);

			StringBuffer details = new StringBuffer();
			if (data == null) {
				Logger.logDebug();
			} else {
				// Messages longer than 8 characters are cut to their first 8 plus "...", so a
				// 10-character message shows as 11 characters. Messages of 8 or fewer are shown
				// whole.
				if (data.msg.length() > 8) {
					String subMessage = data.msg.substring(0, 8) + "...";
					details.append(subMessage);
				} else {
					details.append(data.msg);
				}
				
			}
			setLeftValueAt(details.toString(), 250);

			long time = data.createTime;
			// SimpleDateFormat treats the long as milliseconds since the epoch and formats it in
			// the default time zone. The result is month, 月, day, 日 and a trailing space.
			String text = new SimpleDateFormat("MM月dd日 ").format(time);
			setRightTitleAt(text, 140);
		}
	}
}
