/*
 * Holds one prepared use-item packet and hands it to ItemUseHelper.executeRecord when its message
 * box is confirmed, as the chest-opening prompt does.
 */
package com.garladex.gesture;

import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

/**
 * 确认使用道具
 */
final class UseConfirmListener implements OnMessageBoxConfirmListener {
    /**
     * 确认后执行的数据包
     */
    final Packet packet;

    UseConfirmListener(Packet rec) {
        packet = rec;
    }

    @Override
    public final void onConfirm(MessageBox box) {
        ItemUseHelper.executeRecord(packet);
    }
}
