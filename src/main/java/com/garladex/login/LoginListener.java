/*
 * Turns connection callbacks into log calls, UI calls and messages posted through
 * ActionPool.recycle. NetworkConnection.connectTo creates a new instance for every connection it
 * opens. Incoming bytes are decoded into control messages, any ResponseSync timestamp is copied
 * into WorldManager, and the whole list is posted as one ItemListMessage. Retries and errors post
 * their own packets.
 */
package com.garladex.login;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

import com.garladex.base.ItemListMessage;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;

import empire.common.codec.ControlDecoder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseSync;
import empire.net.ConnectionListener;

import java.util.Iterator;
import java.util.List;

/**
 * Login-phase connection event listener. Forwards received messages to the game.
 */
public final class LoginListener implements ConnectionListener {
    @Override
    public final void onConnected() {
        Logger.logDebug();
        // Posts a fresh Packet(1) on every connect; nothing else is done here.
        ActionPool.recycle(new Packet(1));
    }

    @Override
    public final void onDisconnect(int retryCount) {
        final String message = "LoginFlow: onReconnect count=" + retryCount;
        Logger.logDebug();
    }

    /**
     * Each retry posts Packet(137) with the retry count in count, then shows a toast.
     */
    @Override
    public final void onRetry(int retryCount) {
        final String message = "LoginFlow: onRetry count=" + retryCount;
        Logger.logDebug();
        final Packet packet = new Packet(137);
        packet.count = retryCount;
        ActionPool.recycle(packet);
        Dialogs.showToast("\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u6b63\u5728\u52aa\u529b\u8fde\u63a5\u4e2d...");
    }

    @Override
    public final void onData(byte[] data) {
        // Null data is dropped without posting anything.
        if (data != null) {
            // items may be null. In that case the loop is skipped, but an ItemListMessage with a
            // null list is still posted.
            final List items = ControlDecoder.decode(data);
            if (items != null) {
                final Iterator i = items.iterator();
                while (i.hasNext()) {
                    final ControlMessage msg = (ControlMessage) i.next();
                    // Only ResponseSync updates syncTimestamp, and the last one in the list wins;
                    // send() puts this value in the t= field of every later request.
                    if (msg != null && msg instanceof ResponseSync) {
                        WorldManager.syncTimestamp = ((ResponseSync) msg).timestamp;
                    }
                }
            }
            // Type 9999 is set both through the constructor and the field. The decoded list goes
            // in whole, including messages that are not ResponseSync.
            final ItemListMessage itemListMessage = new ItemListMessage(9999);
            itemListMessage.type = 9999;
            itemListMessage.items = items;
            ActionPool.recycle(itemListMessage);
        }
    }

    @Override
    public final void onError(int errorCode) {
        final String message = "LoginFlow: onError errCode=" + errorCode;
        Logger.logDebug();
        UiHelper.sendGameRefresh();
        // A refresh is requested for every error, but Packet(127) is posted only for a nonzero
        // code.
        if (errorCode != 0) {
            ActionPool.recycle(new Packet(127));
        }
    }
}
