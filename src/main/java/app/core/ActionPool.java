package app.core;

import app.util.Logger;

import com.garladex.base.PanelContainer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * packet pool
 */
public final class ActionPool {
    /**
     * The pool doubles as the queue the game loop drains, one packet per frame, oldest first. The
     * connections' threads fill it while the game thread takes from it.
     */
    protected static Queue pool = new ConcurrentLinkedQueue();

    /**
     * Returns the oldest queued packet, or null when the queue is empty.
     */
    public static Packet acquire() {
        Packet action = null;

        if (pool == null)
            return action;

        if (pool.size() == 0)
            return action;

        try {
            action = (Packet) pool.poll();
        } catch (Exception e) {
        }

        return action;
    }

    /**
     * The new packet is queued at once, so a later frame of the game thread hands it to the
     * current stage.
     */
    public static Packet obtain(int code) {
        Packet action = new Packet(code);
        ActionPool.recycle(action);
        return action;
    }

    public static boolean recycle(Packet action) {
        boolean queued = false;

        if (action == null)
            return false;

        if (pool == null)
            return queued;

        queued = pool.offer(action);

        return queued;
    }

    public static void resetBusyView(Packet action) {
        if (action != null) {
            if (action.view != null) {
                if (action.view instanceof PanelContainer) {
                    PanelContainer gameView = (PanelContainer) action.view;
                    String log = "resetActionViewBusy: gameView=" + gameView;
                    Logger.logDebug();
                    gameView.unlock();
                }
            }
        }
    }

}
