/*
 * Opens a fresh compose dialog from the mail list. This happens only when a host listener exists,
 * no compose dialog is attached and the list is not locked. It then calls lockFor(800L) on the
 * list, so repeated taps within the lock cannot open a second dialog. It also plays track 2 on
 * every click.
 */
package com.garladex.r.mail;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class NewMailClickListener implements android.view.View.OnClickListener {
    final MailListView listView;

    NewMailClickListener(MailListView maillistview) {
        super();
        this.listView = maillistview;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playTrack(2);
        if ((listView.listener != null)
                && !listView.containsPanel(listView.mailDialog)
                && (!listView.isLocked())) {
            listView.lockFor(800L);
            listView.mailDialog = new MailDetailDialog(listView.getContext());
            listView.listener.showDialog(listView.mailDialog);
        }
    }
}
