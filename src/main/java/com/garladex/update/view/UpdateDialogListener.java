/*
 * Handles the confirm button of update message boxes and picks the action from the box's id.
 */
package com.garladex.update.view;

import android.content.Intent;
import android.net.Uri;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.MainActivity;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.update.UpdateManager;

/**
 * 更新对话框点击监听器
 * 
 */
final class UpdateDialogListener implements OnMessageBoxConfirmListener {

	private final UpdateView view;

	UpdateDialogListener(UpdateView view) {
		this.view = view;
	}

	@Override
	public void onConfirm(MessageBox box) {
		switch (box.getId()) {
		case 0:
			ActionPool.recycle(new Packet(206));
			break;

		case 1:
			{
			// Drops the progress view, so that UpdateView's next progress message builds a new
			// one, and then restarts the update.
			view.removeView(view.progressView);
			view.progressView = null;
			UpdateManager.getInstance().start();
			break;
		}
	
		case 2:
		case 3:{
			// 获取更新网址并用浏览器打开
			String url = UpdateManager.getInstance().serverUrl;
			
			// With a non-empty server URL, a browser view intent is started before the game exits;
			// without one, the game just exits.
			if(url!= null && url.length()>0){
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				GameThread.activity.startActivity(i);
			}
			MainActivity activity = (MainActivity) GameThread.context;
			activity.exitGame();
			break;
		}
		
		case 4:
			MainActivity activity = (MainActivity) GameThread.context;
			activity.exitGame();
			break;
		case 5:
		{
			ActionPool.recycle(new Packet(203));
			
		}
		break;
		default:
			break;
		}
	}
}
// UpdateDialogListener
