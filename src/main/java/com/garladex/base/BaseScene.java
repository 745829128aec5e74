/*
 * Routes incoming packets for a Stage and keeps a periodic time sync going. process sends batched
 * control messages of type 9999 through ControlHandlerFactory, resets the world on type 127, and
 * passes anything still unhandled to Stage.process. Before that fallback, it flushes pending chat
 * when this is stage 2 and GameUtil is initialized. The constructor uses the same check to show or
 * hide the speaker box. The static helpers turn a packet into a team, pk, world or bag request
 * sent over NetworkConnection, and update(float) adds elapsed time in idleTimer, its only state,
 * to pace the sync sends.
 */
package com.garladex.base;

import app.core.GameThread;
import app.core.Packet;
import app.core.Stage;

import com.garladex.actor.ChatQueue;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.handler.ControlHandlerFactory;
import com.garladex.login.NetworkConnection;
import com.garladex.r.ad.hud.SpeakerPanelView;
import com.garladex.ui.UiHelper;

import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.Item;
import empire.common.data.PlayerItem;
import empire.common.message.MsgBag;
import empire.common.message.MsgIntValue;
import empire.common.message.MsgPk;
import empire.common.message.MsgTeam;
import empire.common.message.MsgWorldAction;

import java.util.List;

public abstract class BaseScene extends Stage
{
    /**
     * Time added up since the last sync send; only a successful send in update(float) sets it back
     * to 0.
     */
    float idleTimer;
    
    public BaseScene(final int id) {
        super(id);
        this.idleTimer = 0.0f;
        final SpeakerPanelView queue = ChatQueue.getInstance().getQueue();
        // update() here is the private no-argument id check, not the timer method; it is true only
        // for stage id 2.
        if (this.update() && GameUtil.initialized) {
            UiHelper.sendShowBox(queue);
            final ChatQueue instance = ChatQueue.getInstance();
            GameThread.getInstance().getDeltaTime();
            instance.dispatchPending();
        }
        else {
            UiHelper.sendHideBox(queue);
        }
    }
    
    /**
     * Maps packet.type to one outgoing request carrying packet.value; a null packet or any other
     * type sends nothing. Example: type 42 with value 7 sends MsgTeam.ofAcceptInvite(7).
     */
    protected static void dispatchItemMessage(final Packet packet) {
        if (packet != null) {
            switch (packet.type) {
                default: {
                    return;
                }
                case 43: {
                    NetworkConnection.send(MsgTeam.ofAcceptJoin(packet.value));
                    return;
                }
                case 42: {
                    NetworkConnection.send(MsgTeam.ofAcceptInvite(packet.value));
                    return;
                }
                case 41: {
                    NetworkConnection.send(MsgPk.createCount(packet.value));
                    return;
                }
                case 154: {
                    NetworkConnection.send(MsgWorldAction.createType4(packet.value));
                }
            }
        }
    }
    
    /**
     * Unlike dispatchItemMessage, the packet must be non-null because it is read before any check.
     * Nothing is sent unless data is a PlayerItem with a non-null Item.
     */
    protected static void showChestItem(final Packet packet) {
        final int value = packet.value;
        // The narrowing cast keeps only the low 8 bits, so an extra of 300 becomes 44.
        final byte extra = (byte)packet.extra;
        final Object data = packet.data;
        if (data != null && data instanceof PlayerItem) {
            final PlayerItem playerItem = (PlayerItem)packet.data;
            final Item item = playerItem.getItem();
            if (item != null) {
                // Chest items send bag op 9 with the byte extra, and other items send op 4 with
                // packet.value; the notice follows either send.
                if (item.isChest()) {
                    NetworkConnection.send(MsgBag.ofOp9(playerItem.itemId, playerItem.slotPos, extra));
                }
                else {
                    NetworkConnection.send(MsgBag.ofOp4(playerItem.itemId, playerItem.slotPos, value));
                }
                UiHelper.showDefaultNotice();
            }
        }
    }
    
    /**
     * Stage id 2 is the id SceneFactory maps to GameScene.
     */
    private boolean update() {
        return this.id == 2;
    }
    
    @Override
    public final int process(final Packet packet) {
        // 0 means not handled yet, and only then does the packet reach super.process.
        int process = 0;
        if (packet == null) {
            process = 0;
        }
        else if (packet.type == 9999 && ((ItemListMessage)packet).items != null) {
            // Type 9999 packets must be ItemListMessage instances holding ControlMessage. A null
            // items list (the decode failed) is passed on like an empty batch.
            for (final ControlMessage message : (List<ControlMessage>)((ItemListMessage)packet).items) {
                final PacketHolder create = ControlHandlerFactory.create(message);
                if (create != null) {
                    // A handler type of 0 keeps the earlier result, so the batch returns its last
                    // nonzero type. For example, handler types 0, 7, 0 give 7.
                    int type = create.getType();
                    if (type == 0) {
                        type = process;
                    }
                    // The refresh fires for each response message, so one batch can refresh the UI
                    // several times.
                    if (create.isResponse()) {
                        UiHelper.sendGameRefresh();
                    }
                    process = type;
                }
            }
        }
        else if (packet.type == 127) {
            WorldManager.getInstance().reset();
            // 113 is the id SceneFactory maps to ServerSelectStage.
            process = 113;
        }
        // This is reached by unknown types, by an empty batch or one whose handlers all gave 0,
        // and by type 9999 with null items.
        if (process == 0) {
            if (this.update() && GameUtil.initialized) {
                final ChatQueue instance = ChatQueue.getInstance();
                GameThread.getInstance().getDeltaTime();
                instance.dispatchPending();
            }
            process = super.process(packet);
        }
        return process;
    }
    
    /**
     * Adds the elapsed time and sends syncTimestamp once the total passes 1.0, but only while
     * connected. While disconnected the total keeps growing, so the send happens on the first
     * update after reconnecting.
     */
    public final void update(final float idleTimer) {
        this.idleTimer += idleTimer;
        if (this.idleTimer <= 1.0f) {
            return;
        }
        if (NetworkConnection.connection == null || !NetworkConnection.connection.isConnected()) {
            return;
        }
        // The remainder is dropped, not carried over: a total of 1.3 goes to 0, not to 0.3.
        this.idleTimer = 0.0f;
        NetworkConnection.send(new MsgIntValue(WorldManager.syncTimestamp));
    }
}
