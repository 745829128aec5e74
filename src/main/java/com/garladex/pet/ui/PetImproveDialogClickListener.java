/*
 * Handles every click in the evolution dialog by view id. The evolve button sends a request packet
 * that carries the selected pet's id and the four chosen material ids. The pet cell opens a picker
 * over the player's whole pet list with dialog id 10. Each material slot opens a picker limited to
 * pets that fit that slot's group requirement. Material picking depends on a pet having been
 * chosen first, because the slot tags, requiredGroups and the pet shown in improveSlot are all set
 * by the select listener at that point.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import empire.common.data.PetData;
import empire.common.data.PetModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* 按钮事件
*/
final class PetImproveDialogClickListener implements View.OnClickListener {
	final PetImproveDialog owner;
	PetImproveDialogClickListener(PetImproveDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v) {
		final int id = v.getId();
		switch (id) {
		case 1: { // 点击进化按钮
			Logger.logDebug();
			// Nothing is sent until a pet has been chosen; material ids still at 0 are sent as
			// they are.
			if (owner.selectedPet != null) {
				// 记录进化前宠物的图标
				PetSelection.currentSlotIndex = owner.selectedPet.spirit;
				
				// The spirit stored just above is what PetImproveView later reads from
				// PetSelection.currentSlotIndex to draw the pre-evolution portrait.
				Packet m = new Packet(160);
				m.arg1 = owner.selectedPet.id;
				m.payload = owner.selectedPetIds;
				ActionPool.recycle(m);
			}
			break;
		}
		case 2: { // 点击被进化的宠物
			Logger.logDebug();
			// 获取宠物列表
			ArrayList returnList = WorldManager.getInstance().player.getPetList();
			// Id 10 tells the select listener that the picked pet becomes the one to evolve.
			owner.showPetPicker(returnList, 10);
			break;
		}
		case 30: { // 点击第一个进化需要消耗的宠物
			pickForSlot(v, 0);
			break;
		}
		case 31: { // 点击第二个进化需要消耗的宠物
			pickForSlot(v, 1);
			break;
		}
		case 32: { // 点击第三个进化需要消耗的宠物
			pickForSlot(v, 2);
			break;
		}
		case 33: { // 点击第四个进化需要消耗的宠物
			pickForSlot(v, 3);
			break;
		}
		}
	}


	private void pickForSlot(final View v, int listID) {
		final Object tag = v.getTag();
		if (tag == null && !(tag instanceof PetModel) || owner.selectedPet == null) {return;} // 没有宠物模型或没有选中进化的宠物就返回
		PetModel pet = (PetModel)tag;
		// requiredGroups stays empty until a pet with evolution data is chosen, and this check
		// keeps the indexed read below from running on an empty list.
		if (owner.requiredGroups == null || owner.requiredGroups.size() == 0) {return;} // 没有进化材料的宠物组就返回
		// The slot index picks the matching group id; for example slot 2 (view id 32) reads the
		// entry loaded from reqPetGroup3.
		int categoryID = ((Integer)(owner.requiredGroups.get(listID))).intValue();
		
		String text = "###" + pet.name + categoryID + " listID=" + listID ;
		Logger.logDebug();
		// 获取玩家有的宠物列表
		List petList = WorldManager.getInstance().getPetArray();
		if (petList == null) {
			Logger.logDebug();
			return;
		}
		
		// 通过进化条件对宠物列表进行筛选
		ArrayList groupPetList = new ArrayList();
		Iterator it = petList.iterator();
		PetData iconPet = null;
		PetData tempPet = null;
		boolean hasChosen = false;
		
		text = "###petList size = " + petList.size();
		Logger.logDebug();
		// The pet shown in improveSlot is used to keep the pet being evolved out of its own
		// material list.
		if (owner.improveSlot != null) {
			iconPet = owner.improveSlot.getUnitData();
		} else {
			return;
		}
		if (iconPet == null) {return;}
		while(it.hasNext()) {
			hasChosen = false;
			tempPet = (PetData)it.next(); // 从玩家的宠物列表中取出一个宠物
			if (tempPet.id == iconPet.id) { // 如果与进化的宠物一样,跳过
				continue;
			}
			// Pets already placed in any material slot are skipped, so one pet cannot fill two
			// slots.
			for(int id : owner.selectedPetIds) {
				if(id == tempPet.id) {
					hasChosen = true;
					break;
				}
			}
			// A candidate's rLevel must not exceed the evolving pet's, and the candidate must
			// belong to this slot's group.
			if(!hasChosen && tempPet.rLevel <= owner.selectedPet.rLevel && tempPet.matchesModelGroup(categoryID) ) {
				groupPetList.add(tempPet);// 将满足条件的宠物加入groupPetList
			}
		}
		text = "###groupPetList size = " + groupPetList.size();
		Logger.logDebug();
		// The slot index doubles as the picker id so the select listener knows which slot to fill.
		owner.showPetPicker(groupPetList, listID);
	}
}
