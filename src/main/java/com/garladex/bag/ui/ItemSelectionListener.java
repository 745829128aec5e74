/*
 * Called by EquipmentPanel with the item of the slot the user clicked.
 */
package com.garladex.bag.ui;

import empire.common.data.PlayerItem;

public interface ItemSelectionListener {
/*
 * 物品の選択状態の変更イベント
 */

	void onItemSelected(PlayerItem item);

}
