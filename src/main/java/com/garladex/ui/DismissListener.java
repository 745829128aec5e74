/*
 * Default confirm handler that reloads the confirmed box's content.
 */
package com.garladex.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

// 默认的对话框确认回调
final class DismissListener implements OnMessageBoxConfirmListener {
    @Override
	public final void onConfirm(MessageBox messageBox) {
        messageBox.reloadContent();
    }
}
