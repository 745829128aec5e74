/*
 * Half-transparent panel that shows update progress: a title, a percent bar, a download line with
 * sizes and speed, and a version line. UpdateView builds it on demand and pushes values through
 * setTitleAndProgress, setDownloadInfo and setVersionInfo on each refresh. setInfoVisible hides
 * the download line while files are extracted.
 */
package com.garladex.update.view;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.util.RandomUtil;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PercentBar;
import com.garladex.ui.Colors;

/**
 * 更新进度界面
 * 
 */
public final class UpdateProgressView extends PanelContainer {

	private PercentBar progressBar;
	private ShadowTextLayout titleView;
	private ShadowTextLayout speedView;
	private ShadowTextLayout versionView;

	public UpdateProgressView(Context ctx) {
		super(ctx);
		setOnClickListener(null);
		// An alpha of 127 out of 255 gives a roughly half-transparent black backdrop.
		setBackgroundColor(Color.argb(127, 0, 0, 0));
		titleView = ViewFactory.addPanelWithSize(this, 3,
				Colors.darkBrown, Color.WHITE, 22, "资源更新",
				Gravity.CENTER, 480, 55, 0, 0);
		this.progressBar = new PercentBar(getContext());
		this.progressBar.attachTo(this);
		speedView = ViewFactory.addPanelWithSize(this, 3,
				Colors.darkBrown, Color.WHITE, 22, "", Gravity.CENTER,
				480, 30, 0, 116);
		versionView = ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown,
				Color.WHITE, 22, "", Gravity.CENTER, 480,
				30, 0, 186);

	}

	public void setInfoVisible(boolean flag) {
		if (null != speedView) {
			if (flag) {
				speedView.setVisibility(View.VISIBLE);
			} else {
				// GONE also removes the line from layout, not just from view.
				speedView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void render(Canvas2 canvas2) {

	}

	@Override
	public void release() {

	}

	public void setVersionInfo(int currentVersion, int dstVersion) {
		final String text = "当前版本 :" + currentVersion + "  最新版本 :" + dstVersion;
		versionView.setText(text);
	}

	/**
	 * Both sizes go through RandomUtil.formatSize, and "MB" is appended after the total only. The
	 * speed is printed as given, followed by KB/秒.
	 */
	public void setDownloadInfo(int progress, int totalSize, int speed) {
		String donwloadSize= RandomUtil.formatSize(progress);
		String totalSizeStr = RandomUtil.formatSize(totalSize);
		String speedStr = donwloadSize + "/" + totalSizeStr + "MB " + speed + "KB/秒";
		speedView.setText(speedStr);
	}

	public void setTitleAndProgress(String title , int percent){
		titleView.setText(title);
		progressBar.setPercent(percent);
	}
}
// UpdateProgressView
