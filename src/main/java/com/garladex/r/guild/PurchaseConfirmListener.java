/*
 * Runs when the emblem purchase box is confirmed. It packs the editor's shading, rim and pattern
 * indexes into one int. A guild leader sends that value in a world action; anyone else sends a
 * named request with the editor's guild name and camp choice. After a successful send, the editor
 * is removed and a notice is shown.
 */
package com.garladex.r.guild;

import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import empire.common.message.MsgWorldAction;

final class PurchaseConfirmListener implements OnMessageBoxConfirmListener
{
    final GuildFlagDialog editor;

    PurchaseConfirmListener(GuildFlagDialog editor)
    {
        this.editor = editor;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garladex.dialog.OnMessageBoxConfirmListener#
     * onConfirm(com.garladex.dialog.MessageBox)
     */

    @Override
    public final void onConfirm(MessageBox box)
    {
        PlayerView player = WorldManager.getInstance().player;
        // Without a player nothing is sent and the editor stays open.
        if (player != null)
        {
            PackedColor utils = PackedColor.getInstance();
            int sign = utils.pack(editor.shadingIndex, editor.rimIndex, editor.patternIndex);
            boolean isSent = false;
            // 会长用Msg命令
            if (player.isGuildLeader())
            {
                MsgWorldAction msg;
                msg = MsgWorldAction.createType9(sign);
                isSent = NetworkConnection.send(msg);
            }
            else
            {
                // choice is narrowed to a byte; the camp values used by the creation page fit.
                isSent = LoginPacketSender.sendNamedRequest(editor.text, (byte) editor.choice, sign);
            }

            // A failed send leaves the editor in place.
            if (isSent)
            {
                editor.getParentPanel().removeView(editor);
                UiHelper.showDefaultNotice();
            }
        }
    }
}
