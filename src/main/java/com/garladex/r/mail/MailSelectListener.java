/*
 * Handles a tap on an entry of a MailListDialog. The selected data is taken as a Mail, and a mail
 * with status 0 triggers packet 81 carrying its attachmentId, followed by a list refresh. The
 * listener then builds a MailItemView for the mail with the host's mode and listener, adds the
 * buttons for that mode, and asks the host's listener, if there is one, to show the view.
 */
package com.garladex.r.mail;

import com.garladex.dialog.MenuListView;
import com.garladex.dialog.MenuListViewListener;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import empire.common.data.Mail;

final class MailSelectListener implements MenuListViewListener {
	
	final MailListDialog host;
	
	MailSelectListener(MailListDialog host) {
		this.host = host;
	}

	@Override
	public final void onItemSelected(MenuListView view) {
		if (view == null) {
			Logger.logDebug();
			return;
		}

		Object selectedData = view.getSelectedData();
		// The cast throws ClassCastException if the selected data is anything other than a Mail or
		// null.
		final Mail mail = (Mail)selectedData;
		if (mail == null) {
			Logger.logDebug();
			return;
		}
		
		// 状态为 0 的邮件：发送请求并刷新列表
		if (mail.status == 0) {
			Packet read = new Packet(81);
			read.id = mail.attachmentId;
			ActionPool.recycle(read);
			host.refresh();
		}
		// 创建邮件详情窗口
		host.detailView = new MailItemView(host.getContext(), mail, host.mode, host.listener);

        // Mode 2 uses refreshButtons, 3 uses createSimpleButtons and 1 uses createButtons; any
        // other mode, such as 0, gets no button setup call.
        switch (host.mode) {
            case 2:
                host.detailView.refreshButtons();
                break;
            case 3:
                host.detailView.createSimpleButtons();
                break;
            case 1:
                host.detailView.createButtons();
                break;
        }

        // Without a listener the view is still built and stored in host.detailView, but it is
        // never shown.
        if (host.listener != null) {
			host.listener.showDialog(host.detailView);
        }
	}

}
