/*
 * Handles taps on the chat preview strip. A tap whose view id is ChatPreviewPanel.ID_CHAT either
 * shows the feature's unlock hint, or slides the panel out and makes sure ChatManager holds a chat
 * window.
 */
package com.garladex.r.social;

import app.core.GameThread;

import android.content.Context;
import android.view.View;

import com.garladex.actor.ChatManager;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import com.garladex.chat.ui.ChatWindow;
import com.garladex.r.ad.actionmenu.ActionMenuController;
import com.garladex.r.ad.actionmenu.FeatureGate;

final class ChatPreviewClickListener implements View.OnClickListener {

	final ChatPreviewPanel panel;
	
	ChatPreviewClickListener(ChatPreviewPanel p) {
		panel = p;
	}
	@Override
	public final void onClick(View view) {
		final int id = view.getId();

		// ID_CLOSE has the same value, so a tap on the strip's image also comes here.
		if (id == ChatPreviewPanel.ID_CHAT) {	
			FeatureGate.getInstance();
			if (!FeatureGate.canUse(id)) {
				EventDispatcher.getInstance().post(15);
				ActionMenuController.getInstance();
				Dialogs
						.showToast(ActionMenuController
								.getUnlockHint(id));
				return;
			}
			panel.slideOut();
			// The window is created only when ChatManager.session is null and is then kept there,
			// so later taps do not create another.
			if(ChatManager.getInstance().session == null){
				ChatManager manager = ChatManager.getInstance();
				GameThread.getInstance();
				Context context = GameThread.context;
				manager.session = new ChatWindow(context);
			}
		} 
	}
}
