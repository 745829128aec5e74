/*
 * The mail list in mode 1, with a button that opens a new MailDetailDialog through
 * NewMailClickListener. setMail and setTitle pass an attachment or a receiver name into the dialog
 * that was opened last. When no dialog has been opened, they log and return. onRefresh asks for
 * the next page, starting after the last listed mail, before the base refresh runs.
 */
package com.garladex.r.mail;

import android.content.Context;

import app.core.ActionPool;
import app.util.Logger;

import com.garladex.actor.Inventory;
import com.garladex.base.ItemListMessage;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Mail;
import empire.common.data.MailAttachment;

import java.util.List;

public final class MailListView extends MailListDialog {
    /**
     * Null until NewMailClickListener creates a compose dialog, and replaced each time it opens a
     * new one.
     */
    protected MailDetailDialog mailDialog;

    public MailListView(Context context) {
        super(context, (byte) 1);
        int button_width = 162;
        int button_height = 61;
        ButtonState button_state = ButtonState.NORMAL;
        // Id 0 with NewMailClickListener; the label is the same resource as the compose dialog's
        // title.
        WidgetFactory.createStateToggle(this, new NewMailClickListener(this), 0, button_state, Descriptions.resourceString(2131100524), button_width, button_height, 115, 470);
    }

    public final void setMail(MailAttachment data) {
        if (mailDialog == null) {
            Logger.logDebug();
            return;
        }
        mailDialog.setAttachment(data);
    }

    /**
     * Goes through setTitle2, so the receiver button in the dialog stays clickable.
     */
    public final void setTitle(String text) {
        if (mailDialog == null) {
            Logger.logDebug();
            return;
        }
        mailDialog.setTitle2(text);
    }

    @Override
    public final void onRefresh() {
        // lastId is the attachmentId of the last trade letter this tab lists (getStackableItems, as
        // refresh fills mode 1), or 0 when the list is empty. For example, a list ending at id 42
        // sends lastId 42, pageSize 10, direction 0.
        List tradeMails = Inventory.getInstance().getStackableItems();
        int size = tradeMails.size();
        int i = 0;
        if (size != 0) {
            i = ((Mail) tradeMails.get(size - 1)).attachmentId;
        }
        ItemListMessage localItemListMessage = new ItemListMessage(90);
        localItemListMessage.lastId = i;
        localItemListMessage.pageSize = 10;
        localItemListMessage.direction = 0;
        Logger.logDebug();
        ActionPool.recycle(localItemListMessage);
        // The page request goes out before the base refresh runs.
        super.onRefresh();
    }
}
