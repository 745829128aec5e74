/*
 * Sends a message id and its data to the stage, and does nothing when no stage is current.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;

/**
 * Helper for stage notification.
 */
public final class UiNotifier {
    
    public static void notifyClient(final int msgId, final Object data) {
        if (GameThread.getInstance().getCurrentStage() != null) {
            Stage.sendMessage(msgId, data);
        }
    }
}
