/*
 * Handles clicks on the icon buttons that GuildInfoPopup creates, dispatching on the view id to
 * act on the bound member's playerId. It reads owner.data at click time, so it uses whichever
 * member the popup was last bound to. Clicks do nothing while that field is null.
 */
package com.garladex.r.popup.button;

import android.view.View;

import app.core.Packet;
import app.core.ActionPool;
import app.util.Logger;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.message.MsgWorldAction;

final class GuildButtonListener implements View.OnClickListener {


    final GuildInfoPopup owner;

    GuildButtonListener(GuildInfoPopup owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(final View view) {

        final int id = view.getId();
        String log = "###id = " + id;
        Logger.logDebug();
        if(owner.data == null)
        {
            Logger.logDebug();
            return;
        }
        log = "###" + owner.data.playerId;
        Logger.logDebug();

        // Ids 0, 1 and 2 are the ids GuildInfoPopup passes to WidgetFactory.createIconButton. Any
        // other id falls through with no action.
        switch (id) {
            case 0:
            {
                // Id 0 builds packet 98 carrying the member's playerId in value and passes it to
                // ActionPool.recycle.
                Packet msg = new Packet(98);
                msg.value = owner.data.playerId;
                ActionPool.recycle(msg);

                break;
            }

            case 1:
            {
                // The default notice is shown only when NetworkConnection.send returns true. Case
                // 2 below follows the same rule with a different message.
                if(NetworkConnection.send(MsgWorldAction.createType15(owner.data.playerId)))
                    UiHelper.showDefaultNotice();
                break;
            }

            case 2:
            {
                if(NetworkConnection.send(MsgWorldAction.createType13(owner.data.playerId)))
                    UiHelper.showDefaultNotice();
                break;
            }
        }
    }
}
