/*
 * Click handler for the compose dialog's receiver button: it plays track 2 and passes a new
 * Packet(86) to ActionPool.recycle.
 */
package com.garladex.r.mail;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.bgm.EventDispatcher;

final class RefreshClickListener
    implements android.view.View.OnClickListener {
    final MailDetailDialog dialog;

    RefreshClickListener(MailDetailDialog maildetaildialog) {
        this.dialog = maildetaildialog;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playTrack(2);
        ActionPool.recycle(new Packet(86));
    }
}
