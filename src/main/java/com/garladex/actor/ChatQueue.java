/*
 * Buffers chat messages in two FIFO vectors, one for players and one for the system, and feeds
 * them to the two text views of one SpeakerPanelView. enqueue only buffers messages. Each
 * dispatchPending call gives each view at most one message. A view in HIDE or IDLE with messages
 * waiting is set to BUSY and gets the oldest message. An IDLE view with nothing waiting is set to
 * HIDE, and a BUSY view is left alone until its status changes somewhere else. release asks
 * UiHelper to hide the panel.
 */
package com.garladex.actor;

import app.core.GameThread;
import app.util.Logger;
import com.garladex.r.ad.hud.SpeakerPanelView;
import com.garladex.r.ad.hud.SpeakerStatus;
import com.garladex.r.ad.hud.SpeakerTextView;
import com.garladex.r.ad.hud.SpeakerType;
import com.garladex.ui.UiHelper;
import empire.common.data.ChatMessage;

import java.util.Vector;

public final class ChatQueue
{
    private Vector playerMessages;
    private Vector systemMessages;
    private SpeakerPanelView messageQueue;
    protected static ChatQueue instance = null;

    /**
     * Needs GameThread.context to be set already. When GameThread.layout is null, an error is
     * logged and the panel is still kept but never added to any layout.
     */
    private ChatQueue()
    {
        playerMessages = new Vector();
        systemMessages = new Vector();
        messageQueue = new SpeakerPanelView(GameThread.context);

        if(GameThread.layout == null)
            Logger.logError();
        else
            GameThread.layout.addView(messageQueue);
    }

    public static ChatQueue getInstance()
    {
        if(instance == null)
            instance = new ChatQueue();

        return instance;
    }

    /**
     * 取出清单中的第一笔内容并发送到指定的 view。
     *
     * @param msgs 要传送出去的文字资料的清单。
     * @param view 显示文字的 view。
     */
    private static void sendFirst(Vector msgs, SpeakerTextView view)
    {
        // Expects msgs to be non-empty, which dispatchTo checks first. The entry is removed before
        // the null check, so a null entry is dropped without being shown.
        if(view != null)
        {
            ChatMessage msg = (ChatMessage) msgs.get(0);
            msgs.remove(0);
            if(msg != null)
                UiHelper.sendRichText(view, msg);
        }
    }

    /**
     * 依 view 的状态发送清单中的内容，清单为空时隐藏闲置的 view。
     *
     * @param msgs 要传送出去的文字资料的清单。
     * @param view 显示文字的 view。
     */
    private static void dispatchTo(Vector msgs, SpeakerTextView view)
    {
        if(msgs == null)
            return;

        if(view == null)
            return;

        SpeakerStatus status = view.getStatus();
        // Example: the player view is IDLE with two messages queued, so it becomes BUSY and shows
        // the first, leaving one. Calls made while it stays BUSY send nothing.
        switch(status)
        {
            case HIDE:
                if(msgs.size() > 0)
                {
                    view.setStatus(SpeakerStatus.BUSY);
                    sendFirst(msgs, view);
                }
                break;

            case IDLE:
                if(msgs.size() > 0)
                {
                    view.setStatus(SpeakerStatus.BUSY);
                    sendFirst(msgs, view);
                }
                else
                {
                    view.setStatus(SpeakerStatus.HIDE);
                    UiHelper.getPageMetrics(view);
                }

                break;

            default:
                break;
        }
    }

    public final SpeakerPanelView getQueue()
    {
        return messageQueue;
    }

    /**
     * 准备好要传送出去的文字资料(暂存到缓冲区)。
     *
     * @param e    要传送出去的文字资料。
     * @param type 文字资料的种类。
     */
    public final void enqueue(ChatMessage e, SpeakerType type)
    {
        // Any type other than SYSTEM or PLAYER is dropped without being stored.
        if(type == SpeakerType.SYSTEM)
        {
            if(systemMessages != null)
                systemMessages.add(e);
        }
        else if(type == SpeakerType.PLAYER)
        {
            if(systemMessages != null)
                playerMessages.add(e);
        }
    }

    public final void dispatchPending()
    {
        if(messageQueue == null)
            return;

        // The player view is served before the system view, and each view is handled on its own.
        SpeakerTextView playerView = messageQueue.getPlayerView();
        dispatchTo(playerMessages, playerView);

        SpeakerTextView systemView = messageQueue.getSystemView();
        dispatchTo(systemMessages, systemView);
    }

    /**
     * 释放 SpeakerPanelView 使用的资源。
     */
    public final void release()
    {
        if(messageQueue != null)
        {
            UiHelper.sendHideBox(messageQueue);
        }
    }
}
