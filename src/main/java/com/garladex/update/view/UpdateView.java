/*
 * Full-screen update view driven by messages from the update process through onUnhandledMessage.
 * It keeps the versions, status text, progress, sizes and speed in fields, and refreshView copies
 * them into an UpdateProgressView that is built on first use. Prompts and errors appear as message
 * boxes whose confirm button goes to UpdateDialogListener. Only showDialog's kind-2 box also
 * routes its close button to ExitDialogListener. The back key opens an option dialog and is
 * consumed there.
 */
package com.garladex.update.view;

import app.config.Canvas2;
import app.core.ActionPool;
import app.util.Logger;
import app.util.ScreenLayout;

import android.content.Context;
import android.view.KeyEvent;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxCloseListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.ui.Dialogs;
import com.garladex.ui.NetworkUtil;
import com.garladex.ui.UiHelper;
import com.garladex.update.UpdateManager;
import com.garladex.util.GameUtil;
import com.garladex.login2.LayoutHelper;

/**
 * 游戏更新界面
 * 
 */
public final class UpdateView extends PanelContainer {

	/** 游戏更新框监听器 */
	private OnMessageBoxConfirmListener updateListener = new UpdateDialogListener(
			this);
	private OnMessageBoxCloseListener exitListener = new ExitDialogListener(
			this);
	/** 当前版本信息 */
	private int currentCount;
	/** 目标版本信息 */
	private int totalCount;

	/** 本地显示文本 */
	private String statusText = "";
	
	/** 下载进度 */
	private int progress = 0;

	/** 已下载大小 */
	private int downloadedSize;
	
	/** 文件总大小 */
	private int totalSize;
	
	/** 下载速度 */
	private int speed = 0;

	/** 进度条 */
	UpdateProgressView progressView;


	public UpdateView(Context context) {
		super(context);
		ActionPool.obtain(213);
	}

	/**
	 * A null text shows nothing. Kind 2 gets the close listener and the message text 马上更新; any
	 * other kind gets a plain persistent box.
	 */
	private void showDialog(String text, int img){
		if(null != text){
			MessageBox box = null;
			switch (img) {
			case 2:
				box = Dialogs.showDetailedMessage(this, "信息",
						text, img, false, false, updateListener);
				box.setCloseListener(exitListener);
				box.setMessage("马上更新");
				break;
			default:
				box = Dialogs.showPersistentMessage(this, "信息",
						text, img, updateListener);
				break;
			}
		}
	}
	@Override
	public void reset() {

	}

	@Override
	public void render(Canvas2 canvas2) {
		LayoutHelper.drawBackdrop(canvas2);
	}

	/**
	 * Builds the progress view on the first call, or again after UpdateDialogListener has removed
	 * it, and then pushes every current field into it.
	 */
	private void refreshView(){
		if(progressView == null){
			progressView = new UpdateProgressView(getContext());
			layoutParams = ScreenLayout.createLayoutParams(480, 236, 0, 284);
			addView(progressView, layoutParams);
		}	
		progressView.setTitleAndProgress(statusText, progress);
		progressView.setDownloadInfo(downloadedSize, totalSize, speed);
		progressView.setVersionInfo(currentCount, totalCount);
	}
	
	@Override
	public void release() {

	}


	@Override
	public void onUnhandledMessage(int messageType, Object message) {
		switch (messageType) {
		// 提示可以升级了
		case 1: {
			currentCount = UpdateManager.getInstance().localVersion;
			totalCount = UpdateManager.getInstance().remoteVersion;
			boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
			String upgradeMsg = "一大波盟盟资源包正在靠近~下载来陪盟盟玩哦~";
			
			//检测是否第一次下载
			if(0 == currentCount){
				if(!isNetworkConnected){
					upgradeMsg += "（资源包较大，建议使用wifi 进行下载）";
				}
			} else {
				upgradeMsg = "盟盟又有新内容啦，快下载嘛~"; 
			}
			MessageBox box = Dialogs.showPersistentMessage(this, "更新", upgradeMsg, 0, updateListener);
			box.setMessage("下载");
			break;
		}
		// 设置下载资源
		case 2: {
			// Expects an Object[] of {name, Integer total size}. Progress restarts at 0 and the
			// download line is shown.
			if (null != message && message instanceof Object[]) {
				Object[] list = (Object[]) message;
				statusText = "下载" + (String) list[0];
				totalSize = (Integer) list[1];
				progress = 0;
				refreshView();
				progressView.setInfoVisible(true);
			}
			break;
		}
		// 更新进度
		case 3: {
			
			// Expects at least {progress, downloaded size, speed}; null or shorter input is
			// ignored.
			int[] arrayValue = GameUtil.asIntArray(message);
			if(null != arrayValue && arrayValue.length >= 3){
				progress = arrayValue[0];
				downloadedSize = arrayValue[1];
				speed = arrayValue[2];
				refreshView();
				progressView.setInfoVisible(true);
			}
			break;
		}
		// 设置要解压的资源
		case 4: {
			// Extraction reloads both versions from UpdateManager and hides the download line.
			if (null != message && message instanceof String) {
				statusText = "解压" + (String) message;
				progress = 0;
				currentCount = UpdateManager.getInstance().localVersion;
				totalCount = UpdateManager.getInstance().remoteVersion;
				refreshView();
				progressView.setInfoVisible(false);
			}
			break;
		}
		// 解压进度
		case 5: {
			if (null != message && message instanceof Integer) {
				progress = (Integer) message;
				refreshView();
				progressView.setInfoVisible(false);
			}
			break;
		}

		// 更新完一个资源包
		case 6: {
			// From 0 the count jumps straight to the target, for example 0 to 7; otherwise each
			// finished package adds one, for example 3 to 4.
			if(currentCount == 0){//第一次更新，没有资源
				currentCount = totalCount;
			}else{
				currentCount++;
			}
			refreshView();
			break;
		}

		// 更新失败
		case 7: {
			String errorName = GameUtil.asString(message);
			if (null != errorName) {
				String text = errorName;
				// Errors matching describeError(-8) or describeError(-2) keep their bare text and
				// get their own button text below; any other error gets the retry suffix.
				if(!errorName.equals(UpdateManager.describeError(-8))
						&& !errorName.equals(UpdateManager.describeError(-2))){
					text = errorName + "。重试?";
				}

				MessageBox box= Dialogs.showPersistentMessage(this, "更新失败",
						text, 1, updateListener);
				
				if(errorName.equals(UpdateManager.describeError(-8))){
					box.setMessage("整理空间");
				}
				
				if(errorName.equals(UpdateManager.describeError(-2))){
					box.setMessage("检查网络");
				}
			}
			break;
		}
		// 提示下载完成
		case 8: {
			String text = GameUtil.asString(message);
			showDialog(text, 2);
			break;
		}
		// 提示更新出现的非致命性错误
		case 9: {
			String warn = GameUtil.asString(message);
			showDialog(warn, 3);
			break;
		}
		// 提示更新出现的异常
		case 10: {
			String error = GameUtil.asString(message);
			showDialog(error, 4);
			break;
		}
		default: {
			String msg = ("ResUpdateView unKnow viewUpdateID = " + messageType);
			Logger.logDebug();
			break;
		}
		}
	}

	/**
	 * KEY_DOWN
	 * 
	 * @param keyCode
	 *            键码
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; any other key is left to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.showOptionDialog();
			return true;
		}
		return false;
	}

}
// UpdateView
