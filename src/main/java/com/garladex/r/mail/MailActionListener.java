/*
 * Callbacks a mail view uses to show a dialog, report a numbered action with data, and get a
 * confirmation box for a mail.
 */
package com.garladex.r.mail;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;

import empire.common.data.Mail;

public interface MailActionListener {
    public abstract void showDialog(BaseDialog boxdialog);
    public abstract void notifyAction(int action, Object data);
    public abstract MessageBox openActionDialog(int action, String title, String message, Mail data);
}
