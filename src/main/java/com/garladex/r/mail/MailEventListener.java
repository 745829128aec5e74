/*
 * Callbacks from the offer view: open a child dialog, and apply an attachment the user picked.
 */
package com.garladex.r.mail;

import com.garladex.dialog.BaseDialog;

import empire.common.data.MailAttachment;

interface MailEventListener {
    public abstract void openDialog(BaseDialog baseDialog);
    public abstract void applyAttachment(MailAttachment mailattachment);
}
