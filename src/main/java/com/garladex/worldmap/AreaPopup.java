/*
 * Lists the maps of one world area in a half-size picker and carries a chosen map through to a
 * travel request. TravelConfirmListener, set as the selection callback, stores the picked MapArea
 * in selectedArea and calls showTravelConfirm. When that confirm box is accepted,
 * PopupActionListener calls sendTravelRequest, which builds a packet from selectedArea.
 */
package com.garladex.worldmap;

import app.core.ActionPool;
import app.core.Packet;
import app.map.model2.MapArea;
import app.util.Logger;

import android.content.Context;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.ui.Dialogs;
import com.garladex.ui.list.PopupHalfPickerList;

import java.util.ArrayList;

/**
 * 弹出的选择框,列出区域内的地图,选中后确认传送
 */
public final class AreaPopup extends SelectionDialog {

    private final byte stateA = 1;
    private final byte stateB = 2;

	MapArea selectedArea;  // 当前选择的地图
	PanelContainer host;
OnMessageBoxConfirmListener confirmListener;  // 确认框的动作处理类 
/**
 * host and confirmListener are set only after the superclass constructor has run, so both are null
 * during it.
 */
public AreaPopup(PanelContainer host, Context view, String title, ArrayList<?> items) {
	this(view, title, items, PanelSize.POPUP_HALF);
	this.host = host;
	// One listener per popup, bound to this instance so that the confirm box acts on this popup's
	// selectedArea.
	confirmListener = new PopupActionListener(this);
}

private AreaPopup(Context view, String title, ArrayList<?> items, PanelSize size) {
	super(view, title, items, size, null, false);
	// 处理选择结果
	setListener(new TravelConfirmListener(this));
	
}

// 发送传送到所选地图的请求
void sendTravelRequest() {
	// Stays null until TravelConfirmListener has stored a pick, and in that case no packet is
	// built.
	if (selectedArea != null) {
		Packet packet = new Packet(123);
		packet.mapId = selectedArea.getMapId();
		packet.posX = selectedArea.getPosX();
		packet.posY = selectedArea.getPosY();
		ActionPool.recycle(packet);
	}
}

// 弹出传送确认框
void showTravelConfirm(String msgTitle, String msgBody) {
	// Without a host no confirm box appears, so the travel request can never be reached.
	if (host != null) {
		final MessageBox promptDialog =
			Dialogs.showConfirmMessage(host, msgTitle, msgBody,
				1, true, false, confirmListener);
		if(promptDialog != null)
			promptDialog.setFlags(8);
	}
}


@Override 
public final MenuGridView createList(
			ArrayList items, PanelSize size, Object hintIgnored)
{
	if (items == null) {
		items = null;
	}
	
	// Each item is cast to MapArea, so a list that holds any other type throws ClassCastException
	// here, before the picker is built.
	for (Object item : items) {
		MapArea po = (MapArea) item;
		po.toString();
		Logger.logDebug();
	}
	
	return new PopupHalfPickerList(this.getContext(), items);
}

};
