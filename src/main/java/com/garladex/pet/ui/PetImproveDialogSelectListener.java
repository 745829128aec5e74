/*
 * Receives each picker result and updates the evolution dialog's shared state. A pick with dialog
 * id 0–3 fills that material slot's icon and records the pet id in selectedPetIds. A pick with id
 * 10 makes the pet the one to evolve: it resets the preview, the material icons, selectedPetIds
 * and requiredGroups, then looks up the pet's evolution data in GameDataCache. With no data, the
 * hint says the pet cannot evolve yet and the cost is hidden. Otherwise the cost is shown, the
 * four required groups go into requiredGroups and the slot tags, and a preview of the evolved pet
 * is built.
 */
package com.garladex.pet.ui;

import android.text.Spanned;
import android.view.View;

import app.util.Logger;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import empire.common.data.PetData;
import empire.common.data.PetImprove;
import empire.common.data.PetModel;

/**
 * 对话框的选择回调
 */
final class PetImproveDialogSelectListener implements SelectionCallback {
	final PetImproveDialog owner;
	PetImproveDialogSelectListener(PetImproveDialog owner2) {
		owner = owner2;
	}
	@Override
	public final void onResult(SelectionDialog dialog) {
		final int id = dialog.getId();
		Object selected = dialog.getSelectedItem();
		// A null or non-pet selection is ignored, leaving the dialog unchanged.
		if(selected == null || !(selected instanceof PetData)) {
			return;
		}
		
		PetData pet = (PetData)selected;
		
		String text = "###pet=" +pet;
		Logger.logDebug();
		switch(id) {
		case 0: case 1: case 2: case 3: { // 用于进化的宠物的id
			// The id doubles as the slot index because the click listener opened this picker with
			// the slot number as its id.
			owner.improveSlots[id].setIcon(pet.spirit, pet.quality);
			owner.selectedPetIds[id] = pet.id;
			return;
		}

		case 10: { // 选择的进化宠物
			// 1.显示选择的进化宠物
			// 2.隐藏"选择的进化宠物"
			// 3.显示进化费用
			// 4.进化后的宠物样式
			// 5.限制被进化的宠物的选择范围
			owner.statusText.setVisibility(View.GONE);
			if (pet != null) {
				owner.selectedPet = pet; //保存选中的宠物信息用于"进化"请求
				
				// 清空进化后的宠物样式
				if (owner.resultSlot != null) {
					owner.resultSlot.setUnit(null);
				}
				// 清空之前进化材料的宠物图标
				for(PetIconView icon : owner.improveSlots){
					icon.setPet(null, true);
				}
				// Zeroing marks every material slot empty, so materials picked for a previous pet
				// are not sent with the new one.
				for(int i = 0; i < owner.selectedPetIds.length; i++) {
					owner.selectedPetIds[i] = 0;
				}

				//清空可进化宠物的位置信息 
				owner.requiredGroups.clear();

				// 设置进化宠物的icon
				if (owner.improveSlot != null) {
					owner.improveSlot.setUnit(pet);
				}
				
				final String iconlog = "icon1=" + pet.spirit;
				Logger.logDebug();
				
				final GameDataCache cache = GameDataCache.getInstance2();
				PetImprove petImprove = cache.getPetImprove(pet.modelId);
				if (petImprove == null) {
					owner.hintText.setText(owner.selectedPet.name + "还不能进化哦~");
					owner.costText.setVisibility(View.GONE);
				} else {
					owner.hintText.setText("点击宠物头像，选择进化需要消耗的宠物：");
					final String str = "进化需要：" + Descriptions.formatSkillBonus((short) 9, petImprove.reqMoney3);
					Spanned text2 = UiHelper.fromHtml(str);
					owner.costText.setText(text2);
					owner.costText.setVisibility(View.VISIBLE);

					text = "###petImprove=" + petImprove.toString();
					Logger.logDebug();
					// Order matters: entry i is slot i's group, read back by index in pickForSlot.
					owner.requiredGroups.add(Integer.valueOf(petImprove.reqPetGroup1));
					owner.requiredGroups.add(Integer.valueOf(petImprove.reqPetGroup2));
					owner.requiredGroups.add(Integer.valueOf(petImprove.reqPetGroup3));
					owner.requiredGroups.add(Integer.valueOf(petImprove.reqPetGroup4));

					for(int i = 0; i < owner.improveSlots.length; i++) {
						int petGroupID = ((Integer)(owner.requiredGroups.get(i))).intValue();
						PetModel petModel = cache.getPetModel(petGroupID);
						// The tag is set even when the model is null, and a null tag makes
						// pickForSlot return without opening a picker.
						owner.improveSlots[i].setTag(petModel);
						if(petModel != null) {owner.improveSlots[i].setPet(petModel, false);}
					}

					//设置进化后的宠物信息
					int pet2ID = petImprove.pet2;

					// The preview is a fresh PetData filled from the target model, with attribute
					// 1 carried over from the current pet; if the model is missing, the empty
					// PetData is still shown.
					final PetData tempPet = new PetData(); // 设置属性用
					PetModel petModel2 = cache.getPetModel(pet2ID);
					if(petModel2 != null) {
						tempPet.name = petModel2.name;
						tempPet.setAttr(1, owner.selectedPet.getAttr(1));
						tempPet.spirit = petModel2.icon;
						tempPet.quality = petModel2.quality;
						tempPet.setAttr(56, petModel2.atkType);
						tempPet.race = petModel2.race;
						tempPet.birthPlace = petModel2.birthPlace;
						tempPet.petType = petModel2.petType;
						tempPet.rLevel = petModel2.rLevel;
					}
					
					if (owner.resultSlot != null) {
						owner.resultSlot.setUnit(tempPet);
					}
				}
			}
			break;
		}
		}
	}
}
