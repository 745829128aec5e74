/*
 * Shows one received mail: its sender and time, the attachment offer in a TradeOfferDialog when
 * there is one, and the message in a MessageEditDialog. A row of action buttons shares one
 * MenuClickListener bound to this view. The static helpers carry out the actions: returning,
 * deleting, replying, forwarding and taking the attachment. They send a Packet through ActionPool,
 * report an action number to the MailActionListener, or ask that listener for a confirmation box.
 * refreshMail reloads the mail from Inventory and switches the button states by whether an
 * attachment remains.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ViewFactory;

import com.garladex.actor.Inventory;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.GameCfg;
import empire.common.data.ItemBag;
import empire.common.data.Mail;
import empire.common.data.MailAttachment;

import java.text.SimpleDateFormat;

public final class MailItemView
        extends ItemDialogBase {

    /**
     * The host's callbacks; every action helper except the toast paths does nothing when this is
     * null.
     */
    MailActionListener mailListener;
    private View.OnClickListener buttonClickListener;
    /**
     * Only createButtons assigns these three. refreshButtons and createSimpleButtons add buttons
     * without storing them, so the fields stay null unless createButtons ran.
     */
    StateImageButton deleteButton;
    StateImageButton receiveButton;
    StateImageButton returnButton;

    public MailItemView(Context context, Mail data, byte mailMode, MailActionListener maillistener) {
        super(context, Descriptions.resourceString(2131100542), data);
        mailListener = maillistener;
        View.OnClickListener onClickListener;
        // An existing listener is reused; otherwise a MenuClickListener is made. Either way the
        // field ends up holding the listener the buttons use.
        if (buttonClickListener != null) {
            onClickListener = buttonClickListener;
        } else {
            MenuClickListener menuClickListener = new MenuClickListener(this);
            buttonClickListener = menuClickListener;
            onClickListener = menuClickListener;
        }
        this.buttonClickListener = onClickListener;
        // mode 1 adds the expiry line below when the mail has an attachment.
        mode = mailMode;
        if  (data != null) {
            list = new TradeOfferDialog(getContext(), item);
            list.setActionListener(mailListener);
            int offerHeight = 250;
            // With no attachment the message area grows from 250 to 450 pixels and takes the place
            // of the offer.
            if (item.getAttachment() == null) {
                offerHeight = 450;
            }
            panel = new MessageEditDialog(getContext(), item, offerHeight);

            UiHelper.addTextWithBounds(this, -16777216, 18, Descriptions.resourceString(2131100529), 90, 25, 62, 132).setGravity(Gravity.RIGHT);
            String temp = item.senderName + " （ID" + item.senderId + "）";
            UiHelper.addTextWithBounds(this, -16777216, 18, temp, 200, 25, 153, 132).setGravity(Gravity.LEFT);
            UiHelper.addTextWithBounds(this, -16777216, 18, Descriptions.resourceString(2131100530), 90, 25, 62, 160).setGravity(Gravity.RIGHT);
            UiHelper.addTextWithBounds(this, Color.rgb(57, 53, 234), 18, (new SimpleDateFormat("MM月dd日 HH:mm")).format(item.createTime), 220, 25, 153, 160).setGravity(Gravity.LEFT);
            if (item.getAttachment() != null && mode == 1) {
                UiHelper.addTextWithBounds(this, -16777216, 18, Descriptions.resourceString(2131100531), 90, 25, 277, 160).setGravity(Gravity.RIGHT);
                // Zero or negative days picks the first fixed text. Otherwise the day count comes
                // before a suffix, so 3 days shows 3 followed by the suffix.
                int account = GameCfg.getMailExpireDays(item.createTime);
                temp = account <= 0 ? "\u5373\u5C06" : account + "\u5929\u540E";
                UiHelper.addTextWithBounds(this, Color.rgb(57, 53, 234), 18, temp, 80, 25, 368, 160)
                        .setGravity(Gravity.LEFT);
            }

            // Without an attachment the message separator stays at 183 and its layout starts at
            // 193. With one, the offer takes 193 and the message moves to 344 and 354, matching
            // MailDetailDialog's layout.
            int separatorY = 183;
            if (item.getAttachment() != null) {
                UiHelper.addAnchoredImage(this, 2130838438, 385, 10, 46, 183, Anchor.CENTER, ScaleMode.X);
                ViewFactory.addLayoutAt(this, width, 153, 47, 193).addView(list);
                separatorY = 344;
            }
            UiHelper.addAnchoredImage(this, 2130838438, 385, 10, 46, separatorY, Anchor.CENTER, ScaleMode.X);
            ViewFactory.addLayoutAt(this, width, offerHeight, 47, separatorY + 10).addView(panel);
        }
    }

    /**
     * A return button that is not interactive shows a toast instead. Otherwise box 2 is requested
     * and opened. A null returnButton counts as allowed.
     */
    static void returnMail(MailItemView view) {
        if (view.returnButton != null && !view.returnButton.isInteractive()) {
            Dialogs.showToast(Descriptions.resourceString(2131100561));
        } else if (view.item != null && view.mailListener != null) {
            MessageBox box = view.mailListener.openActionDialog(2, Descriptions.resourceString(2131099957), Descriptions.resourceString(2131100551), view.item);
            if (box != null) {
                box.open();
            }
        }
    }

    /**
     * Sends packet 83 aimed at the mail's attachmentId, closes this view, then reports action 7
     * with no data.
     */
    static void deleteMail(MailItemView view) {
        if (view.item != null && view.mailListener != null) {
            // mails that still carry an attachment cannot be deleted
            if (view.item.getAttachment() != null) {
                Dialogs.showToast("\u4e0d\u80fd\u5220\u9664\u542b\u9644\u4ef6\u7684\u90ae\u4ef6\u3002");
            } else {
                Packet packet = new Packet(83);
                packet.targetId = view.item.attachmentId;
                ActionPool.recycle(packet);
                view.closeView();
                view.mailListener.notifyAction(7, null);
            }
        }
    }

    /**
     * Reports action 1 with the mail; the host decides what a reply opens.
     */
    static void replyMail(MailItemView view) {
        if (view.item != null && view.mailListener != null) {
            view.mailListener.notifyAction(1, view.item);
        }
    }

    /**
     * Checks run in this order. Status 2 shows a toast, and a missing listener does nothing. A
     * non-interactive receive button shows a toast. Stat 7 and stat 9 must cover reqMoney1 and
     * reqMoney3, or box 3 opens. A null bag is only logged. No free slot while items are attached
     * opens box 4. When no money is required, packet 85 is sent directly; otherwise box 6 is
     * requested. For example, reqMoney1 100 with stat 7 at 150 and a free slot leads to box 6.
     */
    static void receiveAttachment(MailItemView view) {
        if (view.item != null) {
            if (view.item.status == 2) {
                Dialogs.showToast(Descriptions.resourceString(2131100548));
            } else if (view.mailListener != null) {
                if (view.receiveButton != null && !view.receiveButton.isInteractive()) {
                    Dialogs.showToast(Descriptions.resourceString(2131100561));
                } else {
                    PlayerView player = WorldManager.getInstance().player;
                    int money1 = player.getStat(7);
                    int money3 = player.getStat(9);
                    if (money1 >= view.item.reqMoney1 && money3 >= view.item.reqMoney3) {
                        ItemBag bag = player.getItemTableView();
                        if (bag == null) {
                            Logger.logError();
                        } else {
                            int freeSlots = bag.countEmptySlots();
                            MailAttachment attachment = view.item.getAttachment();
                            // A mail without an attachment counts as 0 items, so a full bag does
                            // not block it.
                            byte itemCount = attachment != null ? attachment.itemCount : (byte) 0;
                            if (freeSlots <= 0 && itemCount > 0) {
                                view.mailListener.openActionDialog(4, Descriptions.resourceString(2131099957), Descriptions.resourceString(2131100553), view.item);
                            } else if (view.item.reqMoney1 <= 0 && view.item.reqMoney3 <= 0) {
                                Packet packet = new Packet(85);
                                packet.targetId = view.item.attachmentId;
                                ActionPool.recycle(packet);
                            } else {
                                view.mailListener.openActionDialog(6, Descriptions.resourceString(2131099957), Descriptions.resourceString(2131100555), view.item);
                            }
                        }
                    } else {
                        view.mailListener.openActionDialog(3, Descriptions.resourceString(2131099957), Descriptions.resourceString(2131100552), view.item);
                    }
                }
            }
        }
    }

    /**
     * Reports action 2 with the mail, like replyMail but with a different action number.
     */
    static void forwardMail(MailItemView view) {
        if (view.item != null && view.mailListener != null) {
            view.mailListener.notifyAction(2, view.item);
        }
    }

    /**
     * Replaces item with Inventory's current copy, found by attachmentId, and rebinds the offer
     * view. With an attachment, delete is disabled and receive and return are enabled; without one
     * it is the reverse. All of this runs only when the offer view exists.
     */
    public final void refreshMail() {
        item = Inventory.getInstance().getItemById(item.attachmentId);
        if (list != null) {
            list.onDataBound(item);
            ButtonState state1 = ButtonState.NORMAL;
            ButtonState state2 = ButtonState.DISABLE;
            ButtonState state3 = ButtonState.DISABLE;
            if (item.getAttachment() != null) {
                state1 = ButtonState.DISABLE;
                state2 = ButtonState.NORMAL;
                state3 = ButtonState.NORMAL;
            }
            WidgetFactory.applyState(receiveButton, state2);
            WidgetFactory.applyState(deleteButton, state1);
            WidgetFactory.applyState(returnButton, state3);
            requestLayout();
        }
    }

    /**
     * Reports action 6 before the base reload; with no listener the base reload is skipped too.
     */
    @Override
    public final void reloadContent() {
        if (mailListener != null) {
            mailListener.notifyAction(6, null);
            super.reloadContent();
        }
    }

    /**
     * Ids 2, 5, 1 and 3 go to the shared click listener. The states follow the same attachment
     * rule as refreshMail, and id 3 is always enabled. The return button sits above delete, at y
     * 575.
     */
    protected final void createButtons() {
        ButtonState state1 = ButtonState.NORMAL;
        ButtonState state2 = ButtonState.DISABLE;
        ButtonState state3 = ButtonState.DISABLE;
        if (item.getAttachment() != null) {
            state1 = ButtonState.DISABLE;
            state2 = ButtonState.NORMAL;
            state3 = ButtonState.NORMAL;
        }
        int button_width = 115;
        int button_height = 61;
        deleteButton = WidgetFactory.createStateToggle(this, buttonClickListener, 2, state1, Descriptions.resourceString(2131100544), button_width, button_height, 54, 643);
        deleteButton.setStateImages(2130837699, 2130837699);
        receiveButton = WidgetFactory.createStateToggle(this, buttonClickListener, 5, state2, Descriptions.resourceString(2131100546), button_width, button_height, 313, 643);
        returnButton = WidgetFactory.createStateToggle(this, buttonClickListener, 1, state3, Descriptions.resourceString(2131100543), button_width, button_height, 54, 575);
        WidgetFactory.createStateToggle(this, buttonClickListener, 3, ButtonState.NORMAL, Descriptions.resourceString(2131100545), button_width, button_height, 184, 643);
    }

    /**
     * Adds fresh delete and receive toggles, ids 2 and 5, with the attachment-dependent states,
     * without touching the stored button fields.
     */
    protected final void refreshButtons() {
        ButtonState state1 = ButtonState.NORMAL;
        ButtonState state2 = ButtonState.DISABLE;
        if (item.getAttachment() != null) {
            state1 = ButtonState.DISABLE;
            state2 = ButtonState.NORMAL;
        }
        int button_width = 115;
        int button_height = 61;
        WidgetFactory.createStateToggle(this, buttonClickListener, 2, state1, Descriptions.resourceString(2131100544), button_width, button_height, 54, 643);
        WidgetFactory.createStateToggle(this, buttonClickListener, 5, state2, Descriptions.resourceString(2131100546), button_width, button_height, 313, 643);
    }

    /**
     * Both buttons are always enabled. The second has the same label as the id-3 button in
     * createButtons but uses id 4.
     */
    protected final void createSimpleButtons() {
        int button_width = 115;
        int button_height = 61;
        WidgetFactory.createStateToggle(this, buttonClickListener, 2, ButtonState.NORMAL, Descriptions.resourceString(2131100544), button_width, button_height, 54, 643);
        WidgetFactory.createStateToggle(this, buttonClickListener, 4, ButtonState.NORMAL, Descriptions.resourceString(2131100545), button_width, button_height, 184, 643);
    }

    @Override
    public final void removeFromParent() {
        super.removeFromParent();
    }

    /**
     * Private helper so the static deleteMail can close the view; it goes straight to the base
     * removal.
     */
    private void closeView() {
        super.removeFromParent();
    }
}
