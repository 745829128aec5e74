/*
 * Handles the close button of update message boxes by box id. Id 2 sets UpdateManager's redirect
 * flag and posts packet 213, id 5 posts packet 203, and any other id exits the game.
 */
package com.garladex.update.view;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.MainActivity;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxCloseListener;
import com.garladex.update.UpdateManager;

final class ExitDialogListener implements OnMessageBoxCloseListener {

	private final UpdateView view;

	ExitDialogListener(UpdateView view) {
		this.view = view;
	}

	@Override
	public void onClose(MessageBox box) {
		int id = box.getId();
		if(id == 2){ //马上更新
			UpdateManager.getInstance();
			UpdateManager.acceptRedirect =true;
			ActionPool.recycle(new Packet(213));
		} else if(id == 5){
			ActionPool.recycle(new Packet(203));//进入更新
		}//不更新
		else {
			MainActivity activity = (MainActivity) GameThread.context;
			activity.exitGame();
		}
	}

}
