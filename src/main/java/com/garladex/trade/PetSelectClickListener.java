/*
 * Handles the view-detail and consign buttons of PetSelectWindow. After dispatching event 2, it
 * reads the selected pet and shows its details or opens the consign dialog. With no selection it
 * logs and stops, and other button ids are ignored.
 */
package com.garladex.trade;

import android.view.View;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import empire.common.data.PetData;

final class PetSelectClickListener implements View.OnClickListener {

	final PetSelectWindow owner;
	
	PetSelectClickListener(PetSelectWindow dlg) {
		owner = dlg;
	}

	@Override
	public void onClick(View v) {
		if (v == null || owner.petList == null)
			return;

		int buttonId = v.getId();
		
		EventDispatcher.getInstance().dispatch(2);
		PetData pet = owner.petList.getSelectedData();
		if (pet == null) {
			Logger.logError();
			return;
		}

		switch (buttonId) {
		case PetSelectWindow.VIEW_DETAIL_BTN:
			// 查看宠物
			owner.showPetDetail(pet);
			break;
		case PetSelectWindow.SELL_BUTTON_ID:
			// 寄卖
			owner.showSellDialog(pet);
			break;
		}
	}

}
