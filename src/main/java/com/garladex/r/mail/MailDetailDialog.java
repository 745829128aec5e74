/*
 * A dialog for composing a new mail. It has a receiver button, a TradeOfferDialog for the
 * attachment, a MessageEditDialog for the text and a send button. mailData is the draft that is
 * being built up. setTitleClickable stores the receiver name, MailEventForwarder stores
 * attachments, and SendClickListener copies the offer and the message in through setMailData
 * before canSend checks it. When a check fails, showActionDialog opens its message box, and only
 * one box at a time.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.view.Gravity;

import app.ui.text.LabeledButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ViewFactory;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Mail;
import empire.common.data.MailAttachment;

public final class MailDetailDialog
        extends BaseDialog {

    private LabeledButton actionButton;
    private MailEventListener listener;
    /**
     * The draft that SendClickListener puts into the send packet; it starts as an empty Mail and
     * is filled in place rather than replaced.
     */
    Mail mailData;
    protected MessageEditDialog bodyView;
    protected TradeOfferDialog headerView;
    /**
     * Kept so showActionDialog can tell whether a box is still attached and skip opening a second
     * one.
     */
    protected MessageBox confirmDialog;

    public MailDetailDialog(Context context) {
        super(context, Descriptions.resourceString(2131100524), PopupSize.BIG);
        mailData = new Mail();
        listener = new MailEventForwarder(this);
        int x = 385;
        int top_y = 46;
        RefreshClickListener refreshListener = new RefreshClickListener(this);
        // Tapping the receiver button sends packet 86 through RefreshClickListener;
        // setTitleClickable with false removes that listener.
        actionButton = WidgetFactory.createTextButton(this, Descriptions.resourceString(2131100549), refreshListener);
        if (actionButton != null) {
            actionButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            actionButton.setPadding(20, 0, 0, 0);
        }
        bodyView = new MessageEditDialog(getContext());
        headerView = new TradeOfferDialog(getContext());
        // The forwarder routes the offer view's child dialogs and chosen attachments back into
        // this dialog and into mailData.
        headerView.setEventListener(listener);
        int iconX = 47;
        // A separator at y 183 with the offer layout 10 below it at 193; the message area repeats
        // this pattern at 344 and 354.
        UiHelper.addAnchoredImage(this, 2130838438, x, 10, top_y, 183, Anchor.CENTER, ScaleMode.X);
        ViewFactory.addLayoutAt(this, width, 153, iconX, 193).addView(headerView);

        UiHelper.addAnchoredImage(this, 2130838438, x, 10, top_y, 344, Anchor.CENTER, ScaleMode.X);
        ViewFactory.addLayoutAt(this, width, 250, iconX, 354).addView(bodyView);

        int button_width = 162;
        int button_height = 61;
        ButtonState button_state = ButtonState.NORMAL;
        WidgetFactory.createStateToggle(this, new SendClickListener(this), 0, button_state, Descriptions.resourceString(2131100547), button_width, button_height, 162, 643);

    }

    /**
     * While confirmDialog is still attached, a new request is dropped rather than stacked. canSend
     * passes ids 7 to 11, one for each failed check.
     */
    private void showActionDialog(int messageId, String title, String content, Mail data) {
        if (!containsPanel(confirmDialog)) {
            confirmDialog = new MessageBox(getContext(), messageId, title, content, false);
            confirmDialog.setData(data);
            addPanel(confirmDialog);
        }
    }

    /**
     * Has the offer view and the message view write into mail, then clears its title, so the sent
     * draft carries an empty title.
     */
    public final void setMailData(Mail mail) {
        if (headerView != null) {
            headerView.writeOfferTo(mail);
        }
        bodyView.writeMessageTo(mail);
        mail.title = "";
    }

    public final void setAttachment(MailAttachment data) {
        if (headerView != null) {
            headerView.setOfferedItem(data);
        }
    }

    public final void setTitle2(String text) {
        setTitleClickable(text, true);
    }

    /**
     * The text becomes both the button label and the draft's receiverName. Passing false removes
     * the click listener, while true leaves the current listener in place.
     */
    public final void setTitleClickable(String text, boolean clickable) {
        actionButton.setLabelText(text);
        mailData.receiverName = text;
        if (!clickable) {
            actionButton.setOnClickListener(null);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its box. Stat 7 must cover
     * attachment.money1 and stat 9 must cover money3, a receiver name must be set, and the message
     * must be non-empty and at most 140 characters. It returns true only if every check passes. A
     * null draft or a missing player returns false without a box. For example, money1 500 with
     * stat 7 at 300 opens box 7 and returns false.
     */
    static boolean canSend(MailDetailDialog dialog) {
        boolean ok = false;
        if (dialog.mailData != null) {
            PlayerView player = WorldManager.getInstance().player;
            if (player != null) {
                MailAttachment attachment = dialog.mailData.getAttachment();
                if (attachment != null) {
                    int money1 = player.getStat(7);
                    int money3 = player.getStat(9);
                    if (attachment.money1 > money1) {
                        dialog.showActionDialog(7,
                                Descriptions.resourceString(2131099957),
                                Descriptions.resourceString(2131100558),
                                dialog.mailData);
                        return ok;
                    }
                    if (attachment.money3 > money3) {
                        dialog.showActionDialog(8,
                                Descriptions.resourceString(2131099957),
                                Descriptions.resourceString(2131100557),
                                dialog.mailData);
                        return ok;
                    }
                }
                // The attachment money checks run only when an attachment exists; the receiver and
                // message checks always run.
                if (dialog.mailData.receiverName == null) {
                    dialog.showActionDialog(9,
                            Descriptions.resourceString(2131099957),
                            Descriptions.resourceString(2131100559),
                            dialog.mailData);
                } else if (dialog.mailData.msg.equals("")) {
                    dialog.showActionDialog(10,
                            Descriptions.resourceString(2131099957),
                            Descriptions.resourceString(2131100560),
                            dialog.mailData);
                } else if (dialog.mailData.msg.length() > 140) {
                    dialog.showActionDialog(11,
                            Descriptions.resourceString(2131099957),
                            Descriptions.resourceString(2131100564),
                            dialog.mailData);
                } else {
                    ok = true;
                }
            }
        }
        return ok;
    }
}
