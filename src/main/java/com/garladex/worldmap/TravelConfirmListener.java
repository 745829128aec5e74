/*
 * Handles a pick in the area popup. It stores the MapArea on the popup, then runs its checks in
 * order and stops at the first one that fails, either silently, with a toast or with a dialog.
 * Only when every check passes does it ask the popup to show the travel confirm box, with the map
 * name and the fixed fee.
 */
package com.garladex.worldmap;

import app.map.model2.MapArea;
import app.util.Logger;

import com.garladex.actor.MapHolder;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;

final class TravelConfirmListener implements SelectionCallback
{

final AreaPopup popup;

TravelConfirmListener(AreaPopup areaPopup) {
	popup = areaPopup;
}

@Override 
public final void onResult(SelectionDialog dialog) {
	final Object selectedItem = dialog.getSelectedItem();
	if (selectedItem == null
	|| !(selectedItem instanceof MapArea))
		return;
		// Stored before any check, so selectedArea holds the last pick even when travel is
		// refused.
		popup.selectedArea = (MapArea)selectedItem;
		popup.selectedArea.toString();
		Logger.logDebug();
		
		PlayerView player = WorldManager.getInstance().player;
		if (player == null) {
			return;
		}
		// 检验等级, 如果等级要求不足不进行传送
		final int level = player.getStat(1);
		final short levelRequired = popup.selectedArea.getPosZ();
		
		final MapHolder mapHolder = WorldManager.getInstance().mapHolder;
		// 如果已经在目标地图了不处理
		int currentMapId = (mapHolder != null 
			&& mapHolder.map != null) ? mapHolder.map.mapId: 0;
		final int targetMapId = popup.selectedArea.getMapId();
		if (currentMapId == targetMapId) {
			Dialogs.showToast("你已经在这里了");
			return;
		}
		
		// level check
		if (level < levelRequired) {
			Dialogs.showToast(
					Descriptions.resourceString(2131100699)
			+levelRequired + "," + Descriptions.resourceString(2131100700) 
							+popup.selectedArea.getMapName() +"!");
			return;
		}
		
		final int gold = player.getStat(8);
		// 金币不足以支付传送费用
		if (gold < GameCfg.COST_JUMP_MAP_MONEY2) {
			Dialogs.showDefaultDialog(popup.host);
			return;
		}
		
		String msgTitle = Descriptions.resourceString(2131099957);
		String msgBody = Descriptions.resourceString(2131100698)
		+popup.selectedArea.getMapName()
		+"? \n"
		+Descriptions.joinStats(0, GameCfg.COST_JUMP_MAP_MONEY2, 0, -16776961);
		
		popup.showTravelConfirm(msgTitle, msgBody);
}


}
