/*
 * Receives ItemActionPanel's button and bind actions together with the current item, plus its
 * close request.
 */
package com.garladex.bag.ui;

import empire.common.data.PlayerItem;

public interface ItemActionListener {
/**
 * 物品操作的事件接口
 */

	void onAction(int id, PlayerItem item);

	void onClose();

}
