/*
 * Lets the compose dialog's offer view open child panels on the MailDetailDialog and apply a
 * chosen attachment to both the draft mail and the offer display.
 */
package com.garladex.r.mail;

import com.garladex.dialog.BaseDialog;

import empire.common.data.MailAttachment;

final class MailEventForwarder implements MailEventListener {
    final MailDetailDialog dialog;

    MailEventForwarder(MailDetailDialog maildetaildialog) {
        super();
        dialog = maildetaildialog;
    }

    @Override
    public final void openDialog(BaseDialog child) {
        dialog.addPanel(child);
    }

    @Override
    public final void applyAttachment(MailAttachment data) {
        dialog.mailData.setAttachment(data);
        dialog.headerView.setOfferedItem(data);
    }
}
