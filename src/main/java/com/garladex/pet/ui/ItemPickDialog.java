/*
 * Builds the skill-inherit popup: a pet preview, a tip line and a full-size grid of the two item
 * types in ITEM_IDS, whose taps ItemPickListener turns into message 71. Construction stops early,
 * leaving the views unbuilt, when no item stats exist for those types or no pet is given. onShow
 * refreshes the preview and reloads the item stats each time the popup appears.
 */
package com.garladex.pet.ui;

import android.content.Context;

import java.util.List;

import com.garladex.R;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.r.filter.ItemStats;
import com.garladex.ui.list.FilteredPickerList;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.text.Descriptions;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupSize;

import empire.common.data.PetData;
import app.config.Canvas2;
import app.util.Logger;
import app.util.ScreenLayout;

public final class ItemPickDialog extends BaseDialog {
	
	protected static final int[] ITEM_IDS = {50038, 50039};
	
	private PetImproveCompositePanel petView;
	private FilteredPickerList itemGrid;

	private MenuGridViewListener listener;
	
	PetData pet;
	
	public ItemPickDialog(Context context, PetData base) {
		super(context, Descriptions.resourceString(R.string.popup_title_skill_inherit), PopupSize.BIG, false);
		
		this.listener = new ItemPickListener(this);
		this.pet = base;
		List<ItemStats> items = ItemStats.statsForTypes(ITEM_IDS);
		if (items == null || items.size() <= 0) {
			Logger.logError();
			return;
		}
		if (this.pet == null) {
			return;
		}
		
		this.petView = new PetImproveCompositePanel(getContext(), false, false);
		this.petView.setPet(this.pet);
		this.addContentView(this.petView);
		
		UiHelper.addTextAtPosition(this, Colors.darkBrown,
				16, Descriptions.resourceString(R.string.pet_reset_skill_tip), 50, 420);
		
		this.itemGrid = new FilteredPickerList(this.getContext(), items,
				PanelSize.POPUP_FULL, ItemMenuType.PET_ITEM);
		this.itemGrid.setListener(this.listener);
		this.addView(this.itemGrid, ScreenLayout.createLayoutParams(383, 230, 48, 460));
	}
	
	
	
	@Override
	public final void render(Canvas2 g) {
		this.petView.render(g);
	}

	@Override
	public final void onShow() {
		if (this.pet == null) {
			return;
		}

		this.petView.refreshPet(this.pet);

		// itemGrid stays null when construction stopped at the item check, so the reload is
		// guarded; the pet check above only covers a missing pet.
		if (this.itemGrid != null) {
			List<ItemStats> items = ItemStats.statsForTypes(ITEM_IDS);
			this.itemGrid.setItems(items);
		}
	}

}
