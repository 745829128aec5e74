/*
 * Builds the full-screen pet evolution popup: a cell for the pet to evolve, a preview cell for its
 * evolved form, four material slots, a cost line and an evolve button. All clickable children
 * share PetImproveDialogClickListener, which dispatches on view ids 1, 2 and 30–33. Every picker
 * opened through showPetPicker reports back to the single PetImproveDialogSelectListener. Those
 * two listeners read and write the package-visible fields directly, so selectedPet, requiredGroups
 * and selectedPetIds are the state shared between them. The dialog itself only lays out views and
 * draws the two status cells.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.SelectionCallback;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import empire.common.data.PetData;

import java.util.ArrayList;
import java.util.List;

public final class PetImproveDialog extends PopupBase {
	
	PetData selectedPet = null; // 选中进化的宠物
	StatusCellView improveSlot; // 进化前的宠物格子
	TextView costText; // 进化需要金钱
	TextView hintText; // 提示框
	StatusCellView resultSlot; // 进化后的位置
	ShadowTextLayout statusText; // 进化前的位置提示
	PetIconView[] improveSlots = null; // 作为进化材料的宠物
	/**
	 * Filled by the select listener with four group ids from the chosen pet's evolution data, one
	 * per material slot in slot order, and cleared whenever a new pet is chosen.
	 */
	List requiredGroups = new ArrayList(); // 可以作为进化材料的宠物组
	/**
	 * Indexed like improveSlots; the select listener writes 0 to mark an empty slot, and the whole
	 * array is sent as the payload of the evolve request.
	 */
	int[] selectedPetIds = new int[4]; // 已经选取作为进化材料宠物的id

	/**
	 * One callback instance serves every picker; it tells pickers apart by the dialog id set in
	 * showPetPicker.
	 */
	private SelectionCallback selectListener = new PetImproveDialogSelectListener(this);
	
	public PetImproveDialog(Context context) {
		super(context, PopupType.FULL);
		UiHelper.addImage(this, 2130837604, 454, 640, 0, 0); // 背景

		UiHelper.addImage(this, 2130837917, 39, 31, 210, 140);
		UiHelper.addImage(this, 2130837657, 193, 36, 15, 254); // 添加靠左的标签框
		UiHelper.addImage(this, 2130837657, 193, 36, 248, 254); // 添加靠右的标签框
		UiHelper.addLabel(this, 4, -16777216, -1, 18, "进化前", Gravity.CENTER, 193, 36, 15, 254);
		UiHelper.addLabel(this, 4, -16777216, -1, 18, "进化后", Gravity.CENTER, 193, 36, 248, 254);
		
		this.hintText = UiHelper.addHintText(this, -16777216, 18, "点击宠物头像，选择进化需要消耗的宠物：", Gravity.LEFT, 400, 25, 20, 324);
		
		//-----------------------------------------------
		//进化前的icon
		improveSlot = new StatusCellView(getContext());
		// Id 2 routes clicks on this cell to the full pet-list picker in the click listener.
		improveSlot.setId(2);
		improveSlot.setOnClickListener(this.createClickListener());
		addView(improveSlot, ScreenLayout.createLayoutParams(200, 200, 11, 50));
		
		// Laid over improveSlot with the same bounds; the select listener hides it once a pet is
		// chosen.
		statusText = UiHelper.addLabel(this, 4, -16777216, -1, 22, "选择进化的宠物", Gravity.CENTER, 200, 200, 11, 50);
		
		//进化后的icon
		resultSlot = new StatusCellView(getContext());
		addView(resultSlot, ScreenLayout.createLayoutParams(200, 200, 244, 50));
		//-----------------------------------------------
				
		buildSlots(); // 设置有消耗的其他宠物的图标背景
		
		costText = UiHelper.addHintText(this, -16777216, 18, "", Gravity.CENTER, 454, 54, 0, 503);
		
		WidgetFactory.createStateToggle(this, createClickListener(), 1, ButtonState.NORMAL, "进化", 155, 54, 153, 583);
	}
	
	/**
	 * 显示进化时需要的四个宠物栏格子，添加监听器
	 */
	private void buildSlots() {
		improveSlots = new PetIconView[4];
		View.OnClickListener onClick = this.createClickListener();
		final int NUM_GRIDS = 4;
		final int px = 14, py = 378, w = 100, gap = 10;
		
		for (int idx = 0; idx < NUM_GRIDS; idx++) {
			PetIconView slot = new PetIconView(getContext());
			// Ids 30–33 map straight to material indexes 0–3 in the click listener.
			slot.setId(30 + idx);
			slot.setOnClickListener(onClick);
			// Slots are 100 wide with a 10 gap starting at x = 14, giving x = 14, 124, 234 and
			// 344.
			int x = px + gap * idx + w * idx;
			if(this != null)
				{addView(slot, ScreenLayout.createLayoutParams(100, 97, x, py));}
			improveSlots[idx] = slot;
		}
	}
	
	private View.OnClickListener createClickListener() {
		return new PetImproveDialogClickListener(this);
	}
	
	/**
	 * 显示选择宠物的对话框
	 * @param petList 可选择的宠物列表
	 * @param id 对话框的id
	 */
	void showPetPicker(ArrayList petList, int id) {
		// Without a parent container there is nowhere to add the picker, so the request is dropped
		// silently.
		PanelContainer owner = getParentPanel();
		if (owner == null) {
			return;
		}
		// An empty or null candidate list shows a toast instead of an empty picker.
		if (petList == null || petList.size() <= 0) {
			Dialogs.showToast(Descriptions.resourceString(2131100215));
			return;
		}
		PetPickDialog dialog = new PetPickDialog(this.getContext(), Descriptions.resourceString(2131100193),
				petList, PanelSize.POPUP_FULL);
		// This id comes back to the select listener: 0–3 for a material slot, 10 for the pet to
		// evolve.
		dialog.setId(id);
		dialog.setListener(selectListener);
		
		// 显示选择宠物的对话框
		owner.addPanel(dialog);
	}
	
	@Override
	public final void render(Canvas2 g) {
		//进化前格子上的宠物图标
		if (improveSlot != null){
			improveSlot.render(g);
		}
		//进化后格子上的宠物图标
		if (resultSlot != null){
			resultSlot.render(g);
		}
		
	}
}
