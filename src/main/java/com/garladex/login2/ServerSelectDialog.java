/*
 * Shows a server list to choose from and, on confirm, records the chosen Region and posts packet
 * 3. The private constructor builds the title, the text, the list and the buttons, and the public
 * one then loads the list data and selects the first entry. Button clicks go through
 * ModeClickListener and list events through ReadyCallback, and both hold this dialog.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.Packet;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.login.RegionManager;

import empire.common.data.Region;

import java.util.List;

public final class ServerSelectDialog extends PanelContainer {
	private StartScreen callback;
	private View.OnClickListener nextListener;
	private ServiceErrorScreen serverList;
	private List servers;
	/**
	 * False only while the constructor makes the default selection of entry 0, and true
	 * afterwards.
	 */
	boolean initialized;

	private ServerSelectDialog(Context context) {
		super(context);
		nextListener = new ModeClickListener(this);

		// 标题
		LayoutHelper.createTitle(this, "游戏服务器");

		int dialogWidth = 550;
		AbsoluteLayout contentPanel = LayoutHelper.createSizedPanel(this, dialogWidth, false);

		// 请选择服务器
		String tipsText = "～ 请选择服务器 ～";
		TextView tips = ViewFactory.addTextWithBounds(contentPanel, -16777216,
				22, tipsText, dialogWidth - 90, 50, 0, 10);
		tips.setGravity(Gravity.CENTER);

		// 列表区域
		ReadyCallback callback = new ReadyCallback(this);
		ServiceErrorScreen list = new ServiceErrorScreen(getContext());
		list.setListener(callback);
		// The list is as wide as its rows (452 px, FULLSCREEN_FULL), so their right-aligned names show, centred in
		// the 460 px panel, and 550-60-50 = 440 px high, at y 60.
		int listWidth = list.getButtonWidth();
		int listHeight = 550 - 60 - 50;
		AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(listWidth,
				listHeight, (460 - listWidth) / 2, 60);
		contentPanel.addView(list, layoutParams);

		serverList = list;

		// 下一步
		LayoutHelper.createButton(this, nextListener, 11, "下一步");

		// [X]关闭按钮
		LayoutHelper.createCloseButton(this, nextListener);

		// 吸收事件面板
		setOnClickListener(null);
	}

	// 从外部创建
	public ServerSelectDialog(Context context, List data) {
		this(context);
		servers = data;
		// Items are set before the selection, so index 0 refers to the new data, and an empty or
		// null list leaves nothing selected.
		serverList.setItems(data);

		initialized = false;
		if ((data != null) && !data.isEmpty()) {
			serverList.setSelectedIndex(0);
		}
		initialized = true;
	}

	public final void setCallback(StartScreen callback) {
		this.callback = callback;
	}

	@Override
	public final void render(Canvas2 canvas) {
		LayoutHelper.drawBackdrop(canvas);
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void release() {
	}

	/**
	 * Removes itself only when its direct parent is a PanelContainer, and otherwise it stays.
	 */
	public final void dismiss() {
		ViewParent parent = getParent();
		if (parent instanceof PanelContainer) {
			((PanelContainer) parent).removeView(this);
		}
	}

	/**
	 * True whenever the list has no selected item, which includes an empty list.
	 */
	final boolean hasNoServers() {
		return serverList.getSelectedItem() == null;
	}

	/**
	 * Redraws the list, so the status and default marks follow the new selection.
	 */
	final void loadServers() {
		serverList.reloadItems(servers);
	}

	// 确认服务器
	protected final void confirmServer() {
		Object item = serverList.getSelectedItem();
		// Only a Region selection is accepted, and anything else is treated as no selection, so
		// nothing is sent.
		Region region = (item == null) ? null : (!(item instanceof Region) ? null : (Region) item);
		if (region != null) {
			// 记录选择的服务器
			RegionManager.getInstance().selectedRegion = region;
			// 用户选择了区
			Packet pkt = new Packet(3);
			ActionPool.recycle(pkt);
		}
	}
}
