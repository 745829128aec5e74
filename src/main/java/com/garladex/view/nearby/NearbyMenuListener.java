/*
 * Receives confirmation from the invite box that NearbyClickListener opens. Only for a box with id
 * 0 whose data is a BattleAction does it pass that action to the panel's handleInviteResult, which
 * reports the outcome and closes the panel. Boxes without data are ignored.
 */
package com.garladex.view.nearby;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.BattleAction;

/**
 * 菜单点击后出现的确认框的监听器.
 * 
 */
final class NearbyMenuListener implements OnMessageBoxConfirmListener {

	/** 关联的面板. */
	final NearbyPanel panel;

	/**
	 * 构造函数.
	 * 
	 * @param panel
	 *            关联的面板.
	 */
	NearbyMenuListener(final NearbyPanel panel) {
		this.panel = panel;
	}

	/**
	 * @see NearbyPanel#menuListener
	 * @see com.garladex.dialog.OnMessageBoxConfirmListener#onConfirm
	 *      (com.garladex.dialog.MessageBox)
	 */
	@Override
	public final void onConfirm(final MessageBox source) {
		final int panelId = source.getId();
		final Object data = source.getData();
		if (data == null)
			return;
		switch (panelId) {
		case 0:
			if (data instanceof BattleAction) {
				final BattleAction action = (BattleAction) data;
				this.panel.handleInviteResult(action);
			}
			break;
		default:
			break;
		}
	}

}
