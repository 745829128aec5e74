/*
 * Send button handler. It copies the edited offer and message into the draft and validates it with
 * canSend. If the draft passes, it sends a Packet(87) carrying the draft and removes the dialog. A
 * failed check only logs, which leaves the dialog open with canSend's message box.
 */
package com.garladex.r.mail;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

import com.garladex.bgm.EventDispatcher;

final class SendClickListener
    implements android.view.View.OnClickListener {
    final MailDetailDialog dialog;

    SendClickListener(MailDetailDialog maildetaildialog) {
        this.dialog = maildetaildialog;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playTrack(2);
        dialog.setMailData(dialog.mailData);
        if(!MailDetailDialog.canSend(dialog))
        {
            Logger.logDebug();
        } else
        {
            Packet packet = new Packet(87);
            packet.mail = dialog.mailData;
            ActionPool.recycle(packet);
            dialog.removeFromParent();
        }
    }
}
